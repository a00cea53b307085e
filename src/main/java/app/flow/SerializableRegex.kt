/*
 * Compiles the pattern string once at construction and reports that compiled pattern as text.
 */
package app.flow

import java.io.Serializable
import java.util.regex.Pattern

class SerializableRegex(pattern: String): Serializable {
    val nativePattern: Pattern = Pattern.compile(pattern)

    override fun toString() = nativePattern.toString()
}
