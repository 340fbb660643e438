/*
 * Provider functions for the terms-of-service graph. The Source and Refresher bindings return the
 * TosSubject they are given, so refresh reaches subscribers of the provider's stream only when
 * both share one TosSubject.
 */
package app.provider

class TosModule {

    fun provideTosNotAccepted(tosNotAcceptedProvider: Source): ProviderHolder {
        return TosNotAcceptedObservable(tosNotAcceptedProvider)
    }

    fun bindTosNotAcceptedProvider(subject: TosSubject): Source {
        return subject
    }

    fun bindTosAcceptor(subject: TosSubject): Refresher {
        return subject
    }

    fun createTosSubject(): TosSubject {
        return TosSubject()
    }
}
