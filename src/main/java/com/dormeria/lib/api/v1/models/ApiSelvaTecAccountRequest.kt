/*
 * Models the JSON body that opens a payment account: an email, the person, a residence address and
 * a payment method type, with the JSON key of each property set by its @Json name.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.payment10.ApiRequest

/**
 * Opens a payment account with the third-party provider for the passenger.
 */
@JsonClass(generateAdapter = true)
data class ApiSelvaTecAccountRequest(
    @Json(name = "email") val emailAddress: String,
    val person: ApiSelvaTecAccountRequest.Person,
    @Json(name = "address_residence") val address: ApiSelvaTecAccountRequest.Address,
    @Json(name = "payment_method_type") val paymentMethodType: ApiRequest?
) {

    /**
     * The recipient line is written under the key to1, and the street holds street and house
     * number in one string.
     */
    @JsonClass(generateAdapter = true)
    data class Address(
        @Json(name = "to1") val recipient: String,
        @Json(name = "street") val streetWithHouseNo: String,
        @Json(name = "post_code") val zipCode: String,
        val place: String,
        val country: String
    )

    @JsonClass(generateAdapter = true)
    data class Person(
        val gender: ApiSelvaTecAccountRequest.Person.Gender,
        @Json(name = "forename") val firstName: String,
        @Json(name = "surname") val lastName: String,
        @Json(name = "birth") val dateOfBirth: String
    ) {
        /**
         * Written as male, female or divers; there is no fallback constant, so an unlisted name
         * fails to read.
         */
        enum class Gender {
            @Json(name = "male")
            MALE,
            @Json(name = "female")
            FEMALE,
            @Json(name = "divers")
            DIVERS,
        }
    }
}
