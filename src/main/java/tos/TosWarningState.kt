/*
 * Decides whether a screen may show the new terms-of-service dialog. Enabled shows it through the
 * given FragmentManager under the tag new-tos, while Disabled shows nothing and only logs a
 * warning naming itself. Active and Inactive return these two objects.
 */
package tos

import androidx.fragment.app.FragmentManager
import app.terms.NewTermsDialog
import logging.Logger

sealed class TosWarningState {

    abstract fun show(supportFragmentManager: FragmentManager)

    data object Enabled : TosWarningState() {
        override fun show(supportFragmentManager: FragmentManager) {
            NewTermsDialog.create().show(supportFragmentManager, "new-tos")
        }
    }

    data object Disabled : TosWarningState() {
        override fun show(supportFragmentManager: FragmentManager) {
            Logger.w(this) { "Attempted to show a Terms of Service Warning on an activity where " +
                    "Terms of Service Warnings are disabled" }
        }
    }

    companion object {
        /** For a screen that declares the terms-of-service flag: the new terms dialog is shown. */
        val Active: TosWarningState get() = Enabled

        val Inactive: TosWarningState get() = Disabled
    }
}
