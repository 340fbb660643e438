/*
 * Kotlin suspend-style callback receiving an activity's result code and Intent.
 */
package app.creditcard;

import android.content.Intent;

import kotlin.coroutines.Continuation;

public interface ActivityResultHandler {
    Object onActivityResult(int resultCode, Intent data, Continuation continuation);
}
