/*
 * Assembles an AppSummary for Koin from a Logger and five summary objects, each resolved from the
 * same scope before the constructor runs. The parameters holder is never read, so a caller cannot
 * override any of these inputs per request. If any of the six types has no definition reachable
 * from the scope, Koin's get throws and no AppSummary is created.
 */
package de.priviza.app.satellite.injection

import de.priviza.app.satellite.client.logging.appsummary.AppSummary
import de.priviza.app.satellite.client.logging.appsummary.EnvironmentSummary
import de.priviza.app.satellite.client.logging.appsummary.NetworkSummary
import de.priviza.app.satellite.client.logging.appsummary.NotificationsSummary
import de.priviza.app.satellite.client.logging.appsummary.PermissionSummary
import de.priviza.app.satellite.client.logging.appsummary.PowerSummary
import de.priviza.app.satellite.core.common.logging.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AppSummaryDefinition : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): Any {
        val logger = scope.get<Logger>()
        val environmentSummary = scope.get<EnvironmentSummary>()
        val powerSummary = scope.get<PowerSummary>()
        val permissionSummary = scope.get<PermissionSummary>()
        val notificationsSummary = scope.get<NotificationsSummary>()
        val networkSummary = scope.get<NetworkSummary>()

        // Named arguments tie each summary to its matching constructor parameter, even if the
        // constructor's parameter order changes.
        return AppSummary(
            logger = logger,
            environmentSummary = environmentSummary,
            powerSummary = powerSummary,
            permissionSummary = permissionSummary,
            notificationsSummary = notificationsSummary,
            networkSummary = networkSummary
        )
    }
}
