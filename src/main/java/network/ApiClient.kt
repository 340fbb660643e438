package network

import app.bootstrap.BootstrapProvider
import app.bootstrap.BootstrapRepository

/** The bootstrap client (the operator's features), for the screens' component builders (ReferralsViewModelFactory). */
fun createApiClient(): BootstrapRepository = BootstrapProvider.get().repository2
