package service

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse

/**
 * The raw calls of the Ktor client; the base URL and the common headers come from the client.
 */
class ApiService(private val client: HttpClient) {

    /** GET /api/passenger/personal_discount_types with the given Authorization header. */
    suspend fun send(authHeader: String): HttpResponse =
        client.get("api/passenger/personal_discount_types") {
            header("Authorization", authHeader)
        }
}
