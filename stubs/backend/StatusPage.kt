/*
 * Stand-in for the operator's public status page (a hosted status-page service, which can't be had here): the
 * GET api/v2/incidents/unresolved.json of app/statuspage/api/StatusPageApi.kt, served by the backend stand-in's
 * server under /statuspage/ (the app's setting status_page_base_url points there). It keeps in memory the incidents
 * that the operator reports (Backend.reportIncident) and answers the unresolved ones, in the order reported, as
 * {"incidents": [...]} in the shape that com.dormeria.lib.incidents.data reads.
 */
package backend

import com.sun.net.httpserver.HttpExchange

internal class StatusPage {
    private val incidents = mutableListOf<Json>()

    /**
     * Adds an update saying [text] to the open incident named [name], or opens one: the incident's [status] is the
     * update's; each affected component (an id in [components]) is in the status given it there.
     */
    @Synchronized
    fun report(name: String, text: String, status: String, components: Map<String, String>) {
        val incident = incidents.firstOrNull { it["name"] == name && it["status"] !in CLOSED }
            ?: mutableMapOf<String, Any?>("id" to newId(), "name" to name).also { incidents += it }
        val update = mapOf("id" to newId(), "status" to status, "body" to text, "created_at" to now(), "updated_at" to now(),
            "affected_components" to components.map { (id, new) -> mapOf("code" to id, "new_status" to new) })
        val statuses = incident["components"].list().associate { it.obj()["id"] to it.obj()["status"] } + components
        incident += mapOf("status" to status, "updated_at" to now(), "incident_updates" to listOf(update) + incident["incident_updates"].list(),
            "components" to statuses.map { (id, new) -> mapOf("id" to id, "status" to new) })
    }

    @Synchronized
    fun handle(exchange: HttpExchange) {
        val found = exchange.requestMethod == "GET" && exchange.requestURI.path == "${PATH}api/v2/incidents/unresolved.json"
        exchange.respond(if (found) 200 else 404, if (found) mapOf("incidents" to incidents.filter { it["status"] !in CLOSED }) else null)
    }

    companion object {
        /** Where the backend's server serves the status page. */
        const val PATH = "/statuspage/"
        private val CLOSED = setOf("resolved", "postmortem", "completed")
    }
}
