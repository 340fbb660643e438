/*
 * Renders the string resource ApiService.searchIcon as a full-width body1 text with 12 dp of
 * bottom padding; SearchStateContentSingletons wraps this object as lambda1.
 */
package search2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import feature.ride.location.ApiService

internal object SearchStateLambda1 : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Because fillMaxWidth comes before padding, the text spans the full width and the 12 dp
        // gap sits inside that width, below the text.
        Text(
            text = stringResource(ApiService.searchIcon),
            modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
            style = MaterialTheme.typography.body1
        )
    }
}
