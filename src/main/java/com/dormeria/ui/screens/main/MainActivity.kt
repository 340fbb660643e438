package com.dormeria.ui.screens.main

import app.analytics.events.BannerClose
import app.analytics.events.BannerDetails
import analytics.events.ConfirmDialogCancelled
import analytics.events.ConfirmDialogConfirmed
import analytics.properties.LocationPermissionDenied
import analytics.properties.LocationPermissionGranted
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.di2.BaseViewModel
import app.di2.UserUnauthorizedViewModelFactory
import app.di3.MainComponent
import app.destination.CompletionJsBridge
import app.di.main.MainActivityHelper
import app.di.main.MainViewModel
import app.di.main.MainViewModelFactory
import app.lock.LockController
import app.selvatec.contact.ContactSelvaTecViewModelBase
import app.selvatec.contact.ContactSelvaTecViewModelFactory
import app.selvatec.contact.ContactSupportDialogs
import app.navigation.ActivityState
import app.navigation.extensions.Navigator
import app.navigation.extensions.NavigatorProvider
import app.navigation.extensions.ValueSource
import app.registration.FcmComponent
import app.ui.composables.AnnouncementBanner
import app.update.outdated.AppUpdateFlow
import app.update.outdated.AppVersionOutdatedViewModel
import app.update.outdated.AppVersionOutdatedViewModelFactory
import binding.DrawerLayoutBinding
import browser.openUrl
import com.google.android.material.snackbar.Snackbar
import di.analytics.logEvent
import di.analytics.setUserProperty
import dialog.AlertDialogBuilder
import drawer.DrawerContent
import drawer.NavEvent
import drawer.NavigationDrawerViewModel
import drawer.NavigationDrawerViewModelFactory
import drawerbinding.bindDrawerLayout
import handlers.AppUpdateHandler
import tos.TosWarningState as TermsOfServiceHandler
import tos.TosMessageState as UnauthorizedHandler
import insets.InsetsFit
import app.insets.WindowInsetsFitter
import app.insets.enableEdgeToEdge
import javax.inject.Inject
import jsbridge.jsBridgeComponent
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.dialog.observeObservable
import app.dialog.observeSingle as observeValue
import location.LocationComponent
import menu.MainMenuViewModel
import navigation.flags.UserAuthFlag
import navigation.flags.UserAuthInfo
import navigation.screens.DrawerScreen
import app.ticket.Notification
import screens.R
import tos.SecurityProviderStatus
import resource.StringResolver.resolve as resolveString
import text.ref.ErrorMessage
import textstyle.AppTheme as IokiTheme
import ui.feedback.SnackbarHost
import ui.feedback.makeCustomSnackbar
import ui.feedback.makeSnackbar
import ui.screen.setScreenContent
import brand.R as BrandR
import common.R as CommonR
import drawer.R as DrawerR

