package app.common.navigation

import android.content.Intent
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage

fun Fragment.shareText(text: ErrorMessage) {
    requireContext().run {
        // The message needs a Context to resolve, so it is resolved before the chooser starts.
        text.resolve(this).run { startShareIntent(this) }
    }
}

fun Fragment.shareTextWithTitle(title: ErrorMessage, text: ErrorMessage) {
    requireContext().run {
        ShareCompat.IntentBuilder(this).apply {
            setType("text/plain")
            setText(text.resolve(this@run))
            // The chooser title shows above the app list; both strings resolve against the
            // fragment's context.
            setChooserTitle(title.resolve(this@run))
        }.startChooser()
    }
}

fun Fragment.startShareIntent(text: String) {
    val shareIntent = Intent()
    shareIntent.action = Intent.ACTION_SEND
    shareIntent.putExtra(Intent.EXTRA_TEXT, text)
    shareIntent.setType("text/plain")
    // A null title lets the platform use its default chooser heading.
    startActivity(Intent.createChooser(shareIntent, null))
}
