package help

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.base.viewmodel.BaseBindingFragment
import java.lang.reflect.ParameterizedType
import reactive.observe

/**
 * A help screen: its toolbar over one entry per contact action that [buildActions] makes of the
 * help content, once that has been loaded. The layout of [B] holds the list (id help_items).
 */
abstract class BaseHelpFragment<B : ViewBinding> : BaseBindingFragment<B>() {

    private val viewModel by lazy {
        ViewModelProvider(this, BaseHelpViewModelFactory)[ScreenViewModel::class.java]
    }

    /** B's own inflate(LayoutInflater, ViewGroup, boolean), found from the type argument a subclass gives. */
    @Suppress("UNCHECKED_CAST")
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B = { inflater, parent, attach ->
        val bindingClass = generateSequence<Class<*>>(javaClass) { it.superclass }
            .map { it.genericSuperclass }.filterIsInstance<ParameterizedType>().first().actualTypeArguments[0] as Class<B>
        bindingClass.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
            .invoke(null, inflater, parent, attach) as B
    }

    override val toolbar: Toolbar? get() = createToolbar()

    protected abstract fun createToolbar(): Toolbar

    internal abstract fun buildActions(data: HelpContent): List<BaseHelpItem>

    override fun onViewReady() {
        super.onViewReady()
        val list = binding.root.findViewById<LinearLayout>(R.id.help_items)!!
        observe(viewModel.state) { state ->
            if (state is HelpState.Loaded) list.show(buildActions(state.content))
        }
    }

    private fun LinearLayout.show(actions: List<BaseHelpItem>) {
        removeAllViews()
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
        actions.forEach { action ->
            addView(TextView(context).apply {
                setText(action.description)
                setCompoundDrawablesRelativeWithIntrinsicBounds(action.iconType, 0, 0, 0)
                compoundDrawablePadding = padding
                setPadding(padding, padding, padding, padding)
                setOnClickListener { action.action() }
            })
        }
    }
}

/**
 * A help screen over the shared help layout (layout/help8_detail_actions), whose subclass names its
 * [toolbar] and its entries ([buildItems]).
 */
abstract class HelpFragment : BaseHelpFragment<databinding.HelpBinding>() {
    abstract override val toolbar: Toolbar

    override fun createToolbar(): Toolbar = toolbar

    internal abstract fun buildItems(data: HelpContent): List<BaseHelpItem>

    override fun buildActions(data: HelpContent): List<BaseHelpItem> = buildItems(data)
}
