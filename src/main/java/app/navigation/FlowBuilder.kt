package app.navigation

/**
 * Hands commands to the attached processor; while none is attached (the activity is stopped) the
 * commands wait and flush() hands them on in order. Commands are handed on the main thread only.
 */
class FlowBuilder(private val isMainThread: () -> Boolean) {
    private var processor: NavigationProcessor? = null
    private val pending = ArrayDeque<NavigationProcessor.Command>()

    fun attach(processor: NavigationProcessor?) {
        this.processor = processor
    }

    fun navigate(command: NavigationProcessor.Command) {
        check(isMainThread()) { "Navigation commands run on the main thread" }
        val target = processor
        if (target == null || pending.isNotEmpty()) {
            pending.addLast(command)
            flush()
        } else {
            target.navigate(command)
        }
    }

    fun flush() {
        while (true) {
            val target = processor ?: return
            val command = pending.removeFirstOrNull() ?: return
            target.navigate(command)
        }
    }
}
