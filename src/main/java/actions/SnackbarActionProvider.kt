package actions

/**
 * Marks a screen that shows snackbars with an action (BaseBindingFragment.showSnackbar).
 */
interface SnackbarActionProvider
