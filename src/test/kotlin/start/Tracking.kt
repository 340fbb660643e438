package start

import android.app.Application
import di.analytics.ConfigProvider
import di.analytics.TrackingController
import di.analytics.TrackingHost
import di.analytics.TrackingModule
import io.reactivex.rxjava3.core.Observable

/** The app's tracking holder for a test: the controller over Firebase Analytics, with a remote config that never answers. */
fun installTracking(context: Application) {
    TrackingHost.instance = object : TrackingHost {
        override val controller2: TrackingController = TrackingModule().let {
            it.provideTrackingController(it.provideFirebaseAnalytics(context), ConfigProvider { Observable.never() })
        }
    }
}
