package app.promos.servicecredits

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CodeVisualTransformation : VisualTransformation {

    private fun String.format(): String = formatCode()

    override fun filter(text: AnnotatedString): TransformedText {
        val formatted = text.text.format()
        return TransformedText(
            text = AnnotatedString(formatted),
            offsetMapping = object : OffsetMapping {
                // drops the separators '-' placed before the given offset
                override fun transformedToOriginal(offset: Int): Int = offset - offset / 5

                // adds the separators '-' placed before the given offset
                // the code is formatted as: AAAA-BBBB-CCCC-DDDD.
                override fun originalToTransformed(transformedOffset: Int): Int = when {
                    // input offset is at the beginning or before any separator
                    transformedOffset < 5 -> transformedOffset

                    // one separator for every started block of four after the first
                    transformedOffset < 17 -> {
                        // For example, offset 9 gives 9 + 8 / 4 = 11, and offset 16 gives 16 + 15
                        // / 4 = 19.
                        transformedOffset + (transformedOffset - 1) / 4
                    }

                    // beyond the code: end of the formatted code
                    else -> 16 + 3 // code length + separators
                }
            },
        )
    }
}
