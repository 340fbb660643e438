/*
 * Turns the client's receive pipeline into a plugin hook. Each response that reaches the After
 * phase is passed to the handler together with a ContextWrapper. Its receive lets the handler
 * continue the pipeline with a replacement response, as HttpLoggingPlugin does.
 */
package app.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.api.ClientHook
import io.ktor.client.statement.HttpReceivePipeline
import io.ktor.client.statement.HttpResponse
import io.ktor.util.pipeline.PipelineContext

/**
 * Hook that hands every response on the client's receive pipeline to its handler
 */
internal object ClientHookInstaller : ClientHook<suspend ClientHookInstaller.ContextWrapper.(HttpResponse) -> Unit> {
    override fun install(client: HttpClient, handler: suspend ContextWrapper.(HttpResponse) -> Unit) {
        return installHook(client, handler)
    }

    fun installHook(client: HttpClient, handler: suspend ContextWrapper.(HttpResponse) -> Unit) {
        client.receivePipeline.intercept(HttpReceivePipeline.After) {
            handler(ContextWrapper(this), this.subject)
        }
    }

    class ContextWrapper(private val context: PipelineContext<HttpResponse, Unit>) {
        suspend fun receive(response: HttpResponse): Any? {
            // proceedWith replaces the pipeline subject with the given response and runs the
            // remaining interceptors.
            return context.proceedWith(response)
        }
    }
}
