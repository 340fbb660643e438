/*
 * Represents the account a payment is made from, as a Parcelable with two cases: a US bank account
 * with a name and an optional email, and instant debits with an optional email and an optional
 * Stripe Financial Connections session context. Each case writes its fields to the parcel and
 * reads them back in the same order through its own CREATOR.
 */
package app.payment11

import android.os.Parcel
import android.os.Parcelable
import com.stripe.android.financialconnections.FinancialConnectionsSheet

sealed interface PaymentAccount : Parcelable {
    data class USBankAccount(
        val name: String,
        val email: String?
    ) : Parcelable, PaymentAccount {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
            out.writeString(email)
        }

        companion object {
            private class USBankAccountCreator : Parcelable.Creator<USBankAccount> {
                override fun createFromParcel(parcel: Parcel) =
                    USBankAccount(parcel.readString()!!, parcel.readString())

                override fun newArray(size: Int) = arrayOfNulls<USBankAccount>(size)
            }
            @JvmField
            val CREATOR: Parcelable.Creator<USBankAccount> = USBankAccountCreator()
        }
    }

    data class InstantDebits(
        val email: String?,
        val elementsSessionContext: FinancialConnectionsSheet.ElementsSessionContext?,
    ) : Parcelable, PaymentAccount {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(email)
            out.writeParcelable(elementsSessionContext, flags)
        }

        companion object {
            private class InstantDebitsCreator : Parcelable.Creator<InstantDebits> {
                override fun createFromParcel(parcel: Parcel) =
                    InstantDebits(
                        parcel.readString(),
                        parcel.readParcelable(InstantDebits::class.java.classLoader),
                    )

                override fun newArray(size: Int) = arrayOfNulls<InstantDebits>(size)
            }
            @JvmField
            val CREATOR: Parcelable.Creator<InstantDebits> = InstantDebitsCreator()
        }
    }
}
