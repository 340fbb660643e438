package api

import api.client.ApiServiceProvider
import app.api.ApiService

/** The passenger API, for the screens' component builders (ReferralsViewModelFactory). */
object Api {
    fun get(): ApiService = ApiServiceProvider.get().service
}
