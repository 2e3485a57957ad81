/*
 * The details an error screen shows.
 */
package errors

class ErrorDetails
