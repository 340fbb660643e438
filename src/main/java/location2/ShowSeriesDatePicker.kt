/*
 * Carries a list of dates plus a start and an end as Long values.
 */
package location2

import java.time.LocalDate

data class ShowSeriesDatePicker(val dates: List<LocalDate>, val startDate: Long, val endDate: Long )
