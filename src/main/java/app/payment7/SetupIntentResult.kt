/*
 * Wraps a SetupIntent with an integer outcome and an optional failure message, passes the outcome
 * up to IntentResult, and gives the result value equality and Parcelable support. writeToParcel
 * writes the intent, then the outcome int, then the message, and the nested creator reads them
 * back in that same order. Any change to one side must be mirrored on the other, or unparcelled
 * fields will shift.
 */
package app.payment7

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.model.SetupIntent

class SetupIntentResult(
    private val intent: SetupIntent,
    private val outcomeFromFlow: Int,
    private val failureMessage: String?
) : IntentResult(outcomeFromFlow) {
    override fun getIntent(): SetupIntent = intent

    override fun getFailureMessage(): String? = failureMessage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SetupIntentResult) return false

        if (intent != other.intent) return false
        if (outcomeFromFlow != other.outcomeFromFlow) return false
        if (failureMessage != other.failureMessage) return false

        return true
    }

    /**
     * Folds the three fields with multiplier 31, matching the fields compared in equals. A null
     * message adds 0.
     */
    override fun hashCode() =
        31 * (31 * intent.hashCode() + outcomeFromFlow.hashCode()) + (failureMessage?.hashCode() ?: 0)

    override fun describeContents() = 0

    override fun toString() =
        "SetupIntentResult(intent=$intent, outcomeFromFlow=$outcomeFromFlow, failureMessage=$failureMessage)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        intent.writeToParcel(this, flags)
        writeInt(outcomeFromFlow)
        writeString(failureMessage)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SetupIntentResult> = SetupIntentResultCreator()
    }


    class SetupIntentResultCreator : Parcelable.Creator<SetupIntentResult> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. SetupIntent's own
         * creator consumes its part of the parcel first.
         */
        override fun createFromParcel(parcel: Parcel): SetupIntentResult = with(parcel) {
            SetupIntentResult(
                intent = SetupIntent.CREATOR.createFromParcel(this),
                outcomeFromFlow = readInt(),
                failureMessage = readString()
            )
        }

        override fun newArray(size: Int): Array<SetupIntentResult?> = arrayOfNulls(size)
    }
}
