/*
 * Declares an abstract ContactFieldSet subtype with no members, whose constructor only subclasses
 * can call.
 */
package contacts.core

abstract class FieldHolder<T : ContactField> protected constructor() : ContactFieldSet<T>()
