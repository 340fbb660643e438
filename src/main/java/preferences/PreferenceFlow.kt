/*
 * Exposes one SharedPreferences entry as a cold Flow of Optional values. The current value is
 * emitted when collection starts and again each time that key changes, with Optional.empty when
 * the key is absent. The listener stays registered only while a collector is active.
 */
package preferences

import android.content.SharedPreferences
import java.util.Optional
import productid.SelectedProductIdListener
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.runBlocking
import optional.toOptional

class PreferenceFlow(
  private val sharedPreferences: SharedPreferences,
  private val key: String
) : SelectedProductIdListener {
  override fun asFlow(): Flow<Any?> = callbackFlow {
    // Re-emits the stored value whenever this key changes.
    val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, sharedPreferenceKey ->
      if (key == sharedPreferenceKey) {
        // The listener is a plain callback but send suspends, so runBlocking holds the listener's
        // thread until the channel accepts the value.
        runBlocking {
          emitValue(channel)
        }
      }
    }

    // The first value is emitted before registering, so collectors get the current value even if
    // the key never changes.
    emitValue(channel)
    sharedPreferences.registerOnSharedPreferenceChangeListener(listener)

    awaitClose {
      sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener)
    }
  }

  private suspend fun emitValue(channel: SendChannel<Any?>) {
    // Reading all builds the whole preference map on every emission.
    val value = sharedPreferences.all[key]
    if (value == null) {
      channel.send(Optional.empty<Any>())
    } else {
      channel.send(value.toOptional())
    }
  }
}
