package app.registration

interface FcmComponent {
    fun getSyncer(): TokenSyncer

    companion object {
        /**
         * Must be assigned before first access, or reading it throws.
         */
        lateinit var instance: FcmComponent
    }
}
