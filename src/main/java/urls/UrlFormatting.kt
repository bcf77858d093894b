package urls

/**
 * The address with exactly one trailing slash, so a path can be appended; null gives "".
 */
fun String?.formatUrl(): String = this?.trimEnd('/')?.plus("/") ?: ""
