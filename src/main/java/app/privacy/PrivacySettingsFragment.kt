/*
 * Shows a privacy settings screen whose switches, sections and privacy-policy note are driven by a
 * PrivacyViewModel, and logs each user action to AnalyticsLogger before passing it on. When the
 * view is created it fits window insets, logs the screen event, ties each view-model stream to an
 * update method and then attaches listeners. Update methods receive Optional states: an empty
 * value hides the matching view, and a present one sets its checked and loading display. Switch
 * changes call the matching view-model setter, row taps navigate, and dialog buttons that carry an
 * event send it back to the view model.
 */
package app.privacy

import app.common.navigation.openUrl
import viewutils.setVisible
import viewutils.setVisible as setVisibleOrGone
import app.analytics.events.AccountPermBackCtaTapEvent
import app.analytics.events.AccountPermNewsToggleOffEvent
import app.analytics.events.AccountPermNewsToggleOnEvent
import app.analytics.events.AccountPermPrivacyCtaTapEvent
import app.analytics.events.AccountPermReceiptsToggleOffEvent
import app.analytics.events.AccountPermReceiptsToggleOnEvent
import app.analytics.events.AnalyticsToggleOff
import app.analytics.events.AnalyticsToggleOnEvent
import app.analytics.events.MenuPermMarketingCtaTap
import app.analytics.events.MenuPermRideUpdatesCtaTap
import app.analytics.events.PrivacySettingsScreen
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.makeAllScreenReaderFocusable
import app.base.viewmodel.setDescriptionWithUnderline
import dialog.PrivacyDialogData
import model.SwitchState
import reactive.observe
import app.dialog.observeSingle as observeInitial
import app.insets.FitConfig
import app.insets.WindowInsetsFitter
import design.ColorRes
import text.ref.ErrorMessage
import errors.ErrorCode
import app.destination.PrivacyDestination
import app.navigation.extensions.requireNavigator
import android.content.DialogInterface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.dormeria.feature.user.privacy.databinding.FragmentUserPrivacyBinding
import com.dormeria.feature.user.privacy.widgets.SettingsSwitchView
import di.analytics.AnalyticsLogger
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.util.Optional
import optional.getOrNull
import privacy.viewmodel.factory.UserPrivacyViewModelFactory

class PrivacySettingsFragment : BaseBindingFragment<FragmentUserPrivacyBinding>() {
    override val bindingInflater = FragmentUserPrivacyBinding::inflate

    /**
     * The view model comes from viewModels with a fixed factory object, so it is scoped to this
     * fragment. The same instance is passed to both observeViewModel and bindListeners.
     */
    private val viewModel by viewModels<PrivacyViewModel>(
        factoryProducer = { UserPrivacyViewModelFactory }
    )

    /**
     * Custom getter: every read fetches the bound toolbar and sets its title again, so the title
     * is set on each access rather than once.
     */
    override val toolbar: Toolbar get() {
        val toolbar = binding.header.toolbarContainer.toolbar
        toolbar.title = getString(R.string.privacy_settings_screen_title)

        return toolbar
    }

    /**
     * Makes the three section headings and the ride-updates row focusable for screen readers, then
     * sets the description of the privacy-policy note.
     */
    override fun onViewReady() {
        makeAllScreenReaderFocusable(
            binding.detailsSection.heading,
            binding.switchesSection.heading,
            binding.footerSection.heading,
            binding.rideUpdatesSection
        )

        binding.detailsSection.privacyPolicyNote.setDescriptionWithUnderline(ErrorCode.link)
    }

    /**
     * Insets are fitted and finish() is called before any observer or listener is attached. The
     * screen event is logged on every view creation, so a recreated view logs it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val windowInsetsFitter = WindowInsetsFitter(requireActivity().window)
        windowInsetsFitter.fit(binding.header.appBarLayout) { FitConfig.None }
        windowInsetsFitter.fit(binding.bottomSpacer) { FitConfig.NoneWithoutPadding }
        windowInsetsFitter.finish()

        AnalyticsLogger.logEvent(PrivacySettingsScreen)

        observeViewModel(viewModel)
        bindListeners(viewModel)
    }

    /**
     * Switch listeners receive only the new checked value and forward it with the shared view
     * model. The two row clicks navigate without calling the view model.
     */
    private fun bindListeners(viewModel: PrivacyViewModel) {
        binding.switchesSection.receiptSwitch.setOnCheckedChangeListener { checked ->
            onReceiptSwitchChanged(viewModel, checked)
        }
        binding.switchesSection.newsletterSwitch.setOnCheckedChangeListener { checked ->
            onNewsletterSwitchChanged(viewModel, checked)
        }
        binding.marketingSettings.setOnClickListener(::onMarketingSettingsClick)
        binding.rideUpdatesSection.setOnClickListener(::onRideUpdatesClick)
        binding.footerSection.trackingSwitch.setOnCheckedChangeListener { checked ->
            onTrackingSwitchChanged(viewModel, checked)
        }
    }

