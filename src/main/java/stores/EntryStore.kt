/*
 * The store pooled entries belong to.
 */
package stores

class EntryStore
