/*
 * Builds at most three uppercase initials from a name after stripping brackets.
 */
@file:JvmName("InitialsKt")

package de.priviza.app.satellite.core.domain.text.other

public fun getInitials(input: String): String {
    // Brackets are removed before splitting, so "(Max) Meier" becomes "Max Meier" and gives "MM".
    val normalizedInput =
        listOf("[", "]", "(", ")", "{", "}", "<", ">")
            .fold(input) { acc, bracket ->
                acc.replace(bracket, "")
            }

    if (normalizedInput.isBlank()) return ""

    val nameParts = normalizedInput.trim().split(" ")

    return when (nameParts.size) {
        // A single word gives its first two letters, e.g. "anna" gives "AN".
        1 -> nameParts[0].take(2).uppercase()
        2 ->
            nameParts
                .map { it.first() }
                .joinToString("")
                .uppercase()
        else -> {
            val initials =
                nameParts
                    .mapNotNull { part ->
                        part.firstOrNull()?.toString()?.uppercase()
                    }

            val firstTwoInitials =
                initials
                    .take(2)

            // Three or more parts keep the first two initials plus the last, e.g. "Anna Maria von
            // Berg" gives "AMB".
            val lastInitial =
                initials
                    .takeLast(1)

            (firstTwoInitials + lastInitial).joinToString("")
        }
    }
}
