/*
 * Maps a regex match to its value within the input fixed at construction.
 */
package app.flow

import app.chars.RegexMatch

class MatchValueExtractor(val input: CharSequence) : (RegexMatch) -> Any? {
    override fun invoke(match: RegexMatch) = matchValue(input, match)
}
