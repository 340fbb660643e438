/*
 * Rebuilds the calls to the two alert dialog composables from captured arguments. Each one checks
 * mask bits from 5 upward, in parameter order, and a set bit stands for that parameter's default
 * value. Colors arrive as packed Long values and are rebuilt with Color(ULong). Nullable modifier,
 * shape and properties arguments also fall back to their defaults when null, even if their bit is
 * clear.
 */
@file:JvmName("AlertDialogKt")

package app.ui.composables

import androidx.compose.material.MaterialTheme
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.window.DialogProperties
import textstyle.AppTheme

/** Replays AlertDialogWithContent with the captured arguments; a bit set in [default] restores that argument's default. */
fun AlertDialogWithContent(
    onDismissRequest: () -> Unit,
    confirmButtonText: String,
    onClickConfirmButton: () -> Unit,
    dismissButtonText: String,
    onClickDismissButton: () -> Unit,
    modifier: Modifier?,
    title: String?,
    shape: Shape?,
    containerColor: Long,
    contentColor: Long,
    properties: DialogProperties?,
    content: (@Composable () -> Unit)?,
    changed: Int,
    changed1: Int,
    default: Int,
    composer: Composer,
    flags: Int,
): Any = recompose(composer) {
    // Resolved first because the content color's default depends on it: with bit 9 set, the
    // content color is contentColorFor this container. E.g. default = (1 shl 8) or (1 shl 9) = 768
    // gives the theme background and its matching content color.
    val container = if (default.isDefault(8)) AppTheme.getThemeColors().background else Color(containerColor.toULong())
    // The first five parameters and content have no default bit and are passed as given.
    AlertDialogWithContent(
        onDismissRequest = onDismissRequest,
        confirmButtonText = confirmButtonText,
        onClickConfirmButton = onClickConfirmButton,
        dismissButtonText = dismissButtonText,
        onClickDismissButton = onClickDismissButton,
        modifier = if (default.isDefault(5) || modifier == null) Modifier else modifier,
        title = if (default.isDefault(6)) null else title,
        shape = if (default.isDefault(7) || shape == null) MaterialTheme.shapes.medium else shape,
        containerColor = container,
        contentColor = if (default.isDefault(9)) contentColorFor(container) else Color(contentColor.toULong()),
        properties = if (default.isDefault(10) || properties == null) DialogProperties() else properties,
        content = content,
    )
}

/** Replays AlertDialogWithTextButtons with the captured arguments; a bit set in [default] restores that argument's default. */
fun AlertDialogWithTextButtons(
    onDismissRequest: () -> Unit,
    confirmButtonText: String,
    onClickConfirmButton: () -> Unit,
    dismissButtonText: String,
    onClickDismissButton: () -> Unit,
    modifier: Modifier?,
    title: String?,
    text: String?,
    shape: Shape?,
    containerColor: Long,
    contentColor: Long,
    properties: DialogProperties?,
    changed: Int,
    changed1: Int,
    default: Int,
    composer: Composer,
    flags: Int,
): Any = recompose(composer) {
    // Same scheme as above, shifted by one because text takes bit 7: the container uses bit 9 and
    // the content color bit 10.
    val container = if (default.isDefault(9)) AppTheme.getThemeColors().background else Color(containerColor.toULong())
    // Bits 5 to 11 map to modifier through properties; e.g. default = 64 (bit 6) sets the title to
    // null while text stays as passed.
    AlertDialogWithTextButtons(
        onDismissRequest = onDismissRequest,
        confirmButtonText = confirmButtonText,
        onClickConfirmButton = onClickConfirmButton,
        dismissButtonText = dismissButtonText,
        onClickDismissButton = onClickDismissButton,
        modifier = if (default.isDefault(5) || modifier == null) Modifier else modifier,
        title = if (default.isDefault(6)) null else title,
        text = if (default.isDefault(7)) null else text,
        shape = if (default.isDefault(8) || shape == null) MaterialTheme.shapes.medium else shape,
        containerColor = container,
        contentColor = if (default.isDefault(10)) contentColorFor(container) else Color(contentColor.toULong()),
        properties = if (default.isDefault(11) || properties == null) DialogProperties() else properties,
    )
}
