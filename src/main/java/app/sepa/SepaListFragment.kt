/*
 * Shows the SEPA debit list from a view model and turns the view model's streams into UI: the
 * progress bar, the add button, a bottom sheet of per-item options, a mandate URL or email, a
 * delete confirmation dialog and navigation. onViewCreated fits window insets, prepares the
 * recycler and only then subscribes, so the adapter is attached before items arrive. User input
 * flows back through onAddClicked and through the callbacks carried inside CallableTextIconItem
 * and CallableTextItem. Most handlers log an analytics event before acting.
 */
package app.sepa

import di.analytics.logEvent
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.viewmodel.BackPressHandler
import app.base.viewmodel.BaseBindingFragment
import app.base.viewmodel.sendEmailFromFragment
import app.ui.bottomoptions.BottomOption as ActionBuilder
import app.ui.bottomoptions.BottomOptionsBuilder
import app.ui.bottomoptions.BottomOption as OptionBuilder
import app.sepa.showBottomOptions
import errors.ErrorCode
import databinding.FragmentSepaListBinding
import dialog.AlertDialogBuilder
import app.analytics.events.DialogPaymentDebitCancelCtaTap
import app.analytics.events.DialogPaymentDebitDeleteCtaTap
import app.analytics.events.MenuDebitAddFabTap
import app.analytics.events.MenuDebitBackCtaTap
import app.analytics.events.MenuDebitMoreCancelCtaTap
import app.analytics.events.MenuDebitMoreCloseCtaTap
import app.analytics.events.MenuDebitMoreCtaTap
import app.analytics.events.MethodsScreen
import app.analytics.events.MoreMandateCtaTap
import browser.openUrl
import viewutils.setVisible as setShownOrHidden
import viewutils.setVisible as setVisibleOrGone
import app.insets.FitConfig
import app.insets.FitConfigScope
import app.insets.WindowInsetsFitter
import logging.LogLevel
import logging.Logger
import navigator.requireNavigator
import app.lifecycle.observe
import observers.observeErrors
import text.ref.ErrorMessage

class SepaListFragment : BaseBindingFragment<FragmentSepaListBinding>(), BackPressHandler {

    /**
     * Value returned by shouldHandleInsets; it starts false.
     */
    private var loading = false

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSepaListBinding =
        FragmentSepaListBinding::inflate

    /**
     * Created lazily on first access, which happens in onViewCreated, through
     * SepaListViewModelFactory and scoped to this fragment.
     */
    private val viewModel: BaseViewModel by viewModels { createViewModelFactory() }

    private fun createViewModelFactory(): ViewModelProvider.Factory = SepaListViewModelFactory()

    private val adapter = SepaAdapter()

    private fun observeViewModel(
        viewModel: BaseViewModel
    ) {

        // Load errors go through observeErrors with retry as the recovery action.
        observeErrors(viewModel.loadErrors(), viewModel::retry)
        observe(viewModel.items(), adapter::setItems)

        observe(viewModel.isLoading(), ::setProgressVisible)
        observe(viewModel.isAddButtonVisible(), ::setFabVisible)
        observe(viewModel.sepaOptions(), ::onSepasReceived)
        observe(viewModel.emailRequests(), ::onEmailRequested)
        observe(viewModel.mandateUrls(), ::openMandateUrl)
        observe(viewModel.deleteRequests(), ::onDeleteRequested)
        // The bound reference calls requireNavigator() once, here at subscribe time, so the
        // navigator is captured before any navigation event arrives.
        observe(viewModel.navigation(), requireNavigator()::navigateTo)
    }

    /**
     * The mandate can arrive either as a URL here or as email data in onEmailRequested; both paths
     * log the same MoreMandateCtaTap event.
     */
    private fun openMandateUrl(mandateUrl: String) {
        logEvent(MoreMandateCtaTap.INSTANCE)
        val context = requireContext()
        context.openUrl(mandateUrl)
    }

    /**
     * Logs the tap that asked for deletion, then asks for confirmation before the item's callback
     * runs.
     */
    private fun onDeleteRequested(item: CallableTextItem) {
        logEvent(MenuDebitMoreCancelCtaTap)
        showDeleteDialog(item)
    }

    private fun setProgressVisible(isVisible: Boolean) {
        val progress = binding.appBarInclude.appProgressBar
        // setVisibleOrGone and setShownOrHidden are aliases of the same viewutils.setVisible
        // import, so the progress bar and the FAB get identical visibility handling.
        progress.setVisibleOrGone(isVisible)
    }

    private fun setFabVisible(isVisible: Boolean) {
        val fab = binding.floatingActionButton
        fab.setShownOrHidden(isVisible)
    }

    /**
     * Each emission logs the tap and opens a new bottom sheet built from the whole list.
     */
    private fun onSepasReceived(items: List<CallableTextIconItem>) {
        logEvent(MenuDebitMoreCtaTap)
        showSepaOptions(items)
    }

    private fun onEmailRequested(emailData: EmailData) {
        logEvent(MoreMandateCtaTap.INSTANCE)
        sendEmail(emailData.address, emailData.body)
    }

