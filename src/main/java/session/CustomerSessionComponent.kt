/*
 * The customer session a CustomerSheet's data modules are built for.
 */
package session

interface CustomerSessionComponent
