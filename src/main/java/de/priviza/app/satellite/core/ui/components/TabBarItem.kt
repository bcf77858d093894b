/*
 * Declares the tabs as an enum. Each entry pairs a string resource with an icon for the selected
 * state and an icon for the unselected state.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.icons.AddressBook
import de.priviza.app.satellite.core.ui.icons.AddressBookFilled
import de.priviza.app.satellite.core.ui.icons.DotGrid
import de.priviza.app.satellite.core.ui.icons.Gear
import de.priviza.app.satellite.core.ui.icons.GearFilled
import de.priviza.app.satellite.core.ui.icons.Letter
import de.priviza.app.satellite.core.ui.icons.LetterFilled
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The items of the TabBar, in the order they are shown. The label is also the icon's content
 * description.
 */
enum class TabBarItem(
    @StringRes val label: Int,
    val iconActive: ImageVector,
    val iconInactive: ImageVector,
) {
    /**
     * The first icon of each entry is the filled variant, used while the tab is active; the second
     * is the outline variant.
     */
    Inbox(R.string.inbox_headline, Cozy.icon.LetterFilled, Cozy.icon.Letter),
    Contacts(R.string.contacts_headline, Cozy.icon.AddressBookFilled, Cozy.icon.AddressBook),
    /**
     * Dialpad uses DotGrid for both states, so selecting it does not change the icon's shape.
     */
    Dialpad(R.string.dialpad, Cozy.icon.DotGrid, Cozy.icon.DotGrid),
    Settings(R.string.settings_headline, Cozy.icon.GearFilled, Cozy.icon.Gear),
}
