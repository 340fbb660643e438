/*
 * Wraps a receipt event in a SendSignal settings action.
 */
package app.newsletter

import app.settings.ReceiptEvent
import app.settings.SettingsAction

internal fun ReceiptEvent.wrapEvent(): SettingsAction.SendSignal = SettingsAction.SendSignal(this)
