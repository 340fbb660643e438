/*
 * Hosts a Compose screen for editing account registration fields, backed by a BaseViewModel that
 * is built from a redirect target set before use. The view model's state drives both the content
 * and the top bar. Field edits and birth-date picker results are passed back to the view model.
 * Its error events become alert dialogs, and its navigation events become navigator calls.
 */
package app.registration2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.AccountStrings
import app.account.AccountViewModelFactory
import app.base.viewmodel.defaultStartMillis
import app.base.viewmodel.showBirthDatePicker
import text.ref.ErrorMessage
import app.common.lifecycle.observeEvents
import app.common.lifecycle.observeValues
import app.common.navigation.ArgumentProperty
import errors.ErrorCode
import app.destination.Destination
import app.navigation.extensions.requireNavigator
import app.ui.composables.TextButton
import app.ui.composables.TopAppBar
import dialog.AlertDialogBuilder
import ui.screen.createScaffoldScreenView
import textstyle.TextStyles
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Optional
import optional.getOrNull

class ManageSelvaTecAccountFragment : Fragment() {
  private val stateDelegate = ArgumentProperty<RedirectTarget>()

  /**
   * Must be assigned before the view model is first read, because createViewModel passes it to
   * AccountViewModelFactory; createFragment in this package assigns it right after construction.
   */
  internal var redirection: RedirectTarget by stateDelegate

  /**
   * Lazy, so the view model is built on first access (here, when the view is created), after
   * redirection has been assigned, and not when the fragment is constructed.
   */
  private val viewModelLazy: Lazy<BaseViewModel> = lazy {
    createViewModel()
  }

  private val viewModel: BaseViewModel
    get() = viewModelLazy.value

  // Last picked date, used to preselect the picker when it is opened again.
  private var selectedDateMillis: Long = defaultStartMillis()

  private fun createViewModel(): BaseViewModel =
    ViewModelProvider(
      this,
      AccountViewModelFactory(redirection),
    )[BaseViewModel::class.java]

  /**
   * The top bar shows progress while the state is Loading or still Initial, which is the value
   * used until the view model emits. The Continue action is enabled only while the current state
   * reports isValid().
   */
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View =
    createScaffoldScreenView(
      state = { viewModel.state.collectAsStateWithLifecycle(RegistrationState.Initial) },
      content = { registrationState, _ ->
        ManageSelvaTecAccountContent(
          viewState = registrationState.value,
          onBirthDateClick = { showDatePicker { viewModel.onFieldChanged(FieldChange.DateOfBirth(it)) } },
          onValueChanged = { viewModel.onFieldChanged(it) },
        )
      },
      topBar = { registrationState ->
        TopAppBar(
          title = stringResource(AccountStrings.TITLE),
          onClickNavigation = requireNavigator()::navigateBack,
          showProgress = registrationState.value is RegistrationState.Loading ||
            registrationState.value is RegistrationState.Initial,
          actions = {
            TextButton(
              onClick = viewModel::onContinueClicked,
              enabled = registrationState.value.isValid(),
              style = TextStyles.labelLarge,
              text = stringResource(ErrorCode.CONTINUE).uppercase(),
            )
          },
        )
      },
    )

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    observeEffects(viewModel)
    // Error and navigation observers are attached before loading is started.
    viewModel.loadRegistration()
  }

  private fun observeEffects(viewModel: BaseViewModel) {
    observeEvents(viewModel.errorEvents) { showError(it) }
    observeValues(viewModel.navigationEvents) { navigateToDestination(it) }
  }

  private fun showDatePicker(datePicked: (LocalDate) -> Unit) {
    parentFragmentManager.showBirthDatePicker(
      titleText = resources.getString(AccountStrings.DATE_OF_BIRTH),
      initialDate = selectedDateMillis,
    ) {
      onDateSelected(
        millis = it,
        datePicked = datePicked,
      )
    }
  }

  private fun onDateSelected(
    millis: Long,
    datePicked: (LocalDate) -> Unit,
  ) {
    this.selectedDateMillis = millis
    // The picked millis are read as a UTC instant, so 0 becomes 1970-01-01 whatever the device
    // time zone is.
    Instant
      .ofEpochMilli(millis)
      .atZone(ZoneOffset.UTC)
      .toLocalDate()
      .let(datePicked)
  }

  private fun showError(errorMessage: ErrorMessage) {
    // With no attached context, no dialog is shown and the error is dropped.
    context?.let {
      AlertDialogBuilder(it)
        .setMessage(errorMessage.text(it))
        .setPositiveButton(
          ErrorCode.OK,
        ) { di, _ ->
          di.dismiss()
        }.show()
    }
  }

  private fun navigateToDestination(opt: Optional<Destination>) {
    // If a destination is present, also navigates to it and returns it, so the elvis branch is
    // skipped. An empty Optional makes the screen navigate back instead.
    opt
      .getOrNull()
      ?.also { requireNavigator().navigate(it) }
      ?: requireNavigator().navigateBack()
  }
}
