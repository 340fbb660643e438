/*
 * A stateless MediaSource that accepts no remote URL: it resolves every URL to null and reports a
 * -1 by -1 size.
 */
package app.media

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.util.Size

/**
 * Media source that supports no remote URL and resolves nothing.
 */
class RemoteMedia : MediaSource {

    override fun describeContents() = 0

    override fun isSupported(remoteUrl: String): Boolean {
        return false
    }

    override fun resolveUri(remoteUrl: String): Uri? {
        return null
    }

    override fun getSize(remoteUrl: String): Size? {
        return Size(-1, -1)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
    }

    companion object CREATOR : Parcelable.Creator<RemoteMedia> {

        /**
         * Reads nothing from the parcel, which matches the empty writeToParcel, so every
         * unparcelled copy is a fresh instance.
         */
        override fun createFromParcel(source: Parcel?): RemoteMedia {
            return RemoteMedia()
        }

        override fun newArray(size: Int): Array<RemoteMedia?> {
            return arrayOfNulls(size)
        }
    }
}
