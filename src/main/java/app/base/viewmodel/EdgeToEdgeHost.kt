package app.base.viewmodel

/**
 * Marks a fragment that draws its own content edge to edge; the navigation host checks for it when
 * the back stack changes.
 */
interface EdgeToEdgeHost
