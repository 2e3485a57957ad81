/*
 * Singleton BaseShaderStyle whose resolve ignores the logger and always returns null; INSTANCE is
 * the only instance created in this class.
 */
package ixlanex;

import logging.DiagnosticsLog;

public final class NullShaderStyle extends BaseShaderStyle {
    public static final NullShaderStyle INSTANCE = new NullShaderStyle();

    @Override // ixlanex.BaseShaderStyle
    public final Object resolve(DiagnosticsLog logger) {
        return null;
    }
}
