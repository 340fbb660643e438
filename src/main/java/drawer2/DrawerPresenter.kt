package drawer2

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

    /**
     * Drawer movements seen by the view are forwarded to the controller. Repeats are already
     * suppressed by the view.
     */
    override fun bindViewEvents(disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) {
        Fh.a_2.a(disposables, view.states
            .a0(DrawerView.DrawerState.DrawerOpened::class.java)
            .n0 {
                repository.open()
            })

        Fh.a_2.a(disposables, view.states
            .a0(DrawerView.DrawerState.DrawerClosed::class.java)
            .n0 {
                repository.close()
            })
    }

    override fun bindStateEvents(disposables: io.reactivex.rxjava3.disposables.CompositeDisposable) {
        Fh.a_2.a(disposables, repository.state
            .a0(LockState.LockStateOpen::class.java)
            .r0(mainScheduler)
            .n0 {
                view.open()
            })
        Fh.a_2.a(disposables, repository.state
            .a0(LockState.LockStateClosed::class.java)
            .G {
                // A closed state splits by lock status. Unlocked closes the drawer, and locked
                // locks it shut. Open has no lock filter.
                it.lock == LockStatus.Unlocked
            }
            .r0(mainScheduler)
            .n0 {
                view.close()
            })
        Fh.a_2.a(disposables, repository.state
            .a0(LockState.LockStateClosed::class.java)
            .G {
                it.lock == LockStatus.Locked
            }
            .r0(mainScheduler)
            .n0 {
                view.lock()
            })
    }
}
