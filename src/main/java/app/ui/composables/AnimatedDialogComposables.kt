/*
 * Holds ready-made composable lambdas for an animated dialog: an icon tinted with the theme's
 * onSurface color, the label content for a trigger button, and a self-contained demo that opens
 * and closes the dialog. The demo keeps a remembered open flag. The button sets the flag, and
 * either dialog callback clears it, so the dialog is composed only while the flag is true.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import text.ref.ErrorMessage as TextValue
import textstyle.AppTheme

/**
    Composable lambdas shared by the animated dialog and its preview.
 */
object AnimatedDialogComposables {
    val iconLambda =
        @Composable{
        Icon(
            painter = painterResource(R.drawable.dialog_icon),
            contentDescription = stringResource(R.string.dialog_icon_description),
            tint = AppTheme.colors.onSurface)
    }
    val showDialogButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = "Show Dialog"
        )
    }


    val stateDialogLambda =
        @Composable {
        // remember keeps the flag across recompositions; without it every recomposition would
        // reset it to false and the dialog could not stay open.
        val openDialog = remember { mutableStateOf(false) }
        // Confirm and dismiss share this one closer, so either button hides the dialog the same
        // way.
        val closeDialog = { openDialog.value = false }

        TextButton(
        onClick = { openDialog.value = true },
        content = showDialogButtonLambda
        )

        // When the flag turns false, the next recomposition skips this branch and the dialog
        // leaves the tree.
        if (openDialog.value)
            AnimatedDialog(
                onConfirm = { closeDialog() },
                onDismiss = { closeDialog() },
                title = TextValue.of("Yes, I will"),
                text = TextValue.of("Riding an autonomous shuttle"),
                confirmButton = TextValue.of("Fasten your seatbelts!"),
                dismissButton = TextValue.of("Dialog content dialog content content dialog content content dialog content content dialog"),
                0
            )
    }
}
