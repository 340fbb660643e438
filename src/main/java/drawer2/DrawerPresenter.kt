/*
 * Syncs the drawer view with the `LockController` in both directions. Opened and closed states
 * from the view call the controller. The controller's state then drives the view: `Open` opens it,
 * unlocked `Closed` closes it, and locked `Closed` locks it. All subscriptions go into the
 * caller's `CompositeDisposable`, so the caller decides their lifetime.
 */
package drawer2

import io.reactivex.rxjava3.kotlin.plusAssign
import app.lock.LockController
import app.lock.LockController.LockState
import app.lock.LockController.LockStatus
import io.reactivex.rxjava3.core.Scheduler

class DrawerPresenter(
    private val repository: LockController,
    private val view: DrawerView,
    private val mainScheduler: Scheduler = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread()
) :
    EldeZo {

    override fun bindViewEvents(disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) {
        // Each user gesture that opens or closes the drawer is forwarded, so the controller's
        // state follows the drawer.
        disposables.plusAssign(view.states
            .ofType(DrawerView.DrawerState.DrawerOpened::class.java)
            .subscribe {
                repository.open()
            })

        disposables.plusAssign(view.states
            .ofType(DrawerView.DrawerState.DrawerClosed::class.java)
            .subscribe {
                repository.close()
            })
    }

    override fun bindStateEvents(disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) {
        // `subscribeOn` uses `mainScheduler`, which is the Android main thread unless a scheduler
        // is passed in.
        disposables.plusAssign(repository.state
            .ofType(LockState.Open::class.java)
            .subscribeOn(mainScheduler)
            .subscribe {
                view.open()
            })
        // `Closed` is split on its lock status, so an unlocked close shuts the drawer while a
        // locked one only locks it.
        disposables.plusAssign(repository.state
            .ofType(LockState.Closed::class.java)
            .filter {
                it.lock == LockStatus.Unlocked
            }
            .subscribeOn(mainScheduler)
            .subscribe {
                view.close()
            })
        disposables.plusAssign(repository.state
            .ofType(LockState.Closed::class.java)
            .filter {
                it.lock == LockStatus.Locked
            }
            .subscribeOn(mainScheduler)
            .subscribe {
                view.lock()
            })
    }
}
