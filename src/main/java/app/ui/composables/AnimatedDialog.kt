/*
 * Shows a modal dialog with a title row and close button, a looping Lottie animation, a bold
 * secondary title, a centered message and one action button. All text arrives as ErrorMessage
 * values and is turned into strings through StringResolver while composing. The second overload
 * maps its preview-style argument names onto the first overload's parameters and adds nothing
 * else. The restart function runs the first overload again with the arguments it is given,
 * choosing between the default and the caller's modifier.
 */
package app.ui.composables

import androidx.annotation.RawRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import text.ref.ErrorMessage
import resource.StringResolver
import textstyle.AppTheme

/**
 * Every way of closing without confirming leads to onDismissRequest: the close icon and the
 * Dialog's own dismissal. Only the bottom button calls onButtonClicked, and the dialog never hides
 * itself, so the caller must stop composing it in either callback.
 */
@Composable
fun AnimatedDialog(
    onButtonClicked: () -> Unit,
    onDismissRequest: () -> Unit,
    buttonText: ErrorMessage,
    titleText: ErrorMessage,
    secondaryTitleText: ErrorMessage,
    message: ErrorMessage,
    @RawRes lottieRes: Int,
    modifier: Modifier = Modifier,
) {
    // The composition loads asynchronously from the raw resource and is null until it is ready, so
    // the animation area shows nothing until then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(lottieRes))
    // Progress restarts at the end of each pass and never finishes. It is read only inside the
    // lambda given to LottieAnimation, so each frame redraws the animation without recomposing the
    // rest of the dialog.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever,
    )
    // With default DialogProperties, a back press and a tap outside both dismiss through
    // onDismissRequest.
    Dialog(
        onDismissRequest = onDismissRequest, properties = DialogProperties()
    ) {
        // The caller's modifier applies only to this outer column; every inner element starts from
        // a fresh Modifier.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(AppTheme.getThemeColors().background),
            verticalArrangement = Arrangement.Center,
        ) {

            Row(modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)) {
                // weight(1f) gives the title all the width the close button leaves, which keeps
                // the button pinned at the end of the row.
                Text(
                    text = StringResolver.resolve(titleText),
                    modifier = Modifier
                        .weight(1f)
                        .align(Alignment.CenterVertically),
                    style = MaterialTheme.typography.subtitle1
                )
                IconButton(onClick = onDismissRequest, modifier = Modifier.align(Alignment.CenterVertically)) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            Column(modifier = Modifier.padding(16.dp)) {
                // fillMaxWidth then aspectRatio(1f) makes a square box as wide as the column. The
                // padding then insets the drawing area by 32dp on each side, so a 300dp box draws
                // the animation in a 236dp-wide area.
                LottieAnimation(
                    composition,
                    { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                        .padding(start = 32.dp, end = 32.dp)
                )
                Text(
                    text = StringResolver.resolve(secondaryTitleText),
                    modifier = Modifier
                        .padding(top = 16.dp, bottom = 16.dp)
                        .align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.subtitle1.copy(fontWeight = FontWeight.Bold)
                )
                Text(
                    text = StringResolver.resolve(message),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )
            }

            // Centered within the outer column, outside the padded inner column.
            RoundedFilledButton(
                text = StringResolver.resolve(buttonText),
                modifier = Modifier
                    .padding(top = 16.dp, bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = onButtonClicked
            )
        }
    }
}

/** The dialog under the argument names of its preview: confirm and dismiss actions, title, text and button texts. */
@Composable
fun AnimatedDialog(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    title: ErrorMessage,
    text: ErrorMessage,
    confirmButton: ErrorMessage,
    dismissButton: ErrorMessage,
    @RawRes lottieRes: Int,
) = AnimatedDialog(
    onButtonClicked = onConfirm,
    onDismissRequest = onDismiss,
    buttonText = confirmButton,
    titleText = title,
    secondaryTitleText = text,
    message = dismissButton,
    lottieRes = lottieRes,
)

/** Replays AnimatedDialog with the captured arguments; bit 7 of [default] restores the default modifier. */
fun restartAnimatedDialog(
    onButtonClicked: () -> Unit,
    onDismissRequest: () -> Unit,
    buttonText: ErrorMessage,
    titleText: ErrorMessage,
    secondaryTitleText: ErrorMessage,
    message: ErrorMessage,
    @RawRes lottieRes: Int,
    modifier: Modifier?,
    changed: Int,
    default: Int,
    composer: androidx.compose.runtime.Composer,
    flags: Int,
): Any = recompose(composer) {
    // When bit 7 of default is set or no modifier is given, plain Modifier is passed, matching the
    // first overload's default. The arguments go in the same positional order as that overload's
    // parameters.
    AnimatedDialog(
        onButtonClicked, onDismissRequest, buttonText, titleText, secondaryTitleText, message, lottieRes,
        if (default.isDefault(7) || modifier == null) Modifier else modifier,
    )
}
