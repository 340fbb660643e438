package app.mapmodel

import kotlinx.coroutines.Job

/**
 * The jobs that a tap on a cluster, on a point of interest and on its info window started; the map
 * cancels each one when the next tap of its kind comes.
 */
data class ClusterClickJobs(
    val clusterClickJob: Job?,
    val itemClickJob: Job?,
    val itemInfoWindowClickJob: Job?,
)
