/*
 * Defines parcelable navigation targets for an event screen: either a caller-ID string or a
 * contact with its origin and phone numbers. Each variant writes its fields to a Parcel and reads
 * them back in the same order through its secondary constructor, which its CREATOR calls.
 */
package de.priviza.app.satellite.app.inbox

import android.os.Parcel
import android.os.Parcelable
import de.priviza.app.satellite.core.domain.contacts.model.ContactId
import de.priviza.app.satellite.core.domain.contacts.model.ContactOrigin

sealed interface EventNavigationArgs : Parcelable {

    data class CallerId(val callerIdString: String) : EventNavigationArgs {

        /**
         * A null string read from the parcel makes the !! throw instead of building the object.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        /**
         * Parsed anew from the stored string on each access rather than held as a field, so only
         * the plain string goes into the parcel.
         */
        val id: de.priviza.app.satellite.core.domain.call.model.number.CallerId
            get() = de.priviza.app.satellite.core.domain.call.model.number.CallerId.of(callerIdString)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(callerIdString)
        }

        override fun describeContents(): Int {
            // Returning 0 marks that no file descriptors are written into the parcel.
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<CallerId> {
                override fun createFromParcel(parcel: Parcel): CallerId {
                    return CallerId(parcel)
                }

                override fun newArray(size: Int): Array<CallerId?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    companion object {
        private val anonymous = CallerId("anonymous")
    }

    data class Contact(val contactId: String, val origin: ContactOrigin, val phoneNumbers: Set<String>) : EventNavigationArgs {

        /**
         * Reads fields in the exact order writeToParcel writes them: id, origin name, count, then
         * that many numbers.
         */
        constructor(parcel: Parcel) : this(
            contactId = parcel.readString()!!,
            origin = ContactOrigin.valueOf(parcel.readString()!!),
            phoneNumbers = buildSet {
                // The count prefix sets how many strings follow; a count of 0 yields an empty set.
                repeat(parcel.readInt()) {
                    add(parcel.readString()!!)
                }
            },
        )

        val contactIdentifier: Pair<ContactId, ContactOrigin>
            get() = Pair(ContactId(contactId), origin)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(contactId)
            // Stored by enum name so valueOf in the parcel constructor can restore it.
            parcel.writeString(origin.name)
            // Size goes first so the reader knows how many strings to consume; for example, the
            // set {a, b} writes 2, a, b.
            parcel.writeInt(phoneNumbers.size)
            phoneNumbers.forEach { phoneNumber ->
                parcel.writeString(phoneNumber)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Contact> {
                override fun createFromParcel(parcel: Parcel): Contact {
                    return Contact(parcel)
                }

                override fun newArray(size: Int): Array<Contact?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