class MainActivity : AppCompatActivity(), SnackbarHost, NavigatorProvider,
  ValueSource<CompletionJsBridge> {

  @Inject
  lateinit var drawerRepository: LockController

  @Inject
  lateinit var securityProviderStatus: SecurityProviderStatus

  lateinit var binding: DrawerLayoutBinding

  private val viewModel: MainViewModel by viewModels {
    MainViewModelFactory
  }

  private val potentialUpdateViewModel by lazy {
    ViewModelProvider(
      this,
      AppVersionOutdatedViewModelFactory
    )[AppVersionOutdatedViewModel::class.java]
  }

  private val navViewModel: NavigationDrawerViewModel by viewModels {
    NavigationDrawerViewModelFactory
  }
  private val activityViewModel: BaseViewModel by viewModels {
    UserUnauthorizedViewModelFactory()
  }

  private val menuViewModel: MainMenuViewModel by lazy {
    // The factory comes from MainComponent on first access, which happens inside bindViewModels.
    val viewModelFactory = MainComponent.instance.menuViewModelFactory()

    ViewModelProvider(
      this,
      viewModelFactory
    )[MainMenuViewModel::class.java]
  }

  private val contactSupportViewModel by lazy {
    ViewModelProvider(
      this,
      ContactSelvaTecViewModelFactory
    )[ContactSelvaTecViewModelBase::class.java]
  }

  /**
   * This is created when the activity is constructed, before onCreate runs.
   */
  private val navigatorValue: CompletionJsBridge = jsBridgeComponent().bridges().completionJsBridge()

  private val appUpdateHandler: AppUpdateHandler = AppUpdateHandler.Default

  private val activityStateHolder by lazy { ActivityState(this) }

  private val syncer = FcmComponent.instance.syncer

  private val locationProvider = LocationComponent.instance.locationProvider

  override fun getValue(): CompletionJsBridge = navigatorValue

  override fun getCallbacks(): Navigator = activityStateHolder.callbacks

  override fun getRootView(): View = binding.rootCoordinatorLayout

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    // Only the app update request is forwarded. All other results are left to super and fragments.
    if (requestCode == REQUEST_CODE_APP_UPDATE) {
      appUpdateHandler.onResult()
    }
  }

  override fun onBackPressed() {
    // An open drawer consumes the back press first. It is closed and the press goes no further.
    if (drawerRepository.close()) return

    // The navigation host gets a chance to consume the back press before the activity does.
    val navigationHostFragment = activityStateHolder.navigationHostFragment
    if (navigationHostFragment != null) {
      if (navigationHostFragment.handleBackPressed()) return
    }
    super.onBackPressed()
  }

  /**
   * Order matters here. The binding must be inflated before the insets and view-model setup read
   * binding, and the state holder is created first.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    activityStateHolder.onCreate()
    MainActivityHelper.setup(this)
    setupBinding()
    setupWindowInsets()
    ensureSensorProperty()
    bindViewModels()
    // Injection runs after bindViewModels, so nothing called from bindViewModels may touch the
    // @Inject fields. bindDrawer and bindDrawerState both use drawerRepository, so they must stay
    // after this line.
    MainComponent.instance.inject(this)
    bindDrawer()
    bindDrawerState()
  }

  /**
   * The permission is checked on every onCreate, so the user property is reset after a
   * configuration change or recreation.
   */
  private fun ensureSensorProperty() {
    if (MainActivityHelper.hasLocationPermission(this)) {
      setUserProperty(LocationPermissionGranted)
    } else {
      setUserProperty(LocationPermissionDenied)
    }
  }

  private fun setupWindowInsets() {
    enableEdgeToEdge()

    WindowInsetsFitter(window).apply {
      fit(binding.navigationView) { InsetsFit.Padding.of(InsetsFit.All) }
      syncLightStatusBar()
    }
  }

  private fun setupBinding() {
    binding = DrawerLayoutBinding.inflate(layoutInflater)
    setContentView(binding.root)
  }

  private fun bindDrawer() {
    bindDrawerLayout(lifecycle, binding.drawerLayout, drawerRepository)
  }

  private fun bindDrawerState() {
    observeObservable(drawerRepository.observeOpenState()) { event ->
      logEvent(event)
    }
  }

  private fun bindViewModels() {
    bindMainViewModel()
    bindPotentialUpdate()
    bindActivityViewModel()

    bindNavigationView()
    bindMenuViewModel()
    bindContactSupportViewModel()
  }

  private fun bindNavigationView() {
    binding.navigationView.setScreenContent {
      val state = navViewModel.state.collectAsState().value
      val versionName = ErrorMessage.fromResource(
        CommonR.string.drawer_footer,
        stringResource(BrandR.string.app_name)
      )
      DrawerContent(
        state = state,
        versionName = versionName,
        dispatcher = ::handleDrawerItem
      )
    }
  }

  private fun bindActivityViewModel() {
    observeObservable(activityViewModel.errorState) {
      unauthorizedHandler.handle(getCallbacks())
    }
    observeObservable(activityViewModel.loadingState) {
      unauthorizedHandler.showMessage { message ->
        makeSnackbar(message, duration = Snackbar.LENGTH_LONG, action = null).show()
      }
    }
  }

  // True when the current screen declares the given flag.
  private fun hasAccessFlag(flag: UserAuthFlag): Boolean {
    // This returns false when the listener is not a UserAuthInfo or has no flags, so screens
    // without declared flags get the Inactive handlers.
    return (activityStateHolder.listener as? UserAuthInfo)?.flags?.contains(flag) ?: false
  }

  private fun handleDrawerItem(event: NavEvent) {
    when (event) {
      NavEvent.Confirm -> showConfirmDialog()
      NavEvent.Reload -> navViewModel.reload()
      is NavEvent.OpenUrl -> openUrl(event.url)
      is NavEvent.Navigate -> getCallbacks().navigate(event.destination)
    }
    // The tracking event is logged for every NavEvent type, after its action has been dispatched.
    logEvent(event.trackingEvent)
    // The drawer closes without animation so it does not animate over the screen that was just
    // opened.
    drawerRepository.close(false)
  }

  private fun bindContactSupportViewModel() {
    lifecycleScope.launch {
      // flowWithLifecycle collects only while the lifecycle is at least STARTED. collectLatest
      // cancels dialog creation for an older value when a newer one arrives.
      contactSupportViewModel.collectSupport()
        .flowWithLifecycle(lifecycle)
        .collectLatest { ContactSupportDialogs.createSupportDialog(this@MainActivity, it) }
    }
  }

  private fun bindMenuViewModel() {
    // Any emitted result shows the dialog, and the value itself is ignored.
    observeValue(menuViewModel.result) { showNoNetworkDialog() }
  }

  private fun bindPotentialUpdate() {
    observeValue(potentialUpdateViewModel.updates) { (potentialUpdate, url) ->
      AppUpdateFlow.startUpdateFlow(this, potentialUpdate, url)
    }
  }

  private fun bindMainViewModel() {
    observeObservable(viewModel.termsState) { showTermsOfService() }
    observeObservable(viewModel.unauthorizedState) { notification -> showNotification(notification) }
    observeObservable(viewModel.dateSettingsState) { showDateSettingsDialog() }
  }

  private fun showTermsOfService() {
    termsOfServiceHandler.show(supportFragmentManager)
  }

  private fun showNotification(notification: Notification) {
    val action = MainActivityHelper.createAction(notification, getCallbacks(), this)
    val view = ComposeView(this)
    val snackbar = makeCustomSnackbar(view)
    view.setContent {
      IokiTheme {
        AnnouncementBanner(
          title = resolveString(notification.title),
          message = resolveString(notification.message),
          onNotificationDismissed = {
            logEvent(BannerClose)
            snackbar.dismiss()
            viewModel.dismiss(notification)
          },
          onAction = action?.let { onAction ->
            {
              // The details path dismisses the banner and the notification before running the
              // action, the same way the close path does.
              logEvent(BannerDetails)
              snackbar.dismiss()
              viewModel.dismiss(notification)
              onAction()
            }
          },
          iconRes = MainActivityHelper.iconFor(notification),
          iconTint = MainActivityHelper.colorsFor(notification)
        )
      }
    }
  }

  private fun showConfirmDialog() {
    AlertDialogBuilder(this)
      .setTitle(DrawerR.string.confirm_action)
      .setMessage(R.string.confirm_message)
      .setPositiveButton(DrawerR.string.confirm_action) { _, _ ->
        logEvent(ConfirmDialogConfirmed)
        navViewModel.confirm()
      }
      .setNegativeButton(CommonR.string.no) { _, _ ->
        logEvent(ConfirmDialogCancelled)
      }
      .show()
  }

  private fun showDateSettingsDialog() {
    AlertDialogBuilder(this)
      .setTitle(R.string.dialog_date_settings_title)
      .setMessage(R.string.dialog_date_settings_message)
      .setNegativeButton(CommonR.string.no) { _, _ -> }
      .setPositiveButton(R.string.dialog_date_settings_positive) { _, _ ->
        startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
      }
      .show()
  }

  private fun showNoNetworkDialog() {
    AlertDialogBuilder(this)
      .setTitle(R.string.terms_title)
      .setMessage(R.string.terms_message)
      .setPositiveButton(CommonR.string.ok, null)
      .show()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // The state holder sees the new intent before setIntent replaces it, so any later getIntent()
    // call returns this intent.
    activityStateHolder.onNewIntent(intent)
    setIntent(intent)
  }

  override fun onStart() {
    super.onStart()
    activityStateHolder.onStart()
    syncer.start()
  }

  override fun onStop() {
    // The state holder stops before the activity's own onStop runs, mirroring onStart, where it
    // starts after super.
    activityStateHolder.onStop()
    super.onStop()
  }

  override fun onResume() {
    super.onResume()
    // This runs on every resume, including a return from the date settings screen or another
    // activity.
    viewModel.refresh()
    locationProvider()
  }

  override fun onPostResume() {
    super.onPostResume()
    // The update handler attaches after the resume has fully completed.
    appUpdateHandler.attach(this)
  }

  fun applyDrawerLock(screen: DrawerScreen?) {
    // A null screen means there is no restriction, so the drawer is unlocked.
    if (screen == null) {
      drawerRepository.unlock()
    } else if (screen.allowsDrawer()) {
      drawerRepository.unlock()
    } else {
      drawerRepository.lock()
    }
  }

  private val termsOfServiceHandler: TermsOfServiceHandler
    get() = if (hasAccessFlag(UserAuthFlag.TermsOfService)) {
      TermsOfServiceHandler.Active
    } else {
      TermsOfServiceHandler.Inactive
    }

  private val unauthorizedHandler: UnauthorizedHandler
    get() = if (hasAccessFlag(UserAuthFlag.Unauthorized)) {
      UnauthorizedHandler.Active
    } else {
      UnauthorizedHandler.Inactive
    }

  companion object {

    private const val REQUEST_CODE_APP_UPDATE = 509
  }
}
