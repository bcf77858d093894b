/*
 * Names the Data-table columns of each kind of contact data as GenericDataField sets. The same
 * generic column, such as data1, holds a different value in each kind, because the row's MIME type
 * decides its meaning. Each class builds its set once when it is created, and fields returns that
 * stored set, while MiscFields builds a new set on every read. @JvmField exposes each column to
 * Java as a plain field without a getter.
 */
package contacts.core

import kotlin.jvm.JvmField

/**
 * Group membership rows: the group row id.
 */
class GroupMembershipFields : ContactFieldSet<GenericDataField>() {
    /**
     * Group membership rows keep the group's row id in data1.
     */
    @JvmField
    val groupRowId = GenericDataField("data1", required = false)

    /**
     * Built once per instance; fields returns this same set.
     */
    val fieldSet: Set<GenericDataField> = setOf(groupRowId)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Nickname rows: the nickname and its type. photoHolderField is the contact's photo column,
 * read along with them.
 */
class NicknameFields : ContactFieldSet<GenericDataField>() {
    /**
     * data1 holds the nickname, data2 its type code and data3 the label, the same layout the
     * email, event, relation and SIP rows below use.
     */
    @JvmField
    val name = GenericDataField("data1", required = false)
    @JvmField
    val type = GenericDataField("data2", required = false)
    @JvmField
    val label = GenericDataField("data3", required = false)
    /**
     * This is not a Data column of nicknames: photo_uri is the contact's photo column, the same
     * one that MiscFields.photoUri names.
     */
    @JvmField
    val photoHolderField = GenericDataField("photo_uri", required = false)

    val fieldSet: Set<GenericDataField> = setOf(name, type, label, photoHolderField)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Email rows: address, type and label.
 */
class EmailFields : ContactFieldSet<GenericDataField>() {
    /**
     * data1 holds the address itself; type and label follow the nickname layout.
     */
    @JvmField
    val address = GenericDataField("data1", required = false)
    @JvmField
    val type = GenericDataField("data2", required = false)
    @JvmField
    val label = GenericDataField("data3", required = false)

    val fieldSet: Set<GenericDataField> = setOf(address, type, label)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Event rows (e.g. birthday): date, type and label.
 */
class EventFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val date = GenericDataField("data1", required = false)
    @JvmField
    val type = GenericDataField("data2", required = false)
    @JvmField
    val label = GenericDataField("data3", required = false)

    val fieldSet: Set<GenericDataField> = setOf(date, type, label)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Identity rows: identity and namespace.
 */
class IdentityFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val identity = GenericDataField("data1", required = false)
    /**
     * For identity rows, data2 holds the namespace rather than a type code.
     */
    @JvmField
    val namespace = GenericDataField("data2", required = false)

    val fieldSet: Set<GenericDataField> = setOf(identity, namespace)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Note rows: the note text.
 */
class NoteFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val note = GenericDataField("data1", required = false)

    val fieldSet: Set<GenericDataField> = setOf(note)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Structured name rows: display, given, family and middle name.
 */
class StructuredNameFields : ContactFieldSet<GenericDataField>() {
    /**
     * Here data1 is the display name, and data2 and data3 are the given and family names. The
     * middle name sits in data5, so data4 is not read.
     */
    @JvmField
    val displayName = GenericDataField("data1", required = false)
    @JvmField
    val givenName = GenericDataField("data2", required = false)
    @JvmField
    val familyName = GenericDataField("data3", required = false)
    @JvmField
    val middleName = GenericDataField("data5", required = false)

    val fieldSet: Set<GenericDataField> = setOf(displayName, givenName, familyName, middleName)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Postal address rows: formatted address, street, city and postcode.
 */
class StructuredPostalFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val formattedAddress = GenericDataField("data1", required = false)
    /**
     * Street, city and postcode sit in data4, data7 and data9; the columns between them are not
     * read.
     */
    @JvmField
    val street = GenericDataField("data4", required = false)
    @JvmField
    val city = GenericDataField("data7", required = false)
    @JvmField
    val postcode = GenericDataField("data9", required = false)

    val fieldSet: Set<GenericDataField> = setOf(formattedAddress, street, city, postcode)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Website rows: the url.
 */
class WebsiteFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val url = GenericDataField("data1", required = false)

    val fieldSet: Set<GenericDataField> = setOf(url)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Relation rows: name, type and label.
 */
class RelationFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val name = GenericDataField("data1", required = false)
    @JvmField
    val type = GenericDataField("data2", required = false)
    @JvmField
    val label = GenericDataField("data3", required = false)

    val fieldSet: Set<GenericDataField> = setOf(name, type, label)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Organization rows: company and title.
 */
class OrganizationFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val company = GenericDataField("data1", required = false)
    /**
     * The title is in data4; data2 and data3 are not part of this set.
     */
    @JvmField
    val title = GenericDataField("data4", required = false)

    val fieldSet: Set<GenericDataField> = setOf(company, title)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * SIP address rows: address, type and label.
 */
class SipAddressFields : ContactFieldSet<GenericDataField>() {
    @JvmField
    val sipAddress = GenericDataField("data1", required = false)
    @JvmField
    val type = GenericDataField("data2", required = false)
    @JvmField
    val label = GenericDataField("data3", required = false)

    val fieldSet: Set<GenericDataField> = setOf(sipAddress, type, label)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Photo rows: the photo file id and the thumbnail bytes.
 */
class PhotoFields : ContactFieldSet<GenericDataField>() {
    /**
     * Photo rows use data14 for the id of the full-size photo file and data15 for the thumbnail
     * bytes, not data1.
     */
    @JvmField
    val photoFileId = GenericDataField("data14", required = false)
    @JvmField
    val photoThumbnail = GenericDataField("data15", required = false)

    val fieldSet: Set<GenericDataField> = setOf(photoFileId, photoThumbnail)
    override val fields: Set<GenericDataField> get() = fieldSet
}

/**
 * Columns that belong to no data kind: the contact's display name and photo addresses.
 */
data object MiscFields : ContactFieldSet<GenericDataField>() {
    /**
     * These are contact-wide columns that each Data row carries, which is why ContactsReader can
     * take them from a contact's first row.
     */
    @JvmField
    val displayNamePrimary = GenericDataField("display_name", required = false)
    @JvmField
    val photoUri = GenericDataField("photo_uri", required = false)
    @JvmField
    val photoThumbnailUri = GenericDataField("photo_thumb_uri", required = false)

    /**
     * There is no stored fieldSet here, so each read of fields builds a new set of the three
     * columns.
     */
    override val fields: Set<GenericDataField> get() = setOf(displayNamePrimary, photoUri, photoThumbnailUri)
}
