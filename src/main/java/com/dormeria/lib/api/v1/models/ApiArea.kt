/*
 * Holds a type string and coordinates nested four lists deep. equals and hashCode use both fields,
 * and the nested lists are compared element by element.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Deprecated("")
class ApiArea(
    val type: String,
    val coordinates: List<List<List<List<Double>>>>,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiArea) return false

        if (type != other.type) return false
        if (coordinates != other.coordinates) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + coordinates.hashCode()
        return result
    }

    /**
     * Prints only the hash code of the coordinates, which keeps the output short even when the
     * coordinate lists are large.
     */
    override fun toString(): String = "ApiArea(type='$type', hash=${coordinates.hashCode()})"
}
