package drawer2

import io.reactivex.rxjava3.disposables.CompositeDisposable

/** Binds a presenter's view and state streams; the lifecycle observer calls it on every start. */
interface EldeZo {
    fun bindViewEvents(disposables: CompositeDisposable)
    fun bindStateEvents(disposables: CompositeDisposable)
}
