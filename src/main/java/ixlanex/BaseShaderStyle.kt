/*
 * A shader style that resolves to its shader (or null) when asked, given the app's logger.
 */
package ixlanex

import logging.DiagnosticsLog

abstract class BaseShaderStyle {
    abstract fun resolve(logger: DiagnosticsLog): Any?
}
