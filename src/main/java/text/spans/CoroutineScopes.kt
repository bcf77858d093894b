/*
 * Holds a package-level value named scope, obtained once from Dispatchers when this file's class
 * initializes.
 */
package text.spans

import kotlinx.coroutines.Dispatchers

val scope = Dispatchers.c()
