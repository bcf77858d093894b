@file:JvmName("OnboardingActionKt")

package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.material3.IconButton
import androidx.compose.ui.Modifier

/**
 * Not composable itself: it only builds the content lambda, so it can be called outside
 * composition; the icon is composed with the content.
 */
fun OnboardingForward(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        IconButton(
            action,
            modifier,
            content = nextIcon,
        )
    }
)

/**
 * Same shape as OnboardingForward; only the icon differs.
 */
fun OnboardingSkip(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        IconButton(
            action,
            modifier,
            content = skipIcon,
        )
    }
)

fun OnboardingBack(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        IconButton(
            action,
            modifier,
            content = backIcon,
        )
    }
)

fun OnboardingClose(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        IconButton(
            action,
            modifier,
            content = closeIcon,
        )
    }
)
