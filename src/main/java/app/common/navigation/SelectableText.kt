package app.common.navigation

import android.widget.TextView
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage

/** Lets the user select and copy the text shown. */
fun TextView.makeSelectable() = setTextIsSelectable(true)

/** Offers [text] to the apps that share text (Fragment.shareText). */
fun shareText(fragment: Fragment, text: ErrorMessage) = fragment.shareText(text)
