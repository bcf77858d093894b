/*
 * An open subclass of CompatBase that adds no members of its own.
 */
package compat

import compatbase.CompatBase

public open class CompatNonEmptySet : CompatBase()
