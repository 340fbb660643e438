/*
 * Builds Material alert dialogs that always show a confirm and a dismiss text button.
 * AlertDialogWithContent is the base: it wraps AlertDialog, makes a TextButton from each label and
 * its click action, and turns a nullable title string into a full-width h6 title slot.
 * AlertDialogWithTextButtons and TextButtonsDialogImpl both delegate to it and differ only in how
 * they build the body. Colors default to the AppTheme background, and the content color is derived
 * from whichever container color is used.
 */
package app.ui.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import textstyle.AppTheme

/**
 * The body slot has no default, so callers must pass it explicitly; passing null leaves the dialog
 * without a text area. The contentColor default is computed from containerColor, so overriding
 * only the container color also changes the default foreground.
 */
@Composable
fun AlertDialogWithContent(
    onDismissRequest: () -> Unit,
    confirmButtonText: String,
    onClickConfirmButton: () -> Unit,
    dismissButtonText: String,
    onClickDismissButton: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    containerColor: Color = AppTheme.getThemeColors().background,
    contentColor: Color = contentColorFor(containerColor),
    properties: DialogProperties = DialogProperties(),
    content: (@Composable () -> Unit)?
) = AlertDialog(
    onDismissRequest = onDismissRequest,
    modifier = modifier,
    confirmButton = {
        TextButton(
            onClick = onClickConfirmButton
        ) { Text(confirmButtonText) }
    },
    dismissButton = {
        TextButton(
            onClick = onClickDismissButton
        ) {
            // The dismiss button runs onClickDismissButton only; onDismissRequest is a separate
            // callback that AlertDialog invokes on back press or an outside tap.
            Text(dismissButtonText)
        }
    },
    title = title?.let {
        {
            // Null maps to a null slot through let, so no title area is drawn; inside the lambda,
            // title is smart-cast to non-null.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.h6
            )
        }
    },
    text = content,
    shape = shape,
    backgroundColor = containerColor,
    contentColor = contentColor,
    properties = properties
)

/**
 * Takes the body as an optional plain string and otherwise forwards every argument unchanged to
 * AlertDialogWithContent.
 */
@Composable
fun AlertDialogWithTextButtons(
    onDismissRequest: () -> Unit,
    confirmButtonText: String,
    onClickConfirmButton: () -> Unit,
    dismissButtonText: String,
    onClickDismissButton: () -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    text: String? = null,
    shape: Shape = MaterialTheme.shapes.medium,
    containerColor: Color = AppTheme.getThemeColors().background,
    contentColor: Color = contentColorFor(containerColor),
    properties: DialogProperties = DialogProperties()
) = AlertDialogWithContent(
    onDismissRequest = onDismissRequest,
    confirmButtonText = confirmButtonText,
    onClickConfirmButton = onClickConfirmButton,
    dismissButtonText = dismissButtonText,
    onClickDismissButton = onClickDismissButton,
    modifier = modifier,
    title = title,
    shape = shape,
    containerColor = containerColor,
    contentColor = contentColor,
    properties = properties,
    content = text?.let {
        {
            // A null text produces a null content lambda, for example text = null gives a dialog
            // with only a title and buttons.
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                style = MaterialTheme.typography.body1
            )
        }
    }
)

/**
 * A dialog with a title, a text and two text buttons, each with its own label and action.
 */
@Composable
fun TextButtonsDialogImpl(
    onDismissRequest: () -> Unit,
    texButtonDismiss: String,
    onClickDismiss: () -> Unit,
    textButtonConfirm: String,
    onClickConfirm: () -> Unit,
    text: String,
    content: String,
) = AlertDialogWithContent(
    onDismissRequest = onDismissRequest,
    confirmButtonText = textButtonConfirm,
    onClickConfirmButton = onClickConfirm,
    dismissButtonText = texButtonDismiss,
    onClickDismissButton = onClickDismiss,
    title = text,
) { Text(content) }
