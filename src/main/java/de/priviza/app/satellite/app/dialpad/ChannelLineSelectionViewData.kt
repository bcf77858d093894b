/*
 * Pairs a channel with the outgoing phone number used on it for dialpad line selection, and
 * implements Parcelable by hand. Equality, hashing and the parcel layout all use exactly these two
 * values. writeToParcel and the nested Creator write and read them in the same order.
 */
package de.priviza.app.satellite.app.dialpad

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.channel.model.Channel
import de.priviza.app.satellite.core.ui.components.channel.renderedName
import de.priviza.app.satellite.util.localFormattedNumber

class ChannelLineSelectionViewData(
    val connection: Channel,
    val outgoingNumber: CallerId.PhoneNumber,
) : Parcelable {
    /**
     * The getter is composable, so name can only be read during composition.
     */
    val name: String
        @Composable get() = connection.renderedName

    /**
     * Uses the locally formatted number when formatting yields one, and falls back to the raw
     * value when it returns null.
     */
    val number: String
        get() = outgoingNumber.localFormattedNumber()?.value ?: outgoingNumber.value

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ChannelLineSelectionViewData) return false

        if (connection != other.connection) return false
        if (outgoingNumber != other.outgoingNumber) return false
        return true
    }

    override fun hashCode(): Int {
        var result = connection.hashCode()
        result = 31 * result + outgoingNumber.hashCode()
        return result
    }

    override fun toString(): String =
        "ChannelLineSelectionViewData(connection=$connection, outgoingNumber=$outgoingNumber)"

    /**
     * createFromParcel reads the channel first and the number second and casts each, so swapping
     * these writes would make the casts fail.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeValue(connection)
            writeValue(outgoingNumber)
        }
    }

    class Creator : Parcelable.Creator<ChannelLineSelectionViewData> {
        override fun createFromParcel(parcel: Parcel): ChannelLineSelectionViewData {
            val channel = parcel.readValue(ChannelLineSelectionViewData::class.java.classLoader) as Channel
            val outgoingNumber = parcel.readValue(ChannelLineSelectionViewData::class.java.classLoader) as CallerId.PhoneNumber
            return ChannelLineSelectionViewData(channel, outgoingNumber)
        }

        override fun newArray(size: Int): Array<ChannelLineSelectionViewData?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android looks up a static CREATOR field to unparcel this class, and JvmField exposes it
         * as a plain static field rather than behind a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelLineSelectionViewData> = Creator()
    }
}
