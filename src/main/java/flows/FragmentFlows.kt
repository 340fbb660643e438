package flows

import android.text.Editable
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable

/** Shows each value of [values] on the main thread while the fragment's view lives. */
fun <T : Any> Fragment.observe(values: Observable<T>, onValue: (T) -> Unit) =
    untilViewDestroyed(values.observeOn(AndroidSchedulers.mainThread()).subscribe(onValue))

/** Shows the value of [value] on the main thread once it comes, while the fragment's view lives. */
fun <T : Any> Fragment.observeState(value: Single<T>, onValue: (T) -> Unit) =
    untilViewDestroyed(value.observeOn(AndroidSchedulers.mainThread()).subscribe(onValue) {})

/**
 * Fills [editText] with [initial] once it comes, then hands each text the user types to [onText];
 * [afterTextChanged] sees the field's text first (it may rewrite it).
 */
fun Fragment.bindTextInput(
    initial: Single<String>,
    editText: EditText,
    afterTextChanged: (Editable) -> Unit = {},
    onText: (String) -> Unit,
) {
    observeState(initial) { text ->
        editText.setText(text)
        editText.doAfterTextChanged { editable ->
            if (editable != null) {
                afterTextChanged(editable)
                onText(editable.toString())
            }
        }
    }
}

private fun Fragment.untilViewDestroyed(disposable: Disposable) {
    viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = disposable.dispose()
    })
}
