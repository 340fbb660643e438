package app.network

import Yg.e_2

/**
 * Hook that hands every response on the client's receive pipeline to its handler
 */
internal object ClientHookInstaller : Fg.a_2<suspend ClientHookInstaller.ContextWrapper.(Mg.c_2) -> Unit> {
    override fun a(client: yg.a_2, handler: suspend ContextWrapper.(Mg.c_2) -> Unit) {
        // Forwards to installHook, which can also be called directly.
        return installHook(client, handler)
    }

    fun installHook(client: yg.a_2, handler: suspend ContextWrapper.(Mg.c_2) -> Unit) {
        client.w().l(Mg.b_2.g.a()) {
            // Each intercepted response reaches the handler together with a wrapper over this
            // pipeline context.
            handler(ContextWrapper(this), this.e())
        }
    }

    class ContextWrapper(private val context: e_2<Mg.c_2, Unit>) {
        suspend fun receive(response: Mg.c_2): Any? {
            return context.g(response)
        }
    }
}
