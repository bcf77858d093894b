/*
 * Serves a test address book to the app through a ContentProvider registered under the contacts
 * authority. Rows live in an in-memory SQLite table shaped like ContactsContract.Data. add writes
 * a name row and one row per number under a new contact id, then notifies observers of the
 * contacts URI. query answers phone_lookup URIs by matching numbers and passes every other URI
 * straight to the data table.
 */
package de.priviza.app.satellite.app.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds
import org.robolectric.Robolectric

/**
 * The phone's address book in a test: a contacts provider (authority com.android.contacts) over
 * one table of ContactsContract.Data rows, answering the Data table and the phone lookup.
 */
class PhoneContacts : ContentProvider() {

    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each installed provider starts empty.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, raw_contact_id INTEGER, mimetype TEXT, " +
                "display_name TEXT, data1 TEXT, data2 TEXT, data3 TEXT, photo_uri TEXT, photo_thumb_uri TEXT)",
        )
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
        when (uri.pathSegments.firstOrNull()) {
            "phone_lookup" -> db.rawQuery(
                "SELECT DISTINCT contact_id AS _id FROM data WHERE mimetype = ? AND replace(data1, ' ', '') = ?",
                arrayOf(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, uri.lastPathSegment!!.replace(" ", "")),
            )
            else -> db.query("data", projection, selection, selectionArgs, null, null, sortOrder)
        }

    /** Adds a contact with [given] and [family] name and its numbers (number to Phone.TYPE_*). */
    fun add(given: String, family: String, vararg numbers: Pair<String, Int>) {
        // Ids come from counting the contacts already present: the first add gets 1 and the second
        // gets 2. This holds because rows are never deleted.
        val contactId = (db.compileStatement("SELECT count(DISTINCT contact_id) FROM data").simpleQueryForLong() + 1)
        fun row(mimetype: String, vararg values: Pair<String, String>) = db.insert("data", null, ContentValues().apply {
            put("contact_id", contactId)
            put("raw_contact_id", contactId)
            put("mimetype", mimetype)
            put("display_name", "$given $family")
            values.forEach { (column, value) -> put(column, value) }
        })
        // The name row keeps the display name in data1, the given name in data2 and the family
        // name in data3, as StructuredName defines those columns.
        row(CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, "data1" to "$given $family", "data2" to given, "data3" to family)
        // Phone rows keep the number in data1 and the Phone.TYPE_* constant, as text, in data2.
        numbers.forEach { (number, type) -> row(CommonDataKinds.Phone.CONTENT_ITEM_TYPE, "data1" to number, "data2" to type.toString()) }
        // The change notice lets an app already observing the contacts URI reload after a late
        // add.
        context!!.contentResolver.notifyChange(ContactsContract.Contacts.CONTENT_URI, null)
    }

    /**
     * Writes through the resolver are ignored: insert returns no URI, and delete and update report
     * zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0

    companion object {
        /** Puts the address book on the phone (before the app reads it). */
        fun install(): PhoneContacts = Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
    }
}
