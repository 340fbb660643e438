/*
 * Holds composable lambdas as object properties, so each is built once and the same instance is
 * reused: the close icon that UserTicketsContent passes as an IconButton's content, and a preview
 * body showing that screen in its Loading state.
 */
package usertickets

import androidx.compose.material.Icon
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import kotlinx.coroutines.flow.emptyFlow
import textstyle.theme
import userticketing.R
import userticketing.VouchersState

internal object ComposableSingletons {
    /**
     * The tint comes from theme.iconTint, and the content description comes from the close string
     * resource, so accessibility services can announce the button.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close),
            contentDescription = stringResource(R.string.close),
            tint = theme.iconTint,
        )
    }

    // Content of the preview: loading state without errors and no-op callbacks
    val contentPreview: @Composable () -> Unit = {
        UserTicketsContent(
            state = VouchersState.Loading,
            snackbarHostState = rememberScaffoldState().snackbarHostState,
            errors = emptyFlow(),
            onClick = {},
            onEvent = {},
        )
    }
}
