/*
 * Turns a failed response's body into the API errors it lists, using Retrofit's converter for
 * ApiErrorBody. Unusable bodies and conversion failures yield an empty list instead of an
 * exception.
 */
package api.client

import com.dormeria.lib.api.v1.models.ApiErrorBody
import com.dormeria.lib.api.v1.models.ApiErrorBody.ApiError
import java.io.EOFException
import logging.LogLevel
import logging.Logger
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit

class ApiErrorParser(
    retrofit: Retrofit
) : ItemProvider {
    private val responseBodyConverter = retrofit.responseBodyConverter<ApiErrorBody>(
        ApiErrorBody::class.java, arrayOfNulls<Annotation>(0)
    )

    override fun getItems(byteBody: ResponseBody?): List<ApiError> {
        byteBody ?: return emptyList()
        // A length of -1 (unknown) is not caught here and still goes on to parsing.
        if (byteBody.contentLength() == 0L) return emptyList()
        // MediaType equality compares the full type string, so a body typed as plain
        // application/json is skipped.
        if (byteBody.contentType() != "application/json; charset=utf-8".toMediaType()) return emptyList()
        return parseErrorBody(byteBody)
    }

    private fun parseErrorBody(responseBody: ResponseBody): List<ApiError> {
        var bodyText = ""
        try {
            // string() consumes the body, so the text is wrapped into a new body with the same
            // content type for the converter.
            bodyText = responseBody.string()
            return responseBodyConverter.convert(bodyText.toResponseBody(responseBody.contentType()))?.apiErrors.orEmpty()
        } catch (expected: EOFException) {
            // An EOF with blank text is treated as an empty body and is not logged.
            if (!bodyText.isBlank()) {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(responseBody, "Failed to parse error body: $bodyText", expected)
                }
            }
        } catch (exception: Exception) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(responseBody, "Failed to convert error body: $bodyText", exception)
            }
        }
        return emptyList()
    }
}
