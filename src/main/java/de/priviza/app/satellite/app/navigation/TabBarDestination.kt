package de.priviza.app.satellite.app.navigation

import de.priviza.app.satellite.core.ui.components.TabBarItem
import destinations.NavRoute

fun TabBarItem.toDirection(): NavRoute? {
  // Matches by identity (===), so only the exact instance an entry holds maps to its graph;
  // anything else gives null.
  return TabBarDestination.entries.firstOrNull { it.tabBarItem === this }?.graph
}
