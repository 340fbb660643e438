/*
 * Sends an email from an Activity or a Fragment. Both build a SEND intent with resolved address,
 * subject and body, wrap it in a chooser, and pass ActivityNotFoundException to the caller's
 * callback instead of throwing.
 */
package app.base.viewmodel

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import text.ref.ErrorMessage

private fun createEmailIntent(
    context: Context,
    emailAddress: ErrorMessage,
    subject: ErrorMessage,
    body: ErrorMessage,
    title: ErrorMessage,
): Intent = Intent(Intent.ACTION_SEND).apply {
    // This MIME type limits the chooser to apps that handle email messages.
    type = "message/rfc822"
    // EXTRA_EMAIL expects an array of addresses, even for a single recipient.
    putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress.resolve(context)))
    putExtra(Intent.EXTRA_SUBJECT, subject.resolve(context))
    putExtra(Intent.EXTRA_TEXT, body.resolve(context))
}.let { Intent.createChooser(it, title.resolve(context)) }

fun Activity.sendEmail(
    emailAddress: ErrorMessage,
    subject: ErrorMessage,
    body: ErrorMessage,
    chooserTitle: ErrorMessage,
    onMissingMailClient: (ActivityNotFoundException) -> Unit,
) {
    try {
        startActivity(createEmailIntent(this, emailAddress, subject, body, chooserTitle))
    } catch (e: ActivityNotFoundException) {
        onMissingMailClient(e)
    }
}

fun Fragment.sendEmail(
    emailAddress: ErrorMessage,
    subject: ErrorMessage,
    body: ErrorMessage,
    chooserTitle: ErrorMessage,
    onMissingMailClient: (ActivityNotFoundException) -> Unit,
) {
    try {
        // requireContext throws if the fragment is not attached, and that exception is not caught
        // here.
        startActivity(createEmailIntent(requireContext(), emailAddress, subject, body, chooserTitle))
    } catch (e: ActivityNotFoundException) {
        onMissingMailClient(e)
    }
}
