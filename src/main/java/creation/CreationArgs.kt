/*
 * The extra arguments a view model is created with.
 */
package creation

class CreationArgs
