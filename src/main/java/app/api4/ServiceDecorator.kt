package app.api4

import app.api.ApiService

/**
 * Wraps an [ApiService] in another one that adds to its calls.
 */
interface ServiceDecorator {
    fun decorate(service: ApiService): ApiService
}
