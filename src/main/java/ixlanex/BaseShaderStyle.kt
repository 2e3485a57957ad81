/*
 * A shader style that resolves to its shader (or null) when asked, given the app's logger.
 */
package ixlanex

import logging.Logger2

abstract class BaseShaderStyle {
    abstract fun resolve(logger: Logger2): Any?
}
