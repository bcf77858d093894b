/*
 * Lets file logging skip listed tags; a null tag is never ignored.
 */
@file:JvmName("TagUtilsKt")

package de.priviza.app.satellite.client.logging

private val IGNORED_TAGS = listOf(
    "PjSipLogger"
)

fun shouldClassTagBeIgnoredForFileLogging(tag: String?): Boolean =
    tag in IGNORED_TAGS
