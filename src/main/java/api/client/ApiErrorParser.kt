package api.client

import Mj.y_2
import com.dormeria.lib.api.v1.models.ApiErrorBody
import java.io.EOFException
import logging.LogLevel
import logging.Logger
import yi.E_2
import yi.x_2

class ApiErrorParser(
    retrofit: y_2
) : ItemProvider {
    private val responseBodyConverter = retrofit.h<ApiErrorBody>(
        ApiErrorBody::class.java, arrayOfNulls<Annotation>(0)
    )

    override fun getItems(byteBody: E_2?): List<ApiError> {
        // Null, empty or non-JSON bodies yield no errors rather than a parse attempt.
        byteBody ?: return emptyList()
        if (byteBody.h() == 0L) return emptyList()
        // Only this exact media type, including the utf-8 charset, is parsed.
        if (byteBody.p() != x_2.e.a("application/json; charset=utf-8")) return emptyList()
        return parseErrorBody(byteBody)
    }

    private fun parseErrorBody(responseBody: E_2): List<ApiError> {
        try {
            return responseBodyConverter.a(responseBody)?.apiErrors.orEmpty()
        } catch (expected: EOFException) {
            if (!responseBody.x().isBlank()) {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(responseBody, "Failed to parse error body: ${responseBody.x()}", expected)
                }
            }
        } catch (exception: Exception) {
            if (Logger.isLoggable(LogLevel.ERROR)) {
                Logger.error(responseBody, "Failed to convert error body: ${responseBody.x()}", exception)
            }
        }
        return emptyList()
    }
}
