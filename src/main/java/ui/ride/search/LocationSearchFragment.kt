/*
 * Shows a help-style screen with two entries, each of which logs an analytics tap event and then
 * opens a URL from the loaded HelpContent. Opening the screen logs Legal, and back presses log
 * their own event. The entry actions are extensions on HelpFragment kept in a private companion,
 * so they use the fragment's own context.
 */
package ui.ride.search

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.analytics.events.Legal
import app.analytics.events.MenuLegalBackCtaTap
import app.analytics.events.MenuLegalPrivacyCtaTap
import app.analytics.events.MenuLegalTosCtaTap
import app.base.viewmodel.BackPressHandler
import app.common.navigation.openUrl
import resources2.IconType
import di.analytics.AnalyticsLogger
import help.BaseHelpItem
import help.HelpContent
import help.HelpFragment

internal class LocationSearchFragment : HelpFragment(), BackPressHandler {

    /**
     * The title is set again on every read of this property.
     */
    override val toolbar: Toolbar
        get() = binding.content.toolbarContainer.toolbar.apply {
            title = getString(R.string.locationSearchV2Title)
        }

    /**
     * The stations entry comes first and opens the terms-of-service URL, and the places entry
     * opens the privacy URL.
     */
    override fun buildItems(data: HelpContent): List<BaseHelpItem> {
        return mutableListOf(
            BaseHelpItem(
                iconType = IconType.TERMS,
                description = R.string.locationSearchV2Stations,
                action = { openStationSearch(data) }
            ),
            BaseHelpItem(
                iconType = IconType.PRIVACY,
                description = R.string.locationSearchV2Places,
                action = { openPlaceSearch(data) }
            )
        )
    }

    /**
     * Always returns false once the event is logged.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsLogger.logEvent(MenuLegalBackCtaTap)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logEvent(Legal)
    }

    private companion object {

        /**
         * If the fragment has no context, the event is still logged but nothing opens.
         */
        private fun HelpFragment.openPlaceSearch(data: HelpContent) {
            AnalyticsLogger.logEvent(MenuLegalPrivacyCtaTap)
            context?.openUrl(data.privacyUrl)
        }

        private fun HelpFragment.openStationSearch(data: HelpContent) {
            AnalyticsLogger.logEvent(MenuLegalTosCtaTap)
            context?.openUrl(data.tosUrl)
        }
    }
}
