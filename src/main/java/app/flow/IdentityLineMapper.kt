/*
 * Hands each line back unchanged, for use where a line mapper is required.
 */
package app.flow

object IdentityLineMapper : (String) -> String {
    override fun invoke(line: String) = line
}
