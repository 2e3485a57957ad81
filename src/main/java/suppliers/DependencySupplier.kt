/*
 * Supplies the dependencies a handler is built from.
 */
package suppliers

class DependencySupplier
