package captcha

import okio.ByteString

/**
 * A captcha the backend asks the user to solve before a verification code is sent: an image, an
 * image with a question, or a question alone. The solution is sent back under [id].
 */
sealed class Captcha {
    abstract val id: String

    data class Image(override val id: String, val image: ByteString) : Captcha()

    data class ImageQuestion(override val id: String, val image: ByteString, val question: String) : Captcha()

    data class Question(override val id: String, val question: String) : Captcha()
}
