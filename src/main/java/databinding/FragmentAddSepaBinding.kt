/*
 * Inflates the add-SEPA layout and looks up its app bar, scroll view, three edit texts and mandate
 * text, in property order, when the binding is constructed.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import appbar.AppBarBinding
import com.dormeria.passenger.R

/** The add-SEPA screen's views (layout fragment_add_sepa): the app bar and the form. */
class FragmentAddSepaBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException for an absent id, so a layout that lacks any
     * of these views fails during inflate instead of leaving a null field.
     */
    val content: AppBarBinding = AppBarBinding.bind(rootView.requireViewById(R.id.app_bar))
    val scrollView: ScrollView = rootView.requireViewById<ScrollView>(R.id.scroll_view)
    val nameEditText: EditText = rootView.requireViewById<EditText>(R.id.name_edit_text)
    val emailEditText: EditText = rootView.requireViewById<EditText>(R.id.email_edit_text)
    val ibanEditText: EditText = rootView.requireViewById<EditText>(R.id.iban_edit_text)
    val mandateTextView: TextView = rootView.requireViewById<TextView>(R.id.mandate_text_view)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent goes straight to the inflater, which attaches the view itself when the
         * flag is true.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentAddSepaBinding(inflater.inflate(R.layout.fragment_add_sepa, parent, attachToParent))
    }
}
