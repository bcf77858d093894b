package contacts.core

/**
 * Returns the intersection between the current set and a list.
 *
 * In simpler terms, this method returns a set containing only fields that are present on both the current set and the given list.
 */
internal infix fun <T : ContactField> FieldSet<out T>.intersect(fields: Set<ContactField>): Set<T> {
    // The cast holds because every kept element comes from this set's own fields.
    @Suppress("UNCHECKED_CAST")
    return (this.fields.intersect(fields) as Set<T>)
}
