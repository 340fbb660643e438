/*
 * Builds the support screen's list of contact actions from a HelpContent and reacts to taps on
 * them. buildActions turns each non-blank contact field into a BaseHelpItem, in a fixed order.
 * Each item's click lambda first logs an analytics event and then either copies the value to the
 * clipboard or starts an intent for the dialer, SMS or email. When no app can take a dial or SMS
 * intent, the failure is only logged; a missing email app also shows a snackbar. Showing the
 * screen and pressing back each log their own analytics event.
 */
package app.details

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.analytics.events.CopyWebsiteCtaTap
import app.analytics.events.MailCtaTap
import app.analytics.events.MenuSupportAutoOnboardingCtaTap
import app.analytics.events.MenuSupportBackCtaTap
import app.analytics.events.MenuSupportHotlineCtaTap
import app.analytics.events.QaCtaTap
import app.analytics.events.SupportScreen
import app.analytics.events.SupportSmsCtaTapEvent
import app.analytics.events.SupportWebsiteCtaTapEvent
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.sendEmailFromFragment
import app.base.viewmodel.showSnackbar
import app.common.navigation.ContextUtil
import app.ride.ids.Dimens
import app.ride.ids.Strings
import autonomous.onboarding.AutonomousOnboardingDialog
import databinding.DetailActionsBinding
import di.analytics.AnalyticsLogger
import help.BaseHelpFragment
import help.BaseHelpItem
import help.HelpContent
import logging.LogLevel
import logging.Logger
import text.ref.ErrorMessage
import resources2.IconType
import resources.PromptStrings
import errors.ErrorCode

/**
 * Fills in two hooks of BaseHelpFragment, the toolbar and the action list, and also handles back
 * presses.
 */
