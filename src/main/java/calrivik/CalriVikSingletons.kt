package calrivik

import A.W_2
import A.f0_2
import B.c_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Holds values built once and shared across recompositions instead of being recreated.
 */
internal object CalriVikSingletons {

    // Content of a single list item, created once and shared
    val itemContentLambda: @Composable c_2.() -> Unit = {
        W_2.a(f0_2.b(Modifier))
    }
}
