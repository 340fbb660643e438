/*
 * Search destination wrapping a SearchParameters value that holds an optional lounge, an optional
 * location name, a filter-visibility flag and the set of enabled search types. SearchDestination
 * parcels by delegating to the parameters, and its creator rebuilds them through
 * SearchParameters.CREATOR, so both share one byte layout. By default filters are shown and both
 * search types are enabled.
 */
package app.destination

import android.os.Parcel
import android.os.Parcelable
import app.booking.Lounge

data class SearchDestination(
        val params: SearchParameters
) : Destination() {

    data class SearchParameters(
            val lounge: Lounge?,
            val locationName: String? = null,
            val showSearchFilters: Boolean = true,
            val enabledSearchTypes: Set<SearchType> = SearchType.getDefaultTypes()
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SearchParameters> = SearchParametersCreator()
        }

        override fun describeContents(): Int = 0

        override fun toString(): String =
                "Parameters(lounge=$lounge, locationName=$locationName, showSearchFilters=$showSearchFilters, enabledSearchTypes=$enabledSearchTypes)"

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A presence flag precedes the lounge: 0 means null and 1 means its name follows, so
            // no lounge writes just 0.
            if (lounge == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeString(lounge.name)
            }
            dest.writeString(locationName)
            dest.writeInt(if (showSearchFilters) 1 else 0)
            // The count goes before the names so the reader knows how many strings to read;
            // {STATIONS, PLACES} writes 2 and then both names.
            dest.writeInt(enabledSearchTypes.size)
            enabledSearchTypes.forEach { dest.writeString(it.name) }
        }

        class SearchParametersCreator : Parcelable.Creator<SearchParameters> {
            override fun createFromParcel(parcel: Parcel): SearchParameters {
                // Fields are read in the same order they were written; an unknown lounge or type
                // name makes valueOf throw.
                val lounge = if (parcel.readInt() == 0) null else Lounge.valueOf(parcel.readString()!!)
                val locationName = parcel.readString()
                val showSearchFilters = parcel.readInt() != 0
                val count = parcel.readInt()
                // LinkedHashSet keeps the types in the order their names were parceled.
                val enabledSearchTypes = LinkedHashSet<SearchType>(count)
                for (i in 0 until count) {
                    enabledSearchTypes.add(SearchType.valueOf(parcel.readString()!!))
                }
                return SearchParameters(lounge, locationName, showSearchFilters, enabledSearchTypes)
            }

            override fun newArray(size: Int): Array<SearchParameters?> = arrayOfNulls(size)
        }
    }

    enum class SearchType {
        STATIONS,
        PLACES;

        companion object {
            private val NONE = setOf<SearchType>()
            private val DEFAULT_TYPES = setOf(STATIONS, PLACES)

            /**
             * Returns the same shared read-only set on every call, holding both search types.
             */
            fun getDefaultTypes() = DEFAULT_TYPES
        }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Search(params=$params)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the parameters directly, with no class name, so SearchCreator must read them
        // through SearchParameters.CREATOR rather than a generic parcelable read.
        params.writeToParcel(dest, flags)
    }

    class SearchCreator : Parcelable.Creator<SearchDestination> {
        override fun createFromParcel(parcel: Parcel): SearchDestination =
                SearchDestination(SearchParameters.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<SearchDestination?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchDestination> = SearchCreator()
    }
}
