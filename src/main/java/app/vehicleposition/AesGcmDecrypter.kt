/*
 * Decrypts Base64 AES-GCM payloads to UTF-8 text: decrypt decodes the key, IV, ciphertext and tag
 * with the injected decoder, then reinitialises one shared cipher and runs it once.
 */
package app.vehicleposition

import android.util.Base64
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypt content previously encrypted with AES in Galois Counter Mode.
 */
internal class AesGcmDecrypter(private val base64Decoder: (String) -> ByteArray = { Base64.decode(it, 0) }) :
    Decrypter {

    // Reused by every decrypt call, which reinitialises it first.
    private val cipher = Cipher.getInstance("AES/GCM/NoPadding")

    override fun decrypt(iv: String, tag: String, encryptionKey: String, encrypted: String): String {
        cipher.init(
            Cipher.DECRYPT_MODE,
            buildKey(encryptionKey),
            GCMParameterSpec(128, decodeWithDecoder(iv))
        )
        // The JCE GCM cipher expects the tag after the ciphertext; a tag mismatch makes doFinal
        // throw.
        return String(cipher.doFinal(decodeWithDecoder(encrypted) + decodeWithDecoder(tag)), Charsets.UTF_8)
    }

    private fun decodeWithDecoder(s: String) = base64Decoder(s)

    private fun buildKey(s: String): Key {
        // Key bytes are cut or zero-padded to 16, giving AES-128.
        val bytes = decodeWithDecoder(s).copyOf(16)
        return SecretKeySpec(bytes, "AES")


    }
}
