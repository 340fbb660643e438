/*
 * Holds five optional challenge strings and makes them Parcelable so they can be passed through
 * Android parcels. Equality, hashing and toString use all five fields, including the two private
 * ones. writeToParcel writes the fields in a fixed order and CREATOR reads them back by position
 * in that same order, so the two must change together.
 */
package challenge

import android.os.Parcel
import android.os.Parcelable

/**
 * acsRefNumber and threeDSRequestorAppURL are private, yet they still count in equality and are
 * written to the parcel.
 */
class ChallengeParameters(
    val threeDsServerTransactionId: String? = null,
    val acsTransactionId: String? = null,
    private val acsRefNumber: String? = null,
    val acsSignedContent: String? = null,
    private val threeDSRequestorAppURL: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is ChallengeParameters -> false
            threeDsServerTransactionId != other.threeDsServerTransactionId -> false
            acsTransactionId != other.acsTransactionId -> false
            acsRefNumber != other.acsRefNumber -> false
            acsSignedContent != other.acsSignedContent -> false
            threeDSRequestorAppURL != other.threeDSRequestorAppURL -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        // A null field adds 0, and each step multiplies by 31, so the field order changes the
        // result. Int overflow wraps silently.
        var result = threeDsServerTransactionId?.hashCode() ?: 0
        result = 31 * result + (acsTransactionId?.hashCode() ?: 0)
        result = 31 * result + (acsRefNumber?.hashCode() ?: 0)
        result = 31 * result + (acsSignedContent?.hashCode() ?: 0)
        result = 31 * result + (threeDSRequestorAppURL?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ChallengeParameters(threeDsServerTransactionId=$threeDsServerTransactionId, " +
                "acsTransactionId=$acsTransactionId, " +
                "acsRefNumber=$acsRefNumber, " +
                "acsSignedContent=$acsSignedContent, " +
                "threeDSRequestorAppURL=$threeDSRequestorAppURL)"
    }

    /**
     * flags is ignored. A null field is written as a null string and reads back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(threeDsServerTransactionId)
        out.writeString(acsTransactionId)
        out.writeString(acsRefNumber)
        out.writeString(acsSignedContent)
        out.writeString(threeDSRequestorAppURL)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChallengeParameters> {
            override fun createFromParcel(parcel: Parcel): ChallengeParameters {
                // The five reads fill the constructor parameters by position, so reordering either
                // side would swap values between fields.
                return ChallengeParameters(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChallengeParameters?> {
                return arrayOfNulls(size)
            }
        }
    }
}
