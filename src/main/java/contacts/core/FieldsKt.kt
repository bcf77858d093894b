/*
 * Keeps two private top-level references to the Fields singleton object.
 */
package contacts.core

private val fieldsRef: Fields = Fields
private val fieldsAlias: Fields = fieldsRef
