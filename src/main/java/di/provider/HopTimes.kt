package di.provider

import com.dormeria.lib.api.v1.models.ApiLocation
import com.dormeria.lib.api.v1.models.ApiOfferedSolution
import java.time.Instant

/** Where a hop starts and ends, whose times HopUtils reads through HopTimeMapper. */
internal val ApiOfferedSolution.Hop.startTime: ApiLocation get() = from

internal val ApiOfferedSolution.Hop.endTime: ApiLocation get() = to

/** A hop's duration comes in whole seconds as an Int. */
internal fun Instant.plusSeconds(seconds: Int): Instant = plusSeconds(seconds.toLong())
