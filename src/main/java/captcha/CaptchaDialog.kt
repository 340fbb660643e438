package captcha

import android.app.Dialog
import android.content.Context
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * The dialog that shows a [Captcha] (its image, its question, or both) with a field for the answer.
 * OK hands the typed answer to [onComplete]; Cancel, back or a tap outside calls [onCancel]; an image
 * that cannot be decoded calls [onError] and the dialog closes.
 */
fun Context.createCaptchaDialog(
    captcha: Captcha,
    onComplete: (String) -> Unit,
    onError: () -> Unit,
    onCancel: () -> Unit,
): Dialog {
    val padding = (24 * resources.displayMetrics.density).toInt()
    val content = LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(padding, padding / 2, padding, 0)
    }
    val image = when (captcha) {
        is Captcha.Image -> captcha.image
        is Captcha.ImageQuestion -> captcha.image
        is Captcha.Question -> null
    }
    var decodable = true
    if (image != null) {
        val bytes = image.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        decodable = bitmap != null
        content.addView(ImageView(this).apply { setImageBitmap(bitmap) })
    }
    val question = when (captcha) {
        is Captcha.ImageQuestion -> captcha.question
        is Captcha.Question -> captcha.question
        is Captcha.Image -> null
    }
    if (question != null) {
        content.addView(TextView(this).apply { text = question })
    }
    val answer = EditText(this).apply { setHint(R.string.captcha_hint) }
    content.addView(answer)
    val dialog = AlertDialog.Builder(this)
        .setTitle(R.string.captcha_title)
        .setView(content)
        .setPositiveButton(R.string.captcha_ok) { _, _ -> onComplete(answer.text.toString()) }
        .setNegativeButton(R.string.captcha_cancel) { _, _ -> onCancel() }
        .setOnCancelListener { onCancel() }
        .create()
    if (!decodable) {
        dialog.setOnShowListener {
            dialog.dismiss()
            onError()
        }
    }
    return dialog
}

/** The same dialog, for callers that name the context: [onDismiss] is called when it closes without an answer. */
@JvmName("createCaptchaDialogFor")
fun createCaptchaDialog(
    context: Context,
    captcha: Captcha,
    onSolution: (String) -> Unit,
    onCancel: () -> Unit,
    onDismiss: () -> Unit,
): Dialog = context.createCaptchaDialog(captcha, onSolution, onError = onDismiss, onCancel = onCancel)
