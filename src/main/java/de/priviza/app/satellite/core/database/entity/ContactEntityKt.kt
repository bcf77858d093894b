/*
 * Builds a contact id by joining source and sourceContactId with no separator, so "x" and "42"
 * give "x42".
 */
@file:JvmName("ContactEntityKt")

package de.priviza.app.satellite.core.database.entity

fun generateContactId(source: String, sourceContactId: String) =
    source + sourceContactId
