/*
 * Keeps composable lambdas as object properties, so every access returns the same lambda instance.
 * One is a 32 dp search icon. The other two are private previews of ContactList: one is given
 * empty maps and a zero item count, the other is built from exampleContactList. Both previews
 * place the list in a padded, surface-colored Column. Both also pass it the collapsedFraction of a
 * top app bar state that they remember themselves.
 */
package de.priviza.app.satellite.app.contacts

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.contacts.model.ContactsSortingOrder
import de.priviza.app.satellite.core.ui.components.SegmentedPickerPosition
import de.priviza.app.satellite.core.ui.icons.Magnifier
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap

/**
 * The opt-in is required because rememberTopAppBarState, which both previews call, is an
 * experimental Material3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ContactsScreenSingletons {
    internal val magnifierIcon =
        @Composable {
            Icon(
                Cozy.icon.Magnifier,
                contentDescription = stringResource(R.string.content_description_search_contact),
                modifier = Modifier.size(32.dp),
                tint = Cozy.color.onSurface,
            )
        }

    private val emptyContactListContent =
        @Composable {
            // The state is remembered across recompositions, and it is passed below as a lambda,
            // so ContactList reads collapsedFraction only when it needs the value.
            val topAppBarState = rememberTopAppBarState()
            Column(
                Modifier.background(
                    Cozy.color.surface
                ).padding(16.dp)
            ) {
                // Two empty maps and an item count of 0 give the list no entries. Compared with
                // the example preview, the picker position here is End and the boolean flag is
                // true.
                ContactList(
                    persistentMapOf(),
                    persistentMapOf(),
                    0,
                    {},
                    ContactsSortingOrder.FIRSTNAME,
                    { topAppBarState.collapsedFraction },
                    SegmentedPickerPosition.End,
                    true,
                    {},
                    {},
                    {},
                    {},
                    {},
                )
            }
        }

    private val exampleContactListContent =
        @Composable {
            val topAppBarState = rememberTopAppBarState()
            val contactList = exampleContactList
            // every letter adds one header row on top of its contacts
            val listItemCount = contactList.entries.fold(0) { acc, (_, entries) -> acc + 1 + entries.size }
            Column(
                Modifier.background(
                    Cozy.color.surface
                ).padding(16.dp)
            ) {
                ContactList(
                    contactList.toImmutableMap(),
                    ('A'..'K').mapIndexed { index, letter ->
                        letter to index
                    }.let { it.toMap().toImmutableMap() },
                    listItemCount,
                    {},
                    ContactsSortingOrder.FIRSTNAME,
                    { topAppBarState.collapsedFraction },
                    SegmentedPickerPosition.Start,
                    false,
                    {},
                    {},
                    {},
                    {},
                    {},
                )
            }
        }
}
