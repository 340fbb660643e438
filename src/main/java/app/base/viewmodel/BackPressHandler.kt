package app.base.viewmodel

/**
 * A screen that may consume the back press itself; the host asks it first.
 */
interface BackPressHandler {
    /** True when the screen handled the back press, false to let the host go back. */
    fun onBackPressed(): Boolean
}
