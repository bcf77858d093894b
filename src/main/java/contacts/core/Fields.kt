/*
 * A singleton registry that owns one instance of each field group plus a few generic data fields,
 * and flattens them into the set returned by fields. The union is built lazily on the first read
 * of fields from each group's own fields, so every group property above must already be set; as
 * declared properties they are. miscFields and primaryPhotoHolder are exposed but are not added to
 * that union. basicFields builds a separate ordered list from each group's fieldSet, using phone's
 * addressFields in place of a fieldSet.
 */
package contacts.core

import kotlin.jvm.JvmField

data object Fields : ContactFieldSet<ContactField>() {
    @JvmField
    val groupMembership = GroupMembershipFields()

    @JvmField
    val nickname = NicknameFields()
    @JvmField
    val id = GenericDataField("_id", required = true)
    /**
     * Here required is passed by position as false, unlike the other generic fields.
     */
    @JvmField
    val isReadOnly = GenericDataField("is_read_only", false)
    @JvmField
    val email = EmailFields()
    @JvmField
    val event = EventFields()
    @JvmField
    val identity = IdentityFields()
    @JvmField
    val note = NoteFields()
    @JvmField
    val isPrimary = GenericDataField("is_primary", required = true)
    @JvmField
    val isSuperPrimary = GenericDataField("is_super_primary", required = true)
    val mimetypeField = GenericDataField("mimetype", required = true)

    @JvmField
    val structuredName = StructuredNameFields()

    @JvmField
    val structuredPostal = StructuredPostalFields()

    @JvmField
    val phone = PhoneFields()

    @JvmField
    val website = WebsiteFields()

    @JvmField
    val relation = RelationFields()

    @JvmField
    val contact = ContactFields()

    @JvmField
    val organization = OrganizationFields()

    @JvmField
    val sipAddress = SipAddressFields()

    @JvmField
    val photo = PhotoFields()

    @JvmField
    val data1 = Data1Fields()

    @JvmField
    val miscFields = MiscFields

    /**
     * This only loads PrimaryPhotoHolderFields; its set is lazy, so it does not read back into
     * Fields while Fields is still initializing.
     */
    @JvmField
    val primaryPhotoHolder = PrimaryPhotoHolderFields

    private val allFieldsLazy: Lazy<Set<ContactField>> = lazy { allFields() }
    override val fields: Set<ContactField> get() = allFieldsLazy.value

    private fun allFields() = buildSet<ContactField> {
        addAll(groupMembership.fields)
        addAll(nickname.fields)
        // GenericDataField compares by column name and required flag, so an equal instance added
        // elsewhere collapses into one entry.
        add(id)
        add(isReadOnly)
        addAll(email.fields)
        addAll(event.fields)
        addAll(identity.fields)
        addAll(note.fields)
        add(isPrimary)
        add(isSuperPrimary)
        add(mimetypeField)
        addAll(structuredName.fields)
        addAll(structuredPostal.fields)
        addAll(phone.fields)
        addAll(website.fields)
        addAll(relation.fields)
        // contact.fields already holds data15Field, so the set ignores the extra copy: {data14,
        // data15} + data15 still gives {data14, data15}.
        addAll(contact.fields + contact.data15Field)
        addAll(organization.fields)
        addAll(sipAddress.fields)
        addAll(photo.fields)
        addAll(data1.fields)
    }

    private val basicFieldsLazy: Lazy<List<ContactField>> = lazy { basicFields() }
    private fun basicFields(): List<ContactField> {
        // buildSet drops duplicates and keeps insertion order, so toList yields the groups' fields
        // in the order they are added below.
        return buildSet<ContactField> {
            addAll(groupMembership.fieldSet)
            addAll(nickname.fieldSet)
            addAll(email.fieldSet)
            addAll(event.fieldSet)
            addAll(identity.fieldSet)
            addAll(note.fieldSet)
            addAll(structuredName.fieldSet)
            addAll(structuredPostal.fieldSet)
            addAll(phone.addressFields)
            addAll(website.fieldSet)
            addAll(relation.fieldSet)
            addAll(contact.fieldSet)
            addAll(organization.fieldSet)
            addAll(sipAddress.fieldSet)
            addAll(photo.fieldSet)
            addAll(data1.fieldSet)
        }.toList()

    }
}
