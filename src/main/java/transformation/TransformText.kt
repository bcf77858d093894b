package transformation

/**
 * Separates the characters by spaces, so a screen reader reads a code such as a post code digit by
 * digit: "12345" becomes "1 2 3 4 5".
 */
fun String.transformText(): String =
    filterNot { it.isWhitespace() }.toList().joinToString(" ")
