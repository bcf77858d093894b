@file:JvmName("OnboardingActionKt")

package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import b1.a
import de.priviza.app.satellite.R

/**
 * Not composable itself: it only builds the content lambda, so it can be called outside
 * composition; stringResource runs when the content is composed.
 */
fun OnboardingForward(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        a(
            action,
            modifier,
        ) {
            Text(text = stringResource(R.string.onboarding_forward))
        }
    }
)

/**
 * Same shape as OnboardingForward; only the label resource differs.
 */
fun OnboardingSkip(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        a(
            action,
            modifier,
        ) {
            Text(text = stringResource(R.string.onboarding_skip))
        }
    }
)

fun OnboardingBack(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        a(
            action,
            modifier,
        ) {
            Text(text = stringResource(R.string.onboarding_back))
        }
    }
)

fun OnboardingClose(
    modifier: Modifier = Modifier,
    action: () -> Unit = {}
) = OnboardingAction(
    content = {
        a(
            action,
            modifier,
        ) {
            Text(text = stringResource(R.string.onboarding_close))
        }
    }
)
