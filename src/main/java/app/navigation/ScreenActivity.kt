/*
 * Declares the base activity for navigation screens: subclasses provide a Boolean state stream,
 * intent handling, action dispatch to a NavigationProcessor, and starting and stopping of
 * detection. ViewModelFactory holds a Navigator, a deep link parser and a settings source, and
 * createViewModel combines them with a SavedStateHandle into a NavigationController; its nested
 * Factory only constructs a ViewModelFactory.
 */
package app.navigation

import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import app.base.viewmodel.ScreenBase
import app.deeplink.DeepLinkParser
import app.marketing.SettingsSource
import app.navigation.extensions.RootNavigationHandler
import app.navigation2.Navigator
import io.reactivex.rxjava3.core.Observable

abstract class ScreenActivity : ScreenBase(), RootNavigationHandler {

    abstract val state: Observable<Boolean>

    abstract fun handleIntent(intent: Intent)
    abstract fun isDetecting(): Boolean
    abstract fun dispatchAction(navigationProcessor: NavigationProcessor)
    abstract fun startDetection()
    abstract fun stopDetection()

    class ViewModelFactory(
        private val detectWorkflow: Navigator,
        private val deepLinkParser: DeepLinkParser,
        private val messageCenterStreamer: SettingsSource
    ) {

        class Factory {
            fun create(
                detectWorkflow: Navigator,
                deepLinkParser: DeepLinkParser,
                messageCenterStreamer: SettingsSource
            ): ViewModelFactory {
                return ViewModelFactory(detectWorkflow, deepLinkParser, messageCenterStreamer)
            }
        }

        // Builds a new controller on each call, passing the deep link parser in as appLinkParser.
        fun createViewModel(savedStateHandle: SavedStateHandle): NavigationController {
            return NavigationController(
                detectWorkflow = detectWorkflow,
                appLinkParser = deepLinkParser,
                messageCenterStreamer = messageCenterStreamer,
                savedStateHandle = savedStateHandle
            )
        }
    }
}
