/*
 * Wraps a boolean, double, int or string in one sealed type, so that a single field can hold any
 * of those four and still be serialized.
 */
package models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The base type is encoded by AnyValueSerializer instead of the default sealed-class serializer.
 */
@Serializable(with = AnyValueSerializer::class)
sealed class AnyValue {
    /**
     * Each subclass carries a fully qualified SerialName, which polymorphic serialization uses as
     * its type tag instead of the Kotlin class name.
     */
    @Serializable
    @SerialName("com.dormeria.passenger.api.models.AnyValue.BooleanValue")
    data class BooleanValue(val value: Boolean) : AnyValue()

    @Serializable
    @SerialName("com.dormeria.passenger.api.models.AnyValue.DoubleValue")
    data class DoubleValue(val value: Double) : AnyValue()

    @Serializable
    @SerialName("com.dormeria.passenger.api.models.AnyValue.IntValue")
    data class IntValue(val value: Int) : AnyValue()

    @Serializable
    @SerialName("com.dormeria.passenger.api.models.AnyValue.StringValue")
    data class StringValue(val value: String) : AnyValue()
}
