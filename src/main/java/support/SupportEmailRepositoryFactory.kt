/*
 * Builds the `SupportEmailSource` implementation for a given `ApiService`.
 */
package support

import app.api.ApiService

class SupportEmailRepositoryFactory {

    fun createSupportEmailSource(iokiService: ApiService): SupportEmailSource = SupportEmailRepository(iokiService)
}
