/*
 * Adapts the Firebase Messaging token task into an RxJava Single. The request starts when the
 * Single is subscribed, and the completion listener emits either the token or an error.
 */
package app.registration

import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.SingleEmitter as AsyncEmitter
import io.reactivex.rxjava3.core.Single

class FcmTokenProvider(
    private val firebaseMessaging: FirebaseMessaging = FirebaseMessaging.getInstance()
) : TokenProvider {
    override fun getToken(): Single<String> = Single.create { requestToken(it) }

    private fun requestToken(emitter: AsyncEmitter<String>) {
        firebaseMessaging.token
            .addOnCompleteListener { completeToken(emitter, it) }
    }

    private fun completeToken(emitter: AsyncEmitter<String>, task: Task<String>) {
        // If the subscriber has already disposed, the result is dropped.
        if (emitter.isDisposed()) return
        try {
            // Reading result from a failed task can itself throw. The catch below turns that into
            // an error, as it does a null token.
            val result: String? = task.result
            if (!task.isSuccessful || result == null) {
                throw IllegalStateException("Failed getting FCM token", task.exception)
            }
            emitter.onSuccess(result)
        } catch (e: Exception) {
            // tryOnError is used so that an error arriving after disposal is not rethrown.
            emitter.tryOnError(e)
        }
    }
}
