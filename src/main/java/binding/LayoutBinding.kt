/*
 * A view's binding; a view keeps it as its tag 2131361909.
 */
package binding

interface LayoutBinding
