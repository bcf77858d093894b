package de.priviza.app.satellite.client.logging.appsummary

import de.priviza.app.satellite.core.common.logging.Logger

class AppSummaryLogger(
    private val logger: Logger,
    environmentSummary: EnvironmentSummary,
    powerSummary: PowerSummary,
    permissionSummary: PermissionSummary,
    notificationsSummary: NotificationsSummary,
    networkSummary: NetworkSummary,
) {

    /**
     * This list fixes output order, so network comes before permissions whatever the constructor
     * order.
     */
    val sections: List<AppSummarySection> = listOf(
        environmentSummary,
        powerSummary,
        networkSummary,
        permissionSummary,
        notificationsSummary,
    )

    fun invoke() {
        val sectionsString = sections.joinToString(separator = "\n\n") { section ->
            val title = section.title
            val content = section.content
            """
                |$title
                |${"-".repeat(title.length)}
                |$content
            """.trimMargin()
        }

        // The whole summary goes out as one info entry framed by 80-dash lines.
        logger.i("""
            |${"-".repeat(80)}
            |APP SUMMARY
            
            |$sectionsString
            |${"-".repeat(80)}
        """.trimMargin()
        )
    }
}
