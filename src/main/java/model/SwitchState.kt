package model

/** What a settings switch shows: its position, and whether a change of it is still being sent. */
data class SwitchState(val checked: Boolean, val loading: Boolean)
