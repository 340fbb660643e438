/*
 * Turns the auth state stream into a Flowable of user ids, keeping only the newest id when a
 * consumer falls behind.
 */
package app.di2

import app.common.navigation.flatMapNullableMaybe
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import java.util.Optional
import optional.unwrapOrNull

@Suppress("UNCHECKED_CAST")
fun AuthViewModelState.toUserIdFlowable(): Flowable<String> {
  // Each state emission must be an Optional, or the cast throws at runtime; the id is read from
  // the wrapped UserAuth when one is present.
  return state.flatMapNullableMaybe { (it as Optional<UserAuth>).toUserId() }
      .toFlowable(BackpressureStrategy.LATEST) as Flowable<String>
}

private fun Optional<UserAuth>.toUserId(): String? = unwrapOrNull()?.userId
