package de.priviza.app.satellite.client.logging.appsummary

/**
 * One titled part of the app summary. [values] holds its facts by key, [content] shows them one
 * per line.
 */
interface AppSummarySection {
    val title: String
    val values: Map<String, String>

    val content: String
        get() = values.entries.joinToString(separator = "\n") { (key, value) -> "$key: $value" }
}
