/*
 * Turns a stream of ContentState values into bottom-sheet content for a fragment. For each state,
 * showSheet sets the layout and makes any announcement. renderContent then lets the state bind
 * into a fresh CompositeDisposable. That container stays alive until the next state arrives or the
 * whole subscription is disposed, and is disposed at that point. Because switchMapCompletable
 * drives the chain, only the latest state's bindings are live at any moment.
 */
package app.map.ui

import android.view.View
import app.lifecycle.LiveDataObserver
import app.res.ViewIds
import app.sheet.ContentState
import com.dormeria.lib.dynamic.bottom.sheet.DynamicBottomSheet

object BottomSheetBinder {

    @JvmStatic
    internal fun bindBottomSheet(fragment: BottomSheetFragment, sheetEvents: io.reactivex.rxjava3.core.Observable<ContentState>) {
        subscribeBottomSheet(fragment, sheetEvents)
    }

    private fun subscribeBottomSheet(
        fragment: BottomSheetFragment,
        sheetEvents: io.reactivex.rxjava3.core.Observable<ContentState>,
    ) {
        // switchMapCompletable disposes the previous state's inner Completable when a new state
        // arrives, and that disposal is what tears down the old bindings through
        // disposeOnCompletion.
        val sheetUpdates = sheetEvents
            .switchMapCompletable { createSheetContent(fragment, it) }!!
        // The completion callback is empty because each inner chain ends in Completable.never(),
        // so cleanup comes through disposal rather than completion.
        LiveDataObserver.subscribe(fragment, sheetUpdates) { noop() }
    }

    private fun createSheetContent(
        fragment: BottomSheetFragment,
        it: ContentState,
    ): io.reactivex.rxjava3.core.CompletableSource {
        // The sheet is looked up again for every state, so requireView() must succeed whenever a
        // state is emitted, or it throws.
        val sheet = fragment.requireView().findViewById<DynamicBottomSheet>(ViewIds.dynamicBottomSheet)!!
        // andThen orders the steps, so the layout is set and announced before the state binds its
        // subscriptions.
        return createShowObservable(fragment, sheet, it)
            .andThen(createRenderObservable(fragment, sheet, it))
            .flatMapCompletable {
                createSheetDisposable(it)
            }
    }

    private fun createSheetDisposable(it: io.reactivex.rxjava3.disposables.CompositeDisposable): io.reactivex.rxjava3.core.CompletableSource = disposeOnCompletion(it)

    private fun noop() {}

    private fun createRenderObservable(
        fragment: BottomSheetFragment,
        sheet: DynamicBottomSheet,
        it: ContentState,
    ): io.reactivex.rxjava3.core.Single<io.reactivex.rxjava3.disposables.CompositeDisposable> = io.reactivex.rxjava3.core.Single.fromCallable { renderContent(it, fragment, sheet) }
        .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())

    private fun renderContent(
        it: ContentState,
        fragment: BottomSheetFragment,
        sheet: DynamicBottomSheet,
    ): io.reactivex.rxjava3.disposables.CompositeDisposable {
        val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
        it.bind(fragment, sheet, disposables)
        return disposables
    }

    /**
     * Completable.never() keeps this state's inner chain active for as long as the state is
     * current; leaving it by disposal disposes everything the state bound.
     */
    private fun disposeOnCompletion(it: io.reactivex.rxjava3.disposables.Disposable): io.reactivex.rxjava3.core.Completable {
        return io.reactivex.rxjava3.core.Completable.never().doOnDispose {
            disposeDisposables(it)
        }
    }

    private fun disposeDisposables(it: io.reactivex.rxjava3.disposables.Disposable) {
        it.dispose()
    }

    private fun createShowObservable(
        fragment: BottomSheetFragment,
        sheet: DynamicBottomSheet,
        it: ContentState,
    ): io.reactivex.rxjava3.core.Completable {
        // Both the show and render steps are subscribed on the Android main thread because they
        // touch views.
        return io.reactivex.rxjava3.core.Completable.fromAction { showSheet(sheet, it, fragment) }
            .subscribeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
    }

    private fun showSheet(
        sheet: DynamicBottomSheet,
        it: ContentState,
        fragment: BottomSheetFragment,
    ) {
        // Each view that setContent passes back is handed to the state's onViewCreated together
        // with the fragment.
        sheet.setContent(it.layout()) { view: View ->
            onNewViewChanged(it, fragment, view)
        }
        // A state without an announcement, or one whose announcement resolves to null, makes no
        // accessibility announcement.
        val errorMessage = it.announcement()?.resolve(sheet.context)
        if (errorMessage != null) {
            sheet.announceForAccessibility(errorMessage)
        }
    }

    private fun onNewViewChanged(
        it: ContentState,
        fragment: BottomSheetFragment,
        newView: View,
    ) {
        it.onViewCreated(fragment, newView)
    }
}
