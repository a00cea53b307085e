/*
 * A predicate object, shared as a single instance, that is true only for null.
 */
package app.sequence

object NullCheck : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value == null
}
