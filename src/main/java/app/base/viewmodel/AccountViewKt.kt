package app.base.viewmodel

import android.content.ActivityNotFoundException
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import text.ref.ErrorMessage
import ui.feedback.showSnackbar as showFeedbackSnackbar

/** The number in international display form (+49 151 23456789); the input as given if it does not parse. */
fun formatPhone(phoneNumber: String): String {
    val util = PhoneNumberUtil.getInstance()
    return try {
        util.format(util.parse(phoneNumber, null), PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL)
    } catch (e: NumberParseException) {
        phoneNumber
    }
}

/** Announces the view as a heading to screen readers. */
fun View.setAsHeading() {
    ViewCompat.setAccessibilityHeading(this, true)
}

/** Gives screen readers the role named by [stringRes] (for example "button") for this view. */
fun View.setRoleDescription(stringRes: Int) {
    ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {
        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.roleDescription = host.context.getString(stringRes)
        }
    })
}

fun Fragment.sendEmailFromFragment(
    to: ErrorMessage,
    subject: ErrorMessage,
    body: ErrorMessage,
    emailChooserTitle: ErrorMessage,
    onActivityNotFound: (ActivityNotFoundException) -> Unit,
) = sendEmail(to, subject, body, emailChooserTitle, onActivityNotFound)

/** The same e-mail intent, for callers that name the fragment, the chooser title and the no-app handler so. */
@JvmName("sendEmailFromFragmentNamed")
fun sendEmailFromFragment(
    fragment: Fragment,
    to: ErrorMessage,
    subject: ErrorMessage,
    body: ErrorMessage,
    chooserTitle: ErrorMessage,
    onNoApp: (ActivityNotFoundException) -> Unit,
) = fragment.sendEmailFromFragment(to, subject, body, chooserTitle, onNoApp)

/** Shows [text] with a [dismiss] action that closes the snackbar. */
fun Fragment.showSnackbar(text: ErrorMessage, dismiss: ErrorMessage) {
    showFeedbackSnackbar(text, actionText = dismiss)?.show()
}
