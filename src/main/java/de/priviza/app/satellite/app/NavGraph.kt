package de.priviza.app.satellite.app

import ak.t_2
import ak.v_2
import de.priviza.app.satellite.app.destinations.TypedDestination

data class NavGraph(
        override val route: String,
        override val startRoute: v_2,
        private val destinations: List<TypedDestination<*>>,
        override val nestedNavGraphs: List<NavGraph> = emptyList()
) : t_2 {
    /**
     * On duplicate routes associateBy keeps the last destination.
     */
    override val destinationsByRoute: Map<String, TypedDestination<*>> =
            destinations.associateBy { it.route }
}
