/*
 * This is only an alias: FragmentViewBinding and app.sheet.ContentState are the same type.
 */
package content

typealias FragmentViewBinding = app.sheet.ContentState
