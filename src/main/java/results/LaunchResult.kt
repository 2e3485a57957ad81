/*
 * The result a launcher hands back.
 */
package results

class LaunchResult
