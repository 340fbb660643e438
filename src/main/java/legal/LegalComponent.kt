package legal

/** The operator's legal texts and links for the screens' components: the bootstrap that carries them. */
typealias LegalComponent = app.bootstrap.BootstrapProvider
