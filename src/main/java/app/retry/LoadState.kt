package app.retry

/**
 * Only Loaded carries a value; unwrapLoaded drops every other state.
 */
sealed class LoadState

/** Emitted by loadWith while its block runs. */
data object Loading : LoadState()
