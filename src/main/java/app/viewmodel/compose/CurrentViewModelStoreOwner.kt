package app.viewmodel.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.lifecycle.ViewModelStoreOwner

object CurrentViewModelStoreOwner {
    /**
     * The default of null means a composition with no provided owner falls through to the app-wide
     * fallback instead of failing here.
     */
    private val storeOwnerLocal =
        compositionLocalOf<ViewModelStoreOwner?> { null }

    /** Returns the current [ViewModelStoreOwner] or a fallback if available.*/
    @Composable
    fun getCurrent() = storeOwnerLocal.current
        ?: AppComponent.fallbackStoreOwner()

    /** Provides the current [ViewModelStoreOwner].*/
    fun provideStoreOwner(viewModelStoreOwner: ViewModelStoreOwner) =
        storeOwnerLocal.provides(viewModelStoreOwner)
}