    /**
     * Each stream drives exactly one update method. The privacy-policy note is the only one
     * subscribed through observeInitial; all the others use observe.
     */
    private fun observeViewModel(viewModel: PrivacyViewModel) {
        observeInitial(viewModel.privacyPolicyNote, ::updatePrivacyPolicyNote)
        observe(viewModel.receiptSwitchState, ::updateReceiptSwitch)
        observe(viewModel.newsletterSwitchState, ::updateNewsletterSwitch)
        observe(viewModel.switchesVisible, ::updateSwitchSection)
        observe(viewModel.marketingVisible, ::updateMarketingSection)
        observe(viewModel.rideUpdatesVisible, ::updateRideUpdatesSection)
        observe(viewModel.trackingSwitchState, ::updateTrackingSwitch)
        observe(viewModel.navigateBackEvent, ::onNavigateBackEvent)
        observe(viewModel.dialogEvent, ::showDialog)
        observe(viewModel.errorEvent, ::showErrorMessage)
    }

    /**
     * An empty Optional hides the note. A present URL shows the note and rebuilds its text and
     * click handler through showPrivacyPolicyNote.
     */
    private fun updatePrivacyPolicyNote(privacyPolicyUrl: Optional<String>) {
        val link = privacyPolicyUrl.getOrNull()
        binding.detailsSection.privacyPolicyNote.setVisibleOrGone(link != null)
        link?.run(::showPrivacyPolicyNote)
    }

    /**
     * An empty state hides only the receipt switch, not its section, and a present state is
     * applied with bindSwitchState. The newsletter update follows the same pattern.
     */
    private fun updateReceiptSwitch(switchState: Optional<SwitchState>) {
        val state = switchState.getOrNull()
        binding.switchesSection.receiptSwitch.setVisible(state != null)
        state?.run { binding.switchesSection.receiptSwitch.bindSwitchState(state) }
    }

    private fun updateNewsletterSwitch(switchState: Optional<SwitchState>) {
        val state = switchState.getOrNull()
        binding.switchesSection.newsletterSwitch.setVisible(state != null)
        state?.run { binding.switchesSection.newsletterSwitch.bindSwitchState(state) }
    }

    private fun updateSwitchSection(visible: Boolean) {
        binding.switchesSection.root.setVisible(visible)
    }

    /**
     * One flag controls two views, so the contact section and the marketing-settings row are
     * always shown or hidden together.
     */
    private fun updateMarketingSection(visible: Boolean) {
        binding.contactSection.root.setVisible(visible)
        binding.marketingSettings.setVisible(visible)
    }

    private fun updateRideUpdatesSection(visible: Boolean) {
        binding.rideUpdatesSection.setVisible(visible)
    }

    /**
     * Unlike the receipt and newsletter switches, an empty tracking state hides the whole footer
     * section, not just the switch.
     */
    private fun updateTrackingSwitch(switchState: Optional<SwitchState>) {
        val state = switchState.getOrNull()
        binding.footerSection.root.setVisible(state != null)
        state?.run { binding.footerSection.trackingSwitch.bindSwitchState(state) }
    }

    /**
     * The payload is ignored. Any emission calls navigateBack, which also logs the back-tap event.
     */
    private fun onNavigateBackEvent(unit: Unit) {
        navigateBack()
    }

    /**
     * Builds a new dialog for each emission, with resolved title, message and button labels. A
     * button with a null listener still closes the dialog when tapped but sends nothing to the
     * view model.
     */
    private fun showDialog(data: PrivacyDialogData) {
        val context = requireContext()
        MaterialAlertDialogBuilder(context)
            .setTitle(data.getTitle().resolve(context))
            .setMessage(data.getMessage().resolve(context))
            .setPositiveButton(
                data.getPositiveButton().getTitle().resolve(context),
                data.getPositiveButton().createDialogClickListener()
            )
            .setNegativeButton(
                data.getNegativeButton().getTitle().resolve(context),
                data.getNegativeButton().createDialogClickListener()
            )
            .show()
    }

