package network

/** The app's backend service, under the name the SelvaTec form's code imports. */
typealias ApiService = app.api.ApiService
