/*
 * Limits a Material date picker to an inclusive window of epoch-millisecond dates. It can be
 * parcelled along with the calendar constraints because it writes both bounds and CREATOR reads
 * them back.
 */
package app.offers.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

/**
 * Represents a closed range validator of [start]..[end].
 */
internal class DateRangeValidator(
    private val start: Long,
    private val end: Long,
) : CalendarConstraints.DateValidator {

    /**
     * Both bounds are inclusive. With start=100 and end=200, the dates 100 and 200 pass and 99 and
     * 201 fail; if start > end, no date passes.
     */
    override fun isValid(date: Long): Boolean = date <= end && start <= date

    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // The write order must match createFromParcel, which reads start first and then end.
        dest.writeLong(start)
        dest.writeLong(end)
    }

    class DateRangeValidatorCreator : Parcelable.Creator<DateRangeValidator> {

        override fun createFromParcel(parcel: Parcel): DateRangeValidator {
            return DateRangeValidator(parcel.readLong(), parcel.readLong())
        }

        override fun newArray(size: Int): Array<DateRangeValidator?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DateRangeValidator> = DateRangeValidatorCreator()
    }
}
