/*
 * The two id lookups narrow the contacts down first, and read then fetches their Data rows. Null
 * ids mean no narrowing, while an empty set means no contacts. Every provider call goes through
 * query, which turns a SecurityException or a null cursor into an empty list and checks cancel
 * before each row. read turns rows into column-to-text maps and groups them by contact, then by
 * raw contact; toRawContact picks out the name, nickname and phone rows by MIME type.
 */
package contacts.core

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds

/**
 * Reads contacts from the Data table of the contacts provider. Without the contacts permission, or
 * without a provider, every read is empty.
 */
internal class ContactsReader(private val context: Context) {

    /**
     * These three MIME types fill the first three placeholders of each Data selection, in this
     * order.
     */
    private val kinds = listOf(
        CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
        CommonDataKinds.Nickname.CONTENT_ITEM_TYPE,
        CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
    )

    /**
     * Ids of the contacts with a name, nickname or number containing [searchString]; null means
     * all contacts.
     */
    fun contactIdsMatching(searchString: String?): Set<Long>? {
        // Blank means no filter, which read takes as every contact.
        if (searchString.isNullOrBlank()) return null
        // toSet makes a contact with several matching rows appear once.
        return query(
            uri = ContactsContract.Data.CONTENT_URI,
            projection = arrayOf(ContactsContract.Data.CONTACT_ID),
            selection = "${ContactsContract.Data.MIMETYPE} IN (?, ?, ?) AND " +
                "(${ContactsContract.Data.DISPLAY_NAME} LIKE ? OR ${ContactsContract.Data.DATA1} LIKE ?)",
            selectionArgs = (kinds + "%$searchString%" + "%$searchString%").toTypedArray(),
        ) { cursor -> cursor.getLong(0) }.toSet()
    }

    /**
     * Ids of the contacts that own [number].
     */
    fun contactIdsOwning(number: String): Set<Long> =
        query(
            uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
            projection = arrayOf(ContactsContract.PhoneLookup._ID),
        ) { cursor -> cursor.getLong(0) }.toSet()

    /**
     * The contacts with [contactIds] (all when null) with their names, nicknames and numbers.
     */
    fun read(include: Set<ContactField>, contactIds: Set<Long>?, cancel: () -> Boolean): List<Contact> {
        // An empty set skips the provider entirely; only null means all contacts.
        if (contactIds != null && contactIds.isEmpty()) return emptyList()
        // distinct drops included columns that are already in the base list, such as a data1
        // field.
        val columns = (
            listOf(
                ContactsContract.Data.CONTACT_ID,
                ContactsContract.Data.RAW_CONTACT_ID,
                ContactsContract.Data.MIMETYPE,
                // The value, type and label of every kind of data.
                ContactsContract.Data.DATA1,
                ContactsContract.Data.DATA2,
                ContactsContract.Data.DATA3,
            ) + include.map { it.columnName }
            ).distinct()
        // At most 900 ids a query, below SQLite's smallest limit of 999 bound parameters.
        val rows = (contactIds?.chunked(900) ?: listOf(null)).flatMap { chunk ->
            val idSelection = chunk?.let { ids ->
                " AND ${ContactsContract.Data.CONTACT_ID} IN (${ids.joinToString { "?" }})"
            } ?: ""
            query(
                uri = ContactsContract.Data.CONTENT_URI,
                projection = columns.toTypedArray(),
                selection = "${ContactsContract.Data.MIMETYPE} IN (?, ?, ?)$idSelection",
                selectionArgs = (kinds + chunk.orEmpty().map { it.toString() }).toTypedArray(),
                cancel = cancel,
            ) { cursor -> columns.associateWith { cursor.stringOrNull(it) } }
        }

        return rows
            .groupBy { it[ContactsContract.Data.CONTACT_ID]?.toLongOrNull() }
            .filterKeys { it != null }
            .map { (contactId, contactRows) ->
                val first = contactRows.first()
                Contact(
                    id = contactId!!,
                    displayNamePrimary = first[ContactsContract.Data.DISPLAY_NAME],
                    photoUri = first[ContactsContract.Data.PHOTO_URI]?.let(Uri::parse),
                    photoThumbnailUri = first[ContactsContract.Data.PHOTO_THUMBNAIL_URI]?.let(Uri::parse),
                    rawContacts = contactRows
                        .groupBy { it[ContactsContract.Data.RAW_CONTACT_ID]?.toLongOrNull() ?: 0L }
                        .map { (rawContactId, rawRows) -> rawRows.toRawContact(rawContactId) },
                )
            }
    }

    private fun List<Map<String, String?>>.toRawContact(rawContactId: Long): RawContact {
        fun rowsOf(kind: String) = filter { it[ContactsContract.Data.MIMETYPE] == kind }
        // Only the first name row of a raw contact is used.
        val nameRow = rowsOf(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE).firstOrNull()
        return RawContact(
            id = rawContactId,
            name = nameRow?.let {
                Name(
                    displayName = it[CommonDataKinds.StructuredName.DISPLAY_NAME],
                    givenName = it[CommonDataKinds.StructuredName.GIVEN_NAME],
                    familyName = it[CommonDataKinds.StructuredName.FAMILY_NAME],
                )
            },
            nickname = rowsOf(CommonDataKinds.Nickname.CONTENT_ITEM_TYPE)
                .firstNotNullOfOrNull { it[CommonDataKinds.Nickname.NAME] },
            phones = rowsOf(CommonDataKinds.Phone.CONTENT_ITEM_TYPE).map {
                Phone(
                    number = it[CommonDataKinds.Phone.NUMBER],
                    type = Phone.Type.fromValue(it[CommonDataKinds.Phone.TYPE]?.toIntOrNull()),
                    label = it[CommonDataKinds.Phone.LABEL],
                )
            },
        )
    }

    private fun <T> query(
        uri: Uri,
        projection: Array<String>,
        selection: String? = null,
        selectionArgs: Array<String>? = null,
        cancel: () -> Boolean = { false },
        mapRow: (Cursor) -> T,
    ): List<T> {
        val cursor = try {
            context.contentResolver.query(uri, projection, selection, selectionArgs, null)
        } catch (e: SecurityException) {
            null
        } ?: return emptyList()
        return cursor.use {
            buildList {
                // cancel is checked before each row, so stopping keeps the rows read so far; use
                // closes the cursor either way.
                while (!cancel() && it.moveToNext()) {
                    add(mapRow(it))
                }
            }
        }
    }

    private fun Cursor.stringOrNull(column: String): String? {
        val index = getColumnIndex(column)
        // getColumnIndex gives -1 for a column that is not in the projection, which reads as null.
        return if (index < 0 || isNull(index)) null else getString(index)
    }
}
