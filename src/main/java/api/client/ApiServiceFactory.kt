/*
 * Builds the ApiService from the passenger API, error parser, header store and interceptor set,
 * then wraps it in each decorator the caller supplies.
 */
package api.client

import app.api.ApiRepositoryImpl
import app.api.ApiService
import app.api.PassengerApi
import app.di2.ConfigStore
import app.api4.ServiceDecorator
import app.api.SelectionPredicate

class ApiServiceFactory {
    /**
     * Create and configure an instance of [ApiService].
     */
    fun createService(
        authHeaderProvider: ConfigStore,
        iokiApi: PassengerApi,
        errorParser: ItemProvider,
        interceptors: Set<SelectionPredicate>
    ): ApiService =
        ApiRepositoryImpl(iokiApi, errorParser, authHeaderProvider, interceptors)

    /**
     * Apply the decorators given to the service [service].
     */
    fun applyDecorators(
        service: ApiService,
        decoratorFactories: Set<ServiceDecorator>
    ): ApiService {
        // Each decorator wraps the result of the one before, in the set's iteration order. For {A,
        // B} the result is B.decorate(A.decorate(service)), and an empty set returns the service
        // as is.
        var decoratedService: ApiService = service
        val iterator: Iterator<*> = decoratorFactories.iterator()
        while (iterator.hasNext()) {
            val decorator = iterator.next() as ServiceDecorator
            decoratedService = decorator.decorate(decoratedService)
        }
        return decoratedService
    }
}
