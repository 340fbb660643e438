/*
 * Converts between ApiTimezone JSON values and java.time ZoneId when registered with Moshi.
 */
package com.dormeria.lib.api.v1.models

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.time.ZoneId

@Deprecated("Do not use in new code")
public class TimezoneAdapter {

  @FromJson
  fun fromJson(timezone: ApiTimezone): ZoneId = ZoneId.of(timezone.id)

  @ToJson
  fun toJson(timezone: ZoneId): ApiTimezone = ApiTimezone(timezone.id)
}
