package contacts.core

import android.content.Context

/**
 * Entry point to the device's contacts provider.
 */
interface Contacts {
    /**
     * All contacts, or those matching a search text.
     */
    fun broadQuery(): ContactsChannelQuery

    /**
     * The contacts that own a phone number.
     */
    fun phoneLookupQuery(): ContactsFlowQuery
}

/**
 * Creates a [Contacts] that reads through the application context.
 */
fun Contacts(context: Context): Contacts = ContactsImpl(context.applicationContext)

private class ContactsImpl(private val context: Context) : Contacts {
    override fun broadQuery(): ContactsChannelQuery = ContactsChannelQuery(ContactsReader(context))

    override fun phoneLookupQuery(): ContactsFlowQuery = ContactsFlowQuery(ContactsReader(context))
}
