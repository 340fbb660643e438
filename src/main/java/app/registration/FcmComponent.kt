package app.registration

interface FcmComponent {
    val syncer: TokenSyncer

    companion object {
        /**
         * Must be assigned before first access, or reading it throws.
         */
        lateinit var instance: FcmComponent

        /** The same holder under the name start-up reads and assigns it by. */
        var instanceOrThrow: FcmComponent
            get() = instance
            set(value) {
                instance = value
            }
    }
}
