package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner

/** Where [CurrentViewModelStoreOwner] looks when the composition provides no owner. */
internal object AppComponent {
    /** The owner of the view that hosts the composition (its fragment or activity), if any. */
    @Composable
    fun fallbackStoreOwner(): ViewModelStoreOwner? = LocalView.current.findViewTreeViewModelStoreOwner()
}
