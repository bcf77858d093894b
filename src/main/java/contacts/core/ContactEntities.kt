package contacts.core

import android.net.Uri

/**
 * A contact of the address book with its raw contacts (one per account it is stored in).
 */
data class Contact(
    val id: Long,
    val displayNamePrimary: String?,
    val photoUri: Uri?,
    val photoThumbnailUri: Uri?,
    val rawContacts: List<RawContact>,
)

data class RawContact(
    val id: Long,
    val name: Name?,
    val nickname: String?,
    val phones: List<Phone>,
)

data class Name(
    val displayName: String?,
    val givenName: String?,
    val familyName: String?,
)

data class Phone(
    val number: String?,
    val type: Type?,
    val label: String?,
) {
    /**
     * The phone types of the contacts provider; [value] is the stored type code.
     */
    enum class Type(val value: Int) {
        CUSTOM(0),
        HOME(1),
        MOBILE(2),
        WORK(3),
        FAX_WORK(4),
        FAX_HOME(5),
        PAGER(6),
        OTHER(7),
        CALLBACK(8),
        CAR(9),
        COMPANY_MAIN(10),
        ISDN(11),
        MAIN(12),
        OTHER_FAX(13),
        RADIO(14),
        TELEX(15),
        TTY_TDD(16),
        WORK_MOBILE(17),
        WORK_PAGER(18),
        ASSISTANT(19),
        MMS(20),
        ;

        companion object {
            fun fromValue(value: Int?): Type? = entries.firstOrNull { it.value == value }
        }
    }
}

/**
 * The names of all raw contacts of this contact.
 */
fun Contact.names(): List<Name> = rawContacts.mapNotNull { it.name }

/**
 * The phone numbers of all raw contacts of this contact.
 */
fun Contact.phones(): List<Phone> = rawContacts.flatMap { it.phones }
