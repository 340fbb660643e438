package core

/** The app's core for the screens' components: its ApiService (set at start-up). */
typealias CoreComponent = api.client.ApiServiceProvider
