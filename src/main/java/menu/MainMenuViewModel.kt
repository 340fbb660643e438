package menu

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.SingleSubject

/**
 * The main menu's view model, made by MainComponent's menu view-model factory. [result] succeeds
 * once a menu action has failed for want of a connection; the activity then shows its dialog.
 * Nothing in the app reports such a failure to it yet.
 */
class MainMenuViewModel : ViewModel() {
    private val results = SingleSubject.create<Unit>()

    val result: Single<Unit> = results.hide()
}
