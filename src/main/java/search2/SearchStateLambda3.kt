/*
 * Renders ApiService.searchIcon as unstyled text, unlike lambda1; SearchStateContentSingletons
 * wraps this object as lambda3.
 */
package search2

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import feature.ride.location.ApiService

internal object SearchStateLambda3 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Text(stringResource(ApiService.searchIcon))
    }
}
