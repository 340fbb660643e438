package productid

import kotlinx.coroutines.flow.Flow

/** Emits the stored selection (the selected product ids) now and again whenever it changes. */
interface SelectedProductIdListener {
    fun asFlow(): Flow<Any?>
}