class DetailActionsFragment :
    BaseHelpFragment<DetailActionsBinding>(),
    BackPressHandler {

    /**
     * The number is copied, not dialed. When the fragment is detached, context is null and the
     * copy is skipped without notice, but the event has already been logged.
     */
    private fun copyPhoneNumber(phoneNumber: String) {
        AnalyticsLogger.logEvent(QaCtaTap.INSTANCE)
        context?.let { ctx -> ContextUtil.copyToClipboard(ctx, phoneNumber) }
    }
    /**
     * Logs the tap, then passes the address to sendEmail, which handles the case of no email app.
     */
    private fun emailClicked(data: String) {
        AnalyticsLogger.logEvent(MailCtaTap.INSTANCE)
        sendEmail(data)
    }
    /**
     * The hotline value is only pre-filled in the dialer (see dialPhone), so the user still
     * confirms the call.
     */
    private fun callClicked(data: String) {
        AnalyticsLogger.logEvent(MenuSupportHotlineCtaTap)
        dialPhone(data)
    }

    /**
     * Logs the tap, then hands the number to sendSms.
     */
    private fun smsClicked(data: String) {
        AnalyticsLogger.logEvent(SupportSmsCtaTapEvent)
        sendSms(data)
    }

    /**
     * The same null-context rule as copyPhoneNumber applies: the event is logged even when nothing
     * is copied.
     */
    private fun copyAddress(data: String) {
        AnalyticsLogger.logEvent(SupportWebsiteCtaTapEvent)
        context?.let { ctx -> ContextUtil.copyToClipboard(ctx, data) }
    }

    private fun copyWebsite(data: String) {
        AnalyticsLogger.logEvent(CopyWebsiteCtaTap)
        context?.let { ctx -> ContextUtil.copyToClipboard(ctx, data) }
    }

    /**
     * The dialog goes through childFragmentManager, so its lifecycle is tied to this fragment
     * rather than the activity.
     */
    private fun showMoreDialog() {
        AnalyticsLogger.logEvent(MenuSupportAutoOnboardingCtaTap)
        AutonomousOnboardingDialog.newInstance()
            .show(childFragmentManager)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call. If no
     * app can take the intent, the ActivityNotFoundException is caught and logged.
     */
    private fun dialPhone(phoneNumber: String) {
        val intent = Intent(Intent.ACTION_DIAL).apply {
            // The tel: scheme is what routes the intent to a dialer; for example, 12345 becomes
            // tel:12345.
            data = Uri.parse("tel:$phoneNumber")
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.warn(this, "No dialer app installed", e)
        }
    }

    private fun sendEmail(to: String) {
        // The subject is the Strings.subtitleText resource formatted with the app name, the body
        // is empty, and onNoApp is called when no app can send email.
        sendEmailFromFragment(
            fragment = this,
            to = ErrorMessage.fromText(to),
            subject = ErrorMessage.fromResource(Strings.subtitleText, ErrorMessage.fromResource(PromptStrings.appName)),
            body = ErrorMessage.EMPTY,
            chooserTitle = ErrorMessage.fromResource(Strings.titleText),
            onNoApp = ::onEmailNotFound
        )
    }

    /**
     * Unlike the dial and SMS paths, this path tells the user through a snackbar that no email app
     * was found.
     */
    private fun onEmailNotFound(e: ActivityNotFoundException) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "No email client installed", e)
        }
        showSnackbar(ErrorMessage.fromResource(ErrorCode.noEmailApp), dismiss = ErrorMessage.fromResource(ErrorCode.dismiss))
    }

    private fun sendSms(phoneNumber: String) {
        // Uri.fromParts places the number, encoded, as the scheme-specific part of an sms: URI.
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromParts("sms", phoneNumber, null))
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The failure is only logged; the user gets no message on this path.
            Logger.warn(this, "No messaging app installed", e)
        }
    }

    /**
     * Reuses the toolbar that already sits in the binding's layout rather than creating a new one,
     * and sets its title from ErrorCode.toolbarTitle.
     */
    override fun createToolbar(): Toolbar {
        val toolbar = binding.helpContent.toolbarLayout.toolbar
        toolbar.title = getString(ErrorCode.toolbarTitle)
        return toolbar
    }

    /**
     * Items appear in this order: phone, email, hotline, SMS, address, website, and then more. For
     * example, content with only an email, a website and hasMoreActions set yields three items:
     * email, website, more.
     */
    override fun buildActions(data: HelpContent): List<BaseHelpItem> {
        val actions = mutableListOf<BaseHelpItem>()

        // let skips a null field, and isNullOrBlank also skips empty or whitespace-only values, so
        // no item is built with nothing to act on.
        data.phone?.let { phone ->
            if (!phone.isNullOrBlank()) {
                actions.add(BaseHelpItem(IconType.PHONE, ErrorCode.copyPhone) { copyPhoneNumber(phone) })
            }
        }

        data.email?.let { email ->
            if (!email.isNullOrBlank()) {
                actions.add(BaseHelpItem(IconType.EMAIL, ErrorCode.email) { emailClicked(email) })
            }
        }

        data.hotline?.let { hotline ->
            if (!hotline.isNullOrBlank()) {
                actions.add(BaseHelpItem(Dimens.cardSpacing, ErrorCode.call) { callClicked(hotline) })
            }
        }

        data.sms?.let { sms ->
            if (!sms.isNullOrBlank()) {
                actions.add(BaseHelpItem(Dimens.sheetHeight, ErrorCode.sms) { smsClicked(sms) })
            }
        }

        data.address?.let { address ->
            if (!address.isNullOrBlank()) {
                actions.add(BaseHelpItem(IconType.LOCATION, ErrorCode.copyAddress) { copyAddress(address) })
            }
        }

        data.website?.let { website ->
            if (!website.isNullOrBlank()) {
                actions.add(BaseHelpItem(Dimens.itemSpacing, ErrorCode.copyWebsite) { copyWebsite(website) })
            }
        }
        // Does not depend on any contact field, and when present it is always the last item.
        if (data.hasMoreActions) {
            actions.add(BaseHelpItem(Dimens.pagePadding, ErrorCode.more, ::showMoreDialog))
        }
        return actions
    }

    /**
     * Only records the back tap and returns false; no navigation is done here.
     */
    override fun onBackPressed(): Boolean {
        AnalyticsLogger.logEvent(MenuSupportBackCtaTap)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Calls super first so the base class sets up the view before the screen event is logged.
        // The event is logged each time the view is created.
        super.onViewCreated(view, savedInstanceState)
        AnalyticsLogger.logEvent(SupportScreen.INSTANCE)
    }
}
