/*
 * Renders the string resource ApiService.placeIcon as unstyled text; SearchStateContentSingletons
 * wraps this object as lambda2.
 */
package search2

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import feature.ride.location.ApiService

internal object SearchStateLambda2 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Text(stringResource(ApiService.placeIcon))
    }
}
