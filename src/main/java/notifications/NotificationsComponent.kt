package notifications

/**
 * Provides application-wide access to the [NotificationsController].
 */
interface NotificationsComponent {

  val controller: NotificationsController

  companion object {
    /**
     * Must be assigned before first access, or a read throws UninitializedPropertyAccessException.
     */
    lateinit var instance: NotificationsComponent
  }
}
