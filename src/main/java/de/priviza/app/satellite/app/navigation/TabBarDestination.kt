/*
 * Pairs each tab bar item with the nav graph it opens, in the order Inbox, Contacts, Dialpad,
 * Settings.
 */
package de.priviza.app.satellite.app.navigation

import com.ramcosta.composedestinations.spec.Direction
import de.priviza.app.satellite.app.NavGraph
import de.priviza.app.satellite.app.NavGraphs
import de.priviza.app.satellite.core.ui.components.TabBarItem

/**
 * The tab bar's tabs, each with the nav graph it opens.
 */
enum class TabBarDestination(val graph: NavGraph, val tabBarItem: TabBarItem) {
  Inbox(NavGraphs.inboxNavGraph, TabBarItem.Inbox),
  Contacts(NavGraphs.contactsNavGraph, TabBarItem.Contacts),
  Dialpad(NavGraphs.dialpadNavGraph, TabBarItem.Dialpad),
  Settings(NavGraphs.settingsNavGraph, TabBarItem.Settings),
}

fun TabBarItem.toDirection(): Direction? {
  // Matches by identity rather than equals; an item without an entry yields null.
  return TabBarDestination.entries.firstOrNull { it.tabBarItem === this }?.graph
}
