/*
 * Describes a navigation graph for the destinations library from a route, a start route and a list
 * of destinations.
 */
package de.priviza.app.satellite.app

import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route
import de.priviza.app.satellite.app.destinations.TypedDestination

data class NavGraph(
        override val route: String,
        override val startRoute: Route,
        private val destinations: List<TypedDestination<*>>,
        override val nestedNavGraphs: List<NavGraph> = emptyList()
) : NavGraphSpec {
    /**
     * This is built once, at construction. If two destinations share a route, associateBy keeps
     * the later one.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
            destinations.associateBy { it.route }
}
