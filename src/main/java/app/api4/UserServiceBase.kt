package app.api4

import app.api.AccountApi
import app.api.ApiService

/** Forwards every call to the wrapped [service]. */
abstract class UserServiceBase(protected val service: ApiService) : ApiService by service {
    /** The wrapped service, for the account calls a subclass passes on. */
    protected fun accountApi(): AccountApi = service
}
