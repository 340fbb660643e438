package app.settings

data class Switch constructor(
    val enabled: Boolean,
    val operation: Operation? = null
) {
    // A pending operation shows the state it is switching to.
    val isEnabled: Boolean
        get() = operation?.enabling ?: enabled

    /**
     * Keeps the action so a pending toggle can be identified or retried.
     */
    data class Operation(
        val enabling: Boolean,
        val action: SettingsAction
    )
}
