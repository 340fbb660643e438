package stateflow

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The flow's current value as Compose state, for as long as the screen's composition lasts. */
@Composable
fun <T> StateFlow<T>.collectWithLifecycle(): State<T> = collectAsState()
