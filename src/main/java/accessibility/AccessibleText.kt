package accessibility

/**
 * The text as a screen reader should read it: symbols such as flag emoji are dropped, the rest is
 * kept as is.
 */
fun String.toAccessibleText(): String =
    codePoints()
        .filter { Character.getType(it) != Character.OTHER_SYMBOL.toInt() }
        .toArray()
        .let { String(it, 0, it.size) }
        .trim()
