/*
 * Builds a Ktor HttpClient on the CIO engine that reads and writes JSON bodies with the app's
 * Moshi. create sets the base URL and the headers from requestHeaders as request defaults and
 * registers the Moshi converter for application/json. It then installs the date, authorization and
 * logging plugins, and lets configure adjust the config last. The nested converter turns Ktor's
 * TypeInfo into a Java reflection Type and asks Moshi for an adapter of it in both directions.
 */
package util.logging

import api.client.NetworkModule
import app.api3.RequestHeaders
import app.api3.TimeOffsetProvider
import app.network.AuthorizationPlugin
import app.network.DateHeaderPlugin
import app.network.HttpLoggingPlugin
import com.squareup.moshi.Moshi
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.http.withCharset
import io.ktor.serialization.ContentConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.toByteArray
import java.lang.reflect.Type
import java.nio.charset.Charset
import kotlin.reflect.javaType
import logging.LogLevel
import logging.Logger

/**
 * Builds the Ktor client of app.api3: JSON through the app's Moshi, the common headers and base URL
 * on every request, and the date, authorization and logging plugins.
 */
object HttpClientFactory {

    fun create(
        baseUrl: String,
        requestHeaders: RequestHeaders,
        timeOffsetProvider: TimeOffsetProvider,
        configure: ((Any?) -> Unit)?,
    ): HttpClient = HttpClient(CIO) {
        defaultRequest {
            url(baseUrl)
            requestHeaders.headers().forEach { (name, value) -> header(name, value) }
        }
        install(ContentNegotiation) {
            register(ContentType.Application.Json, MoshiConverter(NetworkModule().createMoshi()))
        }
        install(DateHeaderPlugin.plugin) { this.timeOffsetProvider = timeOffsetProvider }
        install(AuthorizationPlugin.plugin)
        install(HttpLoggingPlugin.plugin) {
            // The log level is checked once, when the client is built, so a later change to it
            // does not switch the logger.
            if (Logger.isLoggable(LogLevel.DEBUG)) logger = { line -> Logger.debug("HttpClient", line) }
        }
        // configure runs after every setting above and receives the client config typed as Any?.
        configure?.invoke(this)
    }

    private class MoshiConverter(private val moshi: Moshi) : ContentConverter {
        override suspend fun serialize(
            contentType: ContentType,
            charset: Charset,
            typeInfo: TypeInfo,
            value: Any?,
        ): OutgoingContent =
            TextContent(moshi.adapter<Any?>(typeInfo.javaType()).toJson(value), contentType.withCharset(charset))

        /**
         * The whole body is read into memory and decoded with the given charset before Moshi
         * parses it.
         */
        override suspend fun deserialize(charset: Charset, typeInfo: TypeInfo, content: ByteReadChannel): Any? =
            moshi.adapter<Any?>(typeInfo.javaType()).fromJson(content.toByteArray().toString(charset))

        /**
         * The full Kotlin type is preferred so generic arguments, such as the element type of a
         * List, reach Moshi. The raw class is the fallback when kotlinType is null.
         */
        @OptIn(ExperimentalStdlibApi::class)
        private fun TypeInfo.javaType(): Type = kotlinType?.javaType ?: type.java
    }
}
