package hashing

import java.security.MessageDigest

/**
 * SHA-256 of a UTF-8 text, read back as lowercase hex: `DigestUtil.encode(input).digest().asString()`.
 */
class DigestUtil private constructor(private val bytes: ByteArray) {

    fun digest(): DigestUtil = DigestUtil(MessageDigest.getInstance("SHA-256").digest(bytes))

    fun asString(): String = bytes.joinToString("") { "%02x".format(it) }

    companion object {
        fun encode(input: String): DigestUtil = DigestUtil(input.toByteArray(Charsets.UTF_8))
    }
}
