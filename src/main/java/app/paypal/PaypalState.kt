/*
 * Sealed set of states for the PayPal payment-method flow, each exposing an optional client token
 * and optional credentials that default to null in the interface. The Parcelable states pair
 * writeToParcel with a CREATOR that reads fields back in the same order. Singletons use fixed hash
 * codes and data states compare by field, so operators such as distinctUntilChanged drop repeated
 * equal states.
 */
package app.paypal

import android.os.Parcel
import android.os.Parcelable
import text.ref.ErrorMessage

sealed interface PaypalState {
  /**
   * These defaults let states without a token or credentials skip overriding them; states that
   * carry data override them with constructor properties.
   */
  val clientToken: String? get() = null
  val addPaypalMethodData: PaypalCredentials? get() = null

  /** Getting the client token. */
  object PaypalStateIdle : PaypalState {
    /**
     * Delegates to the interface defaults, so this state always reports a null token and null
     * credentials.
     */
    override val clientToken: String? get() = super.clientToken
    override val addPaypalMethodData: PaypalCredentials? get() = super.addPaypalMethodData

    override fun toString() = "GettingClientToken"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateIdle) return false

      return true
    }

    /**
     * Constant because only the one object instance exists, which keeps it consistent with equals.
     */
    override fun hashCode(): Int {
      return -1979948836
    }
  }

  /** Running the paypal flow. */
  class PaypalStateEntered internal constructor(override val clientToken: String) : PaypalState, Parcelable {
    /**
     * Carries only the token; credentials stay at the null default, and only the token is written
     * to a parcel.
     */
    override val addPaypalMethodData: PaypalCredentials? get() = super.addPaypalMethodData

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeString(clientToken)
    }

    override fun toString() = "RunningPaypalFlow(clientToken=$clientToken)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateEntered) return false
      if (clientToken != other.clientToken) return false
      return true
    }

    override fun hashCode(): Int {
      return clientToken.hashCode()
    }

    companion object CREATOR : Parcelable.Creator<PaypalStateEntered> {
      override fun createFromParcel(parcel: Parcel): PaypalStateEntered {
        return PaypalStateEntered(parcel.readString()!!)
      }

      override fun newArray(size: Int): Array<PaypalStateEntered?> {
        return arrayOfNulls(size)
      }
    }
  }

  /** Completing the paypal flow. */
  class PaypalStateFailed internal constructor(override val clientToken: String) : PaypalState {

    /**
     * Carries a token only, like the entered state; this type is not Parcelable, so it has no
     * parcel form.
     */
    override val addPaypalMethodData: PaypalCredentials? get() = super.addPaypalMethodData
    override fun toString() = "CompletingPaypalFlow(clientToken=$clientToken)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateFailed) return false
      if (clientToken != other.clientToken) return false
      return true
    }

    override fun hashCode(): Int {
      return clientToken.hashCode()
    }

  }

  /** Adding the paypal payment method. */
  class PaypalStateSubmitted internal constructor(
      override val clientToken: String,
      override val addPaypalMethodData: PaypalCredentials) : PaypalState {

    /**
     * Requires both a token and credentials; not Parcelable, so it has no parcel form.
     */
    override fun toString() =
        "AddingPaypalMethod(clientToken=$clientToken, addPaypalMethodData=$addPaypalMethodData)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateSubmitted) return false
      if (clientToken != other.clientToken) return false
      if (addPaypalMethodData != other.addPaypalMethodData) return false
      return true
    }

    override fun hashCode(): Int {
      var result = clientToken.hashCode()
      result = 31 * result + addPaypalMethodData.hashCode()
      return result
    }
  }

  /** Idle state, optionally with an error message. */
  class PaypalStateLoaded internal constructor(
      val errorMessage: ErrorMessage?,
      override val clientToken: String?,
      override val addPaypalMethodData: PaypalCredentials?) : PaypalState,
      Parcelable {

    override fun describeContents(): Int {
      return 0
    }

    /**
     * Layout: error message parcelable, token string (may be null), then an int flag of 0 or 1
     * marking whether credentials follow, then their two strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeParcelable(errorMessage, flags)
      dest.writeString(clientToken)
      // Nullable credentials need this presence flag because PaypalCredentials writes its strings
      // directly with no null marker of its own.
      if (addPaypalMethodData == null) {
        dest.writeInt(0)
      } else {
        dest.writeInt(1)
        addPaypalMethodData.writeToParcel(dest, flags)
      }
    }

    override fun toString() =
        "Idle(errorMessage=$errorMessage, clientToken=$clientToken, addPaypalMethodData=$addPaypalMethodData)"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateLoaded) return false
      if (errorMessage != other.errorMessage) return false
      if (clientToken != other.clientToken) return false
      if (addPaypalMethodData != other.addPaypalMethodData) return false
      return true
    }

    override fun hashCode(): Int {
      var result = errorMessage?.hashCode() ?: 0
      result = 31 * result + (clientToken?.hashCode() ?: 0)
      result = 31 * result + (addPaypalMethodData?.hashCode() ?: 0)
      return result
    }

    companion object CREATOR : Parcelable.Creator<PaypalStateLoaded> {
      override fun createFromParcel(parcel: Parcel): PaypalStateLoaded {
        // Reads in the order writeToParcel wrote: error message, token, then the flag; flag 0
        // gives null credentials, any other value reads the two credential strings.
        return PaypalStateLoaded(
            errorMessage = parcel.readParcelable(PaypalStateLoaded::class.java.classLoader),
            clientToken = parcel.readString(),
            addPaypalMethodData = if (parcel.readInt() == 0) null else PaypalCredentials.CREATOR.createFromParcel(parcel))
      }

      override fun newArray(size: Int): Array<PaypalStateLoaded?> {
        return arrayOfNulls(size)
      }
    }
  }

  /** The flow finished successfully. */
  object PaypalStateReady : PaypalState, Parcelable {
    /**
     * Singleton with no data; both properties fall back to the interface defaults of null.
     */
    override val addPaypalMethodData: PaypalCredentials? get() = super.addPaypalMethodData
    override val clientToken: String? get() = super.clientToken

    override fun describeContents(): Int {
      return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      // Writes one int, which createFromParcel consumes and ignores, so both sides advance the
      // parcel by the same amount.
      dest.writeInt(1)
    }

    override fun toString() = "Success"

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is PaypalStateReady) return false

      return true
    }

    override fun hashCode(): Int {
      return -1948010127
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<PaypalStateReady> {
      override fun createFromParcel(parcel: Parcel): PaypalStateReady {
        val unused = parcel.readInt()
        // Returns the existing singleton rather than a new object, so identity checks against
        // PaypalStateReady still hold after restore.
        return PaypalStateReady
      }

      override fun newArray(size: Int): Array<PaypalStateReady?> {
        return arrayOfNulls(size)
      }
    }
  }
}
