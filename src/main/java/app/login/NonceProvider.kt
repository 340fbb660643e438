/*
 * Builds a random string of letters and digits, using SecureRandom for both its length and each
 * character.
 */
package app.login

import java.security.SecureRandom

internal fun randomAlphanumeric(): String {
    val length = SecureRandom().nextInt(248) + 8 // between 8...255
    return StringBuilder(length)
        .apply {
            repeat(length) {
                // The alphabet has 62 characters, so nextInt(62) can pick any index from 0 to 61
                // with equal chance.
                append("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"[SecureRandom().nextInt(62)])
            }
        }
        .toString()
}
