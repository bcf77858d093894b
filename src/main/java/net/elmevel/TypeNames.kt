package net.elmevel

import java.lang.reflect.Type

/**
 * Simple functions used to map a [Type] to a readable string.
 */
internal fun Type.typeName(): String = simpleTypeName()

/**
 * For example, "interface retrofit2.Call" becomes "Call".
 */
private fun Type.simpleTypeName(): String = toString().split(".").last()
