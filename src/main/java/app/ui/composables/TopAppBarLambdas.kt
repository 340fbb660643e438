/*
 * Holds ready-made composable lambdas for a top app bar, where the sample lambda places the icon
 * lambda inside an action button and keeps its own remembered title and toggle state.
 */
package app.ui.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import resources.R

/** Shared composable lambdas used by the top app bar. */
internal object TopAppBarLambdas {

    /**
     * Empty content for a RowScope slot, so it draws nothing.
     */
    val lambda1: @Composable RowScope.() -> Unit = {}

    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.actions_icon),
            contentDescription = null,
        )
    }

    /**
     * Both states are remembered per call site, so each icon click flips showProgress and a
     * navigation click replaces the title until this leaves composition.
     */
    val lambda3: @Composable () -> Unit = {
        val title = remember { mutableStateOf("TopAppBar") }
        val expanded = remember { mutableStateOf(false) }
        TopAppBar(
            title = title.value,
            showProgress = expanded.value,
            actions = {
                IconButton(
                    onClick = { expanded.value = !expanded.value },
                    content = lambda2,
                )
            },
            onClickNavigation = { title.value = "Navigation got clicked" },
        )
    }
}
