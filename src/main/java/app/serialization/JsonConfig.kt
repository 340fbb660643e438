/*
 * Builds the Json instance used for (de)serialization, with date/time serializers and closed
 * polymorphic hierarchies for Action and Notification registered in one module.
 */
package app.serialization

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import models.Action
import models.Notification

object JsonConfig {
    /**
     * Each call creates a new, independently configured Json instance.
     */
    fun createJson() = Json {
        // Extra keys in the input are skipped instead of failing decoding.
        ignoreUnknownKeys = true
        // Properties still holding their default values are written out too.
        encodeDefaults = true
        isLenient = false
        // Contextual serializers apply where a property of these types is marked for contextual
        // lookup.
        serializersModule = SerializersModule {
            contextual(LocalDate::class, LocalDateSerializer)
            contextual(LocalDateTime::class, LocalDateTimeSerializer)
            contextual(Instant::class, InstantSerializer)

            // Only the listed subclasses can be encoded or decoded through the Action base type,
            // and each is tagged with a class discriminator.
            polymorphic(Action::class) {
                subclass(Action.Primary::class, Action.Primary.serializer())
                subclass(Action.Secondary::class, Action.Secondary.serializer())
            }

            polymorphic(Notification::class) {
                subclass(Notification.Text::class, Notification.Text.serializer())
                subclass(Notification.Image::class, Notification.Image.serializer())
                subclass(Notification.Empty::class, Notification.Empty.serializer())
            }
        }
    }
}