    private fun showErrorMessage(message: ErrorMessage) {
        showSnackbar(message)
    }

    /**
     * Returns a listener only when the button carries an event; otherwise it returns null, which
     * the dialog builder accepts.
     */
    private fun PrivacyDialogData.Button.createDialogClickListener() = if (getEvent() != null) {
        DialogInterface.OnClickListener { _, _ -> onConfirmDialogClick(this) }
    } else {
        null
    }

    /**
     * Builds "<prefix> <link text>." and colours only the link text. For example, prefix "Read
     * our" and text "policy" give "Read our policy.", with the link colour covering only the six
     * characters of "policy".
     */
    private fun showPrivacyPolicyNote(privacyPolicyUrl: String) {
        val prefix = resources.getString(R.string.privacy_settings_privacy_policy_link_prefix)
        val clickableText = resources.getString(R.string.privacy_settings_privacy_policy_link_text)
        // The span's end is exclusive, so the "." appended right after the link text does not take
        // the link colour.
        val spannableStringBuilder = SpannableStringBuilder()
            .append(prefix + " ")
            .append(
                clickableText,
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), ColorRes.link)
                ),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            .append(".")
        binding.detailsSection.privacyPolicyNote.text = spannableStringBuilder
        binding.detailsSection.privacyPolicyNote.movementMethod = LinkMovementMethod.getInstance()
        // The click handler sits on the whole text view, so a tap on the prefix or the full stop
        // also logs the tap event and opens the URL.
        binding.detailsSection.privacyPolicyNote.setOnClickListener { openPrivacyPolicy(privacyPolicyUrl, view = it) }
    }

    private fun openPrivacyPolicy(privacyPolicyUrl: String, view: View) {
        AnalyticsLogger.logEvent(AccountPermPrivacyCtaTapEvent)
        view.context.openUrl(privacyPolicyUrl)
    }

    /**
     * Logs the button's analytics event, then forwards its event. The non-null assertion relies on
     * this handler being attached only through createDialogClickListener, which checks getEvent()
     * first.
     */
    private fun onConfirmDialogClick(dialogData: PrivacyDialogData.Button) {
        AnalyticsLogger.logEvent(dialogData.getAnalyticsEvent())
        viewModel.onDialogAction(dialogData.getEvent()!!)
    }

    private fun navigateBack() {
        AnalyticsLogger.logEvent(AccountPermBackCtaTapEvent)
        requireNavigator().navigateUp()
    }

    /**
     * Maps a SwitchState onto the view: checked sets the toggle and loading sets the progress
     * indicator, so one state can show both at once.
     */
    private fun SettingsSwitchView.bindSwitchState(state: SwitchState) {
        setChecked(state.checked)
        setProgressVisible(state.loading)
    }

    /**
     * Logs the receipt on or off event that matches the new value, then passes the value to the
     * view model. The newsletter and tracking handlers repeat this with their own events and
     * setters.
     */
    private fun onReceiptSwitchChanged(
        viewModel: PrivacyViewModel,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            AnalyticsLogger.logEvent(AccountPermReceiptsToggleOnEvent)
        } else {
            AnalyticsLogger.logEvent(AccountPermReceiptsToggleOffEvent)
        }
        viewModel.setReceiptSwitch(isChecked)
    }

    private fun onNewsletterSwitchChanged(
        viewModel: PrivacyViewModel,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            AnalyticsLogger.logEvent(AccountPermNewsToggleOnEvent)
        } else {
            AnalyticsLogger.logEvent(AccountPermNewsToggleOffEvent)
        }
        viewModel.setNewsletterSwitch(isChecked)
    }

    /**
     * Row taps log a menu event and navigate to the matching PrivacyDestination without going
     * through the view model.
     */
    private fun onMarketingSettingsClick(view: View) {
        AnalyticsLogger.logEvent(MenuPermMarketingCtaTap)
        requireNavigator().navigate(PrivacyDestination.MarketingSettingsDestination)
    }

    private fun onRideUpdatesClick(view: View) {
        AnalyticsLogger.logEvent(MenuPermRideUpdatesCtaTap)
        requireNavigator().navigate(PrivacyDestination.RideUpdatesDestination)
    }

    private fun onTrackingSwitchChanged(
        viewModel: PrivacyViewModel,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            AnalyticsLogger.logEvent(AnalyticsToggleOnEvent)
        } else {
            AnalyticsLogger.logEvent(AnalyticsToggleOff.INSTANCE)
        }
        viewModel.setTrackingSwitch(isChecked)
    }
}
