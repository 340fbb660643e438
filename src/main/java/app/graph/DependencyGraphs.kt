package app.graph

import api.client.ApiServiceProvider

object DependencyGraphs {

    /**
     * Creates the app graph with its dependencies.
     */
    fun createGraph(): AppGraph {
        // Each call builds a new graph around the shared ApiServiceProvider instance.
        return DaggerAppGraph.builder()
            .apiServiceProvider(ApiServiceProvider.instance)
            .build()
    }
}
