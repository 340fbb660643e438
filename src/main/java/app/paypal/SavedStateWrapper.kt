/*
 * Holds a SavedStateHandle in a read-only handle property and adds no behaviour of its own.
 */
package app.paypal

import androidx.lifecycle.SavedStateHandle

internal class SavedStateWrapper(
  val handle: SavedStateHandle)
