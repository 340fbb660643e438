/*
 * Gives dialog.DialogItem the name RideData in this package.
 */
package userprofile

typealias RideData = dialog.DialogItem
