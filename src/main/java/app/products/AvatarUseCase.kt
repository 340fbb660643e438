/*
 * Streams the light and dark logo URLs for the selected product, and falls back to the provider's
 * avatar from the bootstrap response when the product stage yields null.
 */
package app.products

import app.bootstrap.BootstrapRepository
import app.bootstrap.fetchBootstrapResponse
import app.product.selection.SelectedProductAction
import result.Result2.ApiFailure
import result.Result2.ApiSuccess
import result.getOrNull as orNull
import com.dormeria.lib.api.v1.models.ApiProduct
import com.dormeria.lib.api.v1.models.ApiProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest

class AvatarUseCase(
    private val bootstrapRepository: BootstrapRepository,
    private val getSelectedProductAction: SelectedProductAction,
) : GetLogoForProductAction {

    /**
     * mapLatest drops any unfinished work for an older selection when a new one arrives; a failed
     * selection result goes through orNull, and a null from that first stage sends the second
     * stage to the bootstrap fallback.
     */
    override fun invoke(): Flow<Logo?> = getSelectedProductAction()
        .mapLatest { result ->
            when (result) {
                is ApiFailure -> result
                is ApiSuccess -> result.value.avatarFromProduct()
                    .let { ApiSuccess(it) }
            }.orNull()
        }
        .mapLatest { avatar ->
            when (avatar) {
                // The fallback can still give null when the bootstrap response, its provider or
                // the provider's small avatar URL is missing.
                null -> bootstrapRepository.fetchBootstrapResponse()
                    ?.provider
                    ?.avatarFromProvider()
                else -> avatar
            }
        }

    private fun ApiProduct.avatarFromProduct(): Logo? {
        // No small light URL means no logo at all, even when a dark one exists; with only light
        // URL "a", the result is Logo("a", "a").
        val lightUrl = avatar?.versions?.small?.url ?: return null
        val darkUrl = avatarDarkmode?.versions?.small?.url ?: lightUrl
        return Logo(lightUrl, darkUrl)
    }

    private fun ApiProvider.avatarFromProvider(): Logo? {
        val lightUrl = avatar?.versions?.small?.url ?: return null
        val darkUrl = avatarDarkmode?.versions?.small?.url ?: lightUrl
        return Logo(lightUrl, darkUrl)
    }
}
