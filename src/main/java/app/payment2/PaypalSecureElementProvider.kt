/*
 * Defines a source of PayPal secure elements. Given an activity and a client token, it emits a
 * flow of states: completing, success with an element and a nonce, user cancelled, error, or no
 * browser result.
 */
package app.payment2

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.Flow

interface PaypalSecureElementProvider {

    suspend fun getSecureElement(host: FragmentActivity, clientToken: String): Flow<SecureElementResult>

    sealed interface SecureElementResult {
        data class Success(val secureElement: String, val nonce: String) : SecureElementResult

        data object Completing : SecureElementResult

        data object UserCancelled : SecureElementResult

        data object Error : SecureElementResult

        data object NoBrowserResult : SecureElementResult
    }
}
