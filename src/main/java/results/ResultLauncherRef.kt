/*
 * A reference to the launcher that starts a flow for a result.
 */
package results

class ResultLauncherRef
