package uistate

import kotlinx.coroutines.flow.StateFlow

/** The state a screen's view model (drawer.MainViewModel) shows, as a stream that always has a value. */
interface UiStateFlow<out T> : StateFlow<T>
