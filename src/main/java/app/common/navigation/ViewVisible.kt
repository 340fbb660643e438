package app.common.navigation

import android.view.View

/** Shows the view, or takes it out of the layout (setVisible, under the name the PayPal screen imports). */
fun View.visible(visible: Boolean) = setVisible(visible)
