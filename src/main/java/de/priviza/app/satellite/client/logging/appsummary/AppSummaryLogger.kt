/*
 * Joins five diagnostic sections into one report: generate renders each as its title, a dash
 * underline of equal length and its content, separated by blank lines; invoke logs that text at
 * info level between 80-dash rules, and generateForCrashlytics merges each section's key-value
 * map.
 */
package de.priviza.app.satellite.client.logging.appsummary

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.summary.contract.AppSummaryGenerator

class AppSummary(
    private val logger: Logger,
    environmentSummary: EnvironmentSummary,
    powerSummary: PowerSummary,
    permissionSummary: PermissionSummary,
    notificationsSummary: NotificationsSummary,
    networkSummary: NetworkSummary,
) : AppSummaryGenerator {

    /**
     * List order sets the order in the report and differs from the constructor's parameter order.
     */
    val sections: List<AppSummarySection> = listOf(
        environmentSummary,
        powerSummary,
        networkSummary,
        permissionSummary,
        notificationsSummary,
    )

    /**
     * E.g. the title "Power" gets the underline "-----".
     */
    override fun generate(): String =
        sections.joinToString(separator = "\n\n") { section ->
            val title = section.title
            val content = section.content
            """
                |$title
                |${"-".repeat(title.length)}
                |$content
            """.trimMargin()
        }

    /**
     * The values of all sections as one map; every section uses its own keys.
     */
    override fun generateForCrashlytics(): Map<String, String> =
        sections.fold(emptyMap()) { values, section -> values + section.values }

    fun invoke() {
        val sectionsString = generate()

        logger.i("""
            |${"-".repeat(80)}
            |APP SUMMARY
            
            |$sectionsString
            |${"-".repeat(80)}
        """.trimMargin()
        )
    }
}
