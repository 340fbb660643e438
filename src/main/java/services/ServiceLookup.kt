/*
 * Builds an AppComponent from the first registered ClickEvent service.
 */
package services

import java.util.ServiceLoader

internal object ServiceLookup {

    fun load(): AppComponent {
        // first() throws when no provider is registered.
        return ServiceLoader.load(ClickEvent::class.java).first().create()
    }

}
