package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.R

/** A text marker of the map's vehicle clusters (layout cluster_text): the label on its pill. */
class ClusterTextBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    val label: TextView = rootView.requireViewById(R.id.cluster_label)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater) =
            ClusterTextBinding(inflater.inflate(R.layout.cluster_text, null, false) as FrameLayout)
    }
}
