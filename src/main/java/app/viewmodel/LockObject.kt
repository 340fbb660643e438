package app.viewmodel

/**
 * The monitor the store synchronizes on.
 */
internal class LockObject
