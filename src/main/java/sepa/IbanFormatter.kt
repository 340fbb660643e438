package sepa

/**
 * IBAN numbers follow the formatting of 4 contiguous blocks; any additional character should be placed as part of the last block
 */
class IbanFormatter {
    /**
     * Matches text already grouped in blocks of four with a single-space separator and an optional
     * trailing block of one to four.
     */
    private val ibanPattern = Regex("([A-Z0-9]{4} )*(([A-Z0-9]{1,3})|([A-Z0-9]{4}))?")
    /**
     * "DE89 3704" is returned unchanged; "de8937040" becomes "DE89 3704 0". Empty input matches
     * and returns empty.
     */
    fun formatIban(text: String): String {
        if (ibanPattern.matches(text)) {
            return text
        } else {
            return text
                .filter { it.isLetterOrDigit() }
                .uppercase()
                .chunked(size = 4)
                .joinToString(separator = " ")
        }
    }
}
