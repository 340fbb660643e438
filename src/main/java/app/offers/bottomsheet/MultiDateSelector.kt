/*
 * Lets the Material date picker select a set of separate days rather than a single day or a range.
 * The picker calls select for each tapped day, which toggles that day in the set, up to fourteen
 * days. getSelection and getSelectedDays hand out copies of the set, and the display string
 * reports the count against fourteen. The set survives parcelling as a count followed by the day
 * values, which CREATOR reads back in the same order. No text input or ranges are offered.
 */
package app.offers.bottomsheet

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import androidx.core.util.Pair
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.datepicker.OnSelectionChangedListener
import com.google.android.material.resources.MaterialAttributes
import java.text.SimpleDateFormat

internal class MultiDateSelector(
    private var selectedDates: MutableSet<Long> = mutableSetOf()
) : DateSelector<List<Long>> {

    override fun getSelection(): List<Long> = selectedDates.toList()

    /**
     * The set is replaced, not merged, and duplicates collapse, so a list with the same day twice
     * becomes a set of one day.
     */
    override fun setSelection(selection: List<Long>) {
        selectedDates = selection.toMutableSet()
    }

    /**
     * Complete once at least one day is chosen; an empty set counts as incomplete.
     */
    override fun isSelectionComplete(): Boolean = selectedDates.isNotEmpty()

    override fun getSelectedDays(): Collection<Long> = selectedDates.toCollection(ArrayList())

    override fun getSelectedRanges(): Collection<Pair<Long, Long>> = ArrayList()

    /**
     * Tapping a chosen day always removes it, even at the limit; a new day is ignored once 14 are
     * held, so with 14 chosen a fifteenth tap changes nothing.
     */
    override fun select(day: Long) {
        if (day in selectedDates) {
            selectedDates.remove(day)
        } else if (selectedDates.size < 14) {
            selectedDates.add(day)
        }
    }

    override fun getSelectionDisplayString(context: Context): String {
        // The string resource is formatted with the current count and the limit, for example 3 and
        // 14.
        val summary = context.getString(R.string.offers_anytime_nationwide).format(
            selectedDates.size, 14
        )
        return summary
    }

    override fun getSelectionContentDescription(context: Context): String = ""

    /** The picker's error text: no day can be chosen wrongly, so there is none. */
    override fun getError(): String? = null

    /** There are no text fields to format. */
    override fun setTextInputFormat(format: SimpleDateFormat?) {
    }

    override fun describeContents(): Int = 0

    override fun onCreateTextInputView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?,
        constraints: CalendarConstraints,
        listener: OnSelectionChangedListener<List<Long>>
    ): View {
        // Empty container, no text input fields
        return FrameLayout(viewGroup!!.context)
    }

    @StyleRes
    override fun getDefaultThemeResId(context: Context): Int {
        // Throws if the context's theme does not define materialCalendarTheme; the picker's class
        // name goes into that error.
        return MaterialAttributes.resolveOrThrow(
            context,
            com.google.android.material.R.attr.materialCalendarTheme,
            MaterialDatePicker::class.java.canonicalName
        )
    }

    @StringRes
    override fun getDefaultTitleResId(): Int = R.string.multi_date_selector_title

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Size first, then each day; createFromParcel reads in exactly this order, so the two must
        // change together.
        dest.writeInt(selectedDates.size)
        selectedDates.forEach { dest.writeLong(it) }
    }

    class SelectionCreator : Parcelable.Creator<MultiDateSelector> {
        override fun createFromParcel(parcel: Parcel): MultiDateSelector {
            val size = parcel.readInt()
            val dates = mutableSetOf<Long>()
            repeat(size) {
                dates.add(parcel.readLong())
            }
            return MultiDateSelector(dates)
        }

        override fun newArray(size: Int): Array<MultiDateSelector?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultiDateSelector> = SelectionCreator()
    }
}
