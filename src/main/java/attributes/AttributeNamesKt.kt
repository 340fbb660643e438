/*
 * String helpers that wrap a string as a StringKey or lowercase it, shifting ASCII letters
 * directly and passing other characters to lowercaseChar.
 */
package attributes

public fun String.toKey(): StringKey = StringKey(this)

public fun String.toLowerAsciiCase(): String {
    // Finds the first character that would change. With none, the same string is returned
    // uncopied; for "aBc" the builder copies "a" and lowers from index 1.
    val builderIndex = this.indexOfFirst { it.toLowerAsciiChar() != it }
    if (builderIndex == -1) {
        return this
    }

    return buildString(this.length) {
        append(this@toLowerAsciiCase, 0, builderIndex)
        for (i in builderIndex..this@toLowerAsciiCase.lastIndex) {
            append(this@toLowerAsciiCase[i].toLowerAsciiChar())
        }
    }
}

private fun Char.toLowerAsciiChar(): Char {
    if (this in 'A'..'Z') {
        // 'A' (65) + 32 gives 'a' (97).
        return this + 32
    }

    if (this.code in 0..127) {
        return this
    }

    return this.lowercaseChar()
}
