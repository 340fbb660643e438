package app.email

import androidx.core.util.PatternsCompat

/** An e-mail address is valid when it has the form of one. */
class EmailValidator : StringMatcher {
    override fun matches(input: String): Boolean = PatternsCompat.EMAIL_ADDRESS.matcher(input).matches()
}