    private fun setupRecyclerView() {
        val recycler = binding.recyclerView
        val emptyView = binding.emptyGroup
        recycler.setEmptyView(emptyView)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        )
        // A FAB click only logs the tap and forwards to the view model, which decides what happens
        // through its navigation stream.
        binding.floatingActionButton.setOnClickListener(::onFabClicked)
    }

    private fun onFabClicked(view: View) {
        logEvent(MenuDebitAddFabTap)
        viewModel.onAddClicked()
    }

    /**
     * Both fit functions ignore the scope and return fixed configs: FitBuilder for the app bar and
     * FitConfigDefaults for the bottom space.
     */
    private fun fitToolbar(scope: FitConfigScope): FitConfig = FitConfig.FitBuilder

    private fun fitBottom(scope: FitConfigScope): FitConfig = FitConfig.FitConfigDefaults

    override fun shouldHandleInsets(): Boolean {
        return loading
    }

    /**
     * The title is set again on every read of this property.
     */
    override val toolbar: Toolbar get() {
        val toolbar = binding.appBarInclude.toolbarInclude.toolbar
        toolbar.setTitle(TextKeys.sepaListTitle)
        return toolbar
    }

    /**
     * Only logs the tap; it returns false and leaves the back press to other handling.
     */
    override fun onBackPressed(): Boolean {
        logEvent(MenuDebitBackCtaTap)
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        val window = activity.window
        val fitter = WindowInsetsFitter(window)

        val appBar = binding.appBarInclude.appBarLayout
        fitter.fit(appBar, ::fitToolbar)
        val bottom = binding.bottomSpace
        fitter.fit(bottom, ::fitBottom)
        // Runs after both fit registrations, so the app bar and the bottom space each get their
        // config.
        fitter.applyInsets()

        logEvent(MethodsScreen)
        setupRecyclerView()
        observeViewModel(viewModel)
    }

    /**
     * The subject and the chooser title come from fixed resources. Only the address and body vary
     * per request, and a missing mail app is reported through onNoEmailClient.
     */
    private fun sendEmail(address: ErrorMessage, body: ErrorMessage) {
        sendEmailFromFragment(
            this,
            address,
            ErrorMessage.CREATOR.fromResource(TextKeys.mandateEmailSubject),
            body,
            ErrorMessage.CREATOR.fromResource(TextKeys.mandateEmailChooserTitle),
            ::onNoEmailClient
        )
    }

    private fun onNoEmailClient(e: ActivityNotFoundException) {
        // The warning is logged only when WARN is enabled. The user always gets the dialog.
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "No email client installed", e)
        }
        showDialog(
            ErrorMessage.CREATOR.fromResource(ErrorCode.noEmailClient),
            okText = ErrorMessage.CREATOR.fromResource(ErrorCode.ok)
        )
    }

    private fun showSepaOptions(list: List<CallableTextIconItem>) {
        showBottomOptions { buildSepaOptions(list, this) }
    }

    /**
     * Adds one option per item in list order, then one closing action after them all.
     */
    private fun buildSepaOptions(list: List<CallableTextIconItem>, options: BottomOptionsBuilder) {
        list.forEach { item -> options.option { buildSepaOption(item, this) } }
        options.action(::buildAddAction)
    }

    private fun buildSepaOption(item: CallableTextIconItem, option: OptionBuilder) {
        option.label(item.label)
        option.icon(item.iconId)
        option.onClick(item.callback)
    }

    /**
     * Despite its name, this builds the sheet's close action: it is labelled with ErrorCode.close
     * and only logs the close tap.
     */
    private fun buildAddAction(action: ActionBuilder) {
        action.label(ErrorMessage.CREATOR.fromResource(ErrorCode.close))
        action.onClick(::onAddActionTriggered)
    }

    private fun onAddActionTriggered() {
        logEvent(MenuDebitMoreCloseCtaTap)
    }

    private fun showDeleteDialog(item: CallableTextItem) {
        AlertDialogBuilder(requireContext())
            .setTitle(TextKeys.deleteSepaTitle)
            .setMessage(getString(TextKeys.deleteSepaMessage, item.text.resolve(requireContext())))
            .setPositiveButton(ErrorCode.delete) { di: DialogInterface, i: Int ->
                onDeleteConfirmed(item, di, i)
            }
            .setNegativeButton(ErrorCode.cancel, ::onDeleteCancelled)
            .show()
    }

    /**
     * Logs the cancel, then dismisses the dialog explicitly.
     */
    private fun onDeleteCancelled(di: DialogInterface, i: Int) {
        logEvent(DialogPaymentDebitCancelCtaTap)
        di.dismiss()
    }

    /**
     * Logs the confirmation, then runs the callback supplied by the view model. No deletion
     * happens in this fragment itself.
     */
    private fun onDeleteConfirmed(item: CallableTextItem, dialogInterface: DialogInterface, i: Int) {
        logEvent(DialogPaymentDebitDeleteCtaTap)
        item.callback()
    }
}
