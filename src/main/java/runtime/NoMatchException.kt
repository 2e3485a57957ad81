/*
 * A value no branch of a when was written for.
 */
package runtime

class NoMatchException : RuntimeException()
