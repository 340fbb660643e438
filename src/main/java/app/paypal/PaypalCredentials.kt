/*
 * Parcelable pair of a secure element string and a nonce, written by writeToParcel and rebuilt by
 * the CREATOR companion; equality and hashing cover both strings.
 */
package app.paypal

import android.os.Parcel
import android.os.Parcelable

class PaypalCredentials(
    val secureElement: String,
    val nonce: String
) : Parcelable {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    // Write order must match createFromParcel, which reads the secure element first and the nonce
    // second.
    dest.writeString(secureElement)
    dest.writeString(nonce)
  }

  override fun toString() = "AddPaypalMethodData(secureElement=$secureElement, nonce=$nonce)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is PaypalCredentials) return false
    if (secureElement != other.secureElement) return false
    if (nonce != other.nonce) return false
    return true
  }

  override fun hashCode(): Int {
    var result = secureElement.hashCode()
    result = 31 * result + nonce.hashCode()
    return result
  }

  companion object CREATOR : Parcelable.Creator<PaypalCredentials> {
    override fun createFromParcel(parcel: Parcel): PaypalCredentials {
      // Both reads use !!, so a parcel holding a null string at either position throws here.
      return PaypalCredentials(parcel.readString()!!, parcel.readString()!!)
    }

    override fun newArray(size: Int): Array<PaypalCredentials?> {
      return arrayOfNulls(size)
    }
  }
}
