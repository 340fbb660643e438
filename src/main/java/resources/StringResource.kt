package resources

import androidx.compose.runtime.Composable
import androidx.annotation.StringRes

/** The string resource [id] in the composition's configuration. */
@Composable
fun stringResource(@StringRes id: Int): String = androidx.compose.ui.res.stringResource(id)
