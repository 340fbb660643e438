package app.passengers

import app.request.PageFetcher

/** A passenger was added; the list now holds [passengerCount] passengers (the referral check is asked for that count). */
data class EldeZo(val passengerCount: Int)

/** Shows the referral prompt. */
data object StateBuilder

/** Records the referral prompt as shown. */
data object FlowInvoker

/** Whether the referral prompt is to be offered once the passenger list holds [page] passengers. */
suspend fun PageFetcher.execute(page: Int): Boolean = fetchPage(page) as Boolean
