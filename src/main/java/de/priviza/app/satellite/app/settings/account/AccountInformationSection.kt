/*
 * Renders the account header of the settings screen from a loading state of user information,
 * switching between a placeholder and the loaded user rows. Once data is present it shows either a
 * shareable row with name, initials avatar and phone number or a plain avatar row, followed by a
 * clickable email row. All clicks are reported through the callbacks supplied by the caller, so
 * the section holds no state of its own beyond an interaction source.
 */
package de.priviza.app.satellite.app.settings.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.avatar.model.Avatar
import de.priviza.app.satellite.core.ui.components.AvatarView
import de.priviza.app.satellite.core.ui.components.animations.Crossfade
import de.priviza.app.satellite.core.ui.components.listitem.AvatarListItem
import de.priviza.app.satellite.core.ui.components.listitem.novaListArrangement
import de.priviza.app.satellite.core.ui.components.listitem.Section
import de.priviza.app.satellite.core.ui.components.listitem.ShareListItem
import de.priviza.app.satellite.core.ui.components.listitem.TextListItem
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The caller owns the visibility decision through showPhoneNumber and handles every click through
 * the three lambdas.
 */
@Composable
fun AccountInformationSection(
    userDataState: LoadingState<UserInformation>,
    showPhoneNumber: Boolean,
    onPhoneNumberInformationClick: () -> Unit,
    onShareAccountInformationClick: () -> Unit,
    onEmailInformationClick: () -> Unit
) {
    Section {
        // Because the key is the state's class name, a new Present value with changed user data
        // redraws in place without fading, and only a switch such as Loading to Present animates.
        Crossfade(
            targetState = userDataState,
            // Crossfade only between different loading state types
            contentKey = { it::class.toString() }
        ) { userData ->
            when (userData) {
                is LoadingState.Present -> {
                    Column(
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = novaListArrangement
                    ) {
                        // When this flag is true the row offers a share action next to the phone
                        // number; when false only name and avatar are shown.
                        if (showPhoneNumber) {
                            // If the formatted primary phone number is null, the supporting text
                            // falls back to the localized unknown-number string.
                            ShareListItem(
                                text = userData.value.firstAndLastName,
                                onClick = onPhoneNumberInformationClick,
                                onShare = onShareAccountInformationClick,
                                supportingText = userData.value.formattedPrimaryPhoneNumber?.value
                                    ?: stringResource(id = R.string.number_unknown),
                            ) {
                                AvatarView(
                                    avatar = Avatar.InitialsAvatar(
                                        userData.value.initials
                                    ),
                                    showBadge = false
                                )
                            }
                        } else {
                            // This branch has no click or share handlers, so no phone-related
                            // callback fires while the number is hidden.
                            AvatarListItem(
                                titleText = userData.value.firstAndLastName,
                                avatar = Avatar.InitialsAvatar(
                                    userData.value.initials
                                )
                            )
                        }

                        // Remembering the source keeps the same interaction state across
                        // recompositions, so the ripple is not reset each time the row redraws.
                        val emailSource = remember { MutableInteractionSource() }
                        // Both title and subtitle use onSurface at 38 percent alpha, giving the
                        // row a dimmed look while it still accepts clicks.
                        TextListItem(
                            modifier = Modifier.clickable(
                                interactionSource = emailSource,
                                indication = ripple(),
                                onClick = onEmailInformationClick
                            ),
                            titleText = stringResource(R.string.email),
                            titleColor = Cozy.color.onSurface.copy(alpha = 0.38f),
                            subtitleText = userData.value.email,
                            subtitleColor = Cozy.color.onSurface.copy(alpha = 0.38f)
                        )
                    }
                }

                // Loading and NotPresent share one placeholder, so a missing user looks the same
                // as one that is still loading.
                LoadingState.Loading,
                LoadingState.NotPresent -> {
                    LoadingAccountUserInformation()
                }
            }
        }
    }
}
