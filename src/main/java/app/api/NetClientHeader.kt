/*
 * Immutable value type grouping five client description strings; equality compares all five.
 */
package app.api

data class NetClientHeader(
    val apiVersion: String,
    val clientIdentifier: String,
    val clientVersion: String,
    val clientSecret: String,
    val debugIdentifier: String,
)
