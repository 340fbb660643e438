/*
 * Binds the privacy settings layout into nested holders. The binding finds each section's root
 * under its own root, and each section class then finds its heading, note or switches under that
 * section root. All lookups run when the object is built, in declaration order. requireViewById
 * throws IllegalArgumentException for a missing id, so a layout that lacks any of them fails
 * inside inflate.
 */
package com.dormeria.feature.user.privacy.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.viewbinding.ViewBinding
import com.dormeria.feature.user.privacy.widgets.SettingsSwitchView

/** View binding of fragment_user_privacy: the privacy settings screen and its sections. */
class FragmentUserPrivacyBinding private constructor(private val root: LinearLayout) : ViewBinding {
    val header = Header(root.requireViewById<View>(R.id.privacy_app_bar))
    val detailsSection = Details(root.requireViewById<View>(R.id.privacy_details_section))
    val switchesSection = Switches(root.requireViewById<View>(R.id.privacy_switches_section))
    val footerSection = Footer(root.requireViewById<View>(R.id.privacy_footer_section))
    /**
     * The contact section has only a root. Section is open so that Details, Switches and Footer
     * can add their own views to it.
     */
    val contactSection = Section(root.requireViewById<View>(R.id.privacy_contact_section))
    val marketingSettings: TextView = root.requireViewById<TextView>(R.id.privacy_marketing_settings)
    val rideUpdatesSection: TextView = root.requireViewById<TextView>(R.id.privacy_ride_updates_section)
    val bottomSpacer: View = root.requireViewById<View>(R.id.privacy_bottom_spacer)

    override fun getRoot(): LinearLayout = root

    class Header(val appBarLayout: View) {
        /**
         * The toolbar is searched for under the app bar, not the whole screen.
         */
        val toolbarContainer = ToolbarContainer(appBarLayout.requireViewById<Toolbar>(R.id.privacy_toolbar))
    }

    class ToolbarContainer(val toolbar: Toolbar)

    open class Section(val root: View)

    class Details(root: View) : Section(root) {
        val heading: TextView = root.requireViewById<TextView>(R.id.privacy_details_heading)
        val privacyPolicyNote: TextView = root.requireViewById<TextView>(R.id.privacy_policy_note)
    }

    class Switches(root: View) : Section(root) {
        val heading: TextView = root.requireViewById<TextView>(R.id.privacy_switches_heading)
        val receiptSwitch: SettingsSwitchView = root.requireViewById<SettingsSwitchView>(R.id.privacy_receipt_switch)
        val newsletterSwitch: SettingsSwitchView = root.requireViewById<SettingsSwitchView>(R.id.privacy_newsletter_switch)
    }

    class Footer(root: View) : Section(root) {
        val heading: TextView = root.requireViewById<TextView>(R.id.privacy_footer_heading)
        val trackingSwitch: SettingsSwitchView = root.requireViewById<SettingsSwitchView>(R.id.privacy_tracking_switch)
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUserPrivacyBinding {
            // The cast requires the layout's root to be a LinearLayout; any other root makes
            // inflate throw ClassCastException.
            val root = inflater.inflate(R.layout.fragment_user_privacy, parent, false) as LinearLayout
            // With a null parent, attachToParent true is skipped silently instead of throwing.
            if (attachToParent) parent?.addView(root)
            return FragmentUserPrivacyBinding(root)
        }
    }
}
