package services

/**
 * A provider that java.util.ServiceLoader finds through META-INF/services; it creates the
 * services component that ServiceLookup hands out.
 */
interface ClickEvent {
    fun create(): AppComponent
}
