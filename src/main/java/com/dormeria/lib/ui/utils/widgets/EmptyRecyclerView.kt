/*
 * Keeps a RecyclerView and an optional placeholder view in opposite visibility states, based on
 * the adapter's item count. setEmptyView, setAdapter and the shared observer all call
 * updateEmptyState. That method recomputes both visibilities from the current adapter each time.
 */
package com.dormeria.lib.ui.utils.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Attach an empty view to this class and the view will get automatically
 * shown when the list is empty. The list itself is hidden in that case.
 */
class EmptyRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {
    /**
     * A single observer instance is reused across adapters, so the one unregistered from the old
     * adapter is exactly the one registered earlier.
     */
    private val adapterObserver: EmptyStateObserver =
        EmptyStateObserver(this)

    private var emptyView: View? = null

    private fun updateEmptyState() {
        val adapter = this.adapter
        // A null adapter counts as empty: the list goes GONE and any placeholder goes VISIBLE.
        // With 3 items, the placeholder goes GONE and the list goes VISIBLE.
        val isEmpty = if (adapter == null) {
            true
        } else {
            this.adapter?.itemCount == 0
        }

        emptyView?.let {
            it.visibility = if (isEmpty) VISIBLE else GONE
        }

        // This runs even when no empty view is set, so an empty adapter hides the list with
        // nothing shown in its place.
        this.visibility = if (isEmpty) GONE else VISIBLE
    }

    fun setEmptyView(view: View) {
        this.emptyView = view
        updateEmptyState()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Captured before super replaces it, since afterwards getAdapter returns the new one.
        val oldAdapter = getAdapter()
        super.setAdapter(adapter)

        oldAdapter?.unregisterAdapterDataObserver(adapterObserver)
        adapter?.registerAdapterDataObserver(adapterObserver)
        // Recomputed at once because the new adapter may already hold items before any change
        // event fires.
        updateEmptyState()
    }

    private class EmptyStateObserver(
        private val emptyRecyclerView: EmptyRecyclerView,
    ) : AdapterDataObserver() {
        override fun onChanged() {
            emptyRecyclerView.updateEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            emptyRecyclerView.updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            emptyRecyclerView.updateEmptyState()
        }

        override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
            emptyRecyclerView.updateEmptyState()
        }
    }
}
