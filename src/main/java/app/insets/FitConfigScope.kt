/*
 * Holds the fitted view and a clipToPadding value; null leaves it unchanged.
 */
package app.insets

import android.view.View

class FitConfigScope(
  whenInsetsAppliedTo: View,
  clipToPadding: Boolean?
) {
  val view: View = whenInsetsAppliedTo

  val clipToPadding: Boolean? = clipToPadding
}
