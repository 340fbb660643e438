package tos

import androidx.fragment.app.FragmentManager
import app.terms.NewTermsDialog
import logging.Logger

/**
 * Disabled screens log a warning instead of showing the terms dialog.
 */
sealed class TosWarningState {

    abstract fun show(supportFragmentManager: FragmentManager)

    data object Enabled : TosWarningState() {
        override fun show(supportFragmentManager: FragmentManager) {
            // The "new-tos" tag names the dialog in the fragment manager.
            NewTermsDialog.newInstance().show(supportFragmentManager, "new-tos")
        }
    }

    data object Disabled : TosWarningState() {
        override fun show(supportFragmentManager: FragmentManager) {
            Logger.warn { "Attempted to show a Terms of Service Warning on an activity where " +
                    "Terms of Service Warnings are disabled" }
        }
    }
}
