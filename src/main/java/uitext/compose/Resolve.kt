package uitext.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import uitext.UiText

/** The text resolved against the composition's resources. */
@Composable
fun UiText.resolve(): String = resolve(LocalContext.current)
