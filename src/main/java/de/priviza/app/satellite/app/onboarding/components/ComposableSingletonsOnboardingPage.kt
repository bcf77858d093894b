package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Default page content: renders nothing.
internal val emptyPageContent: @Composable ColumnScope.() -> Unit =
    { }

/**
 * Passed as illustration to previewPlainPage; each preview below uses its own copy of the same text.
 */
internal val previewPlainContent: @Composable ColumnScope.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page without any actions.
internal val previewPlainPage: @Composable ColumnScope.() -> Unit =
    {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Neither primaryAction nor secondaryAction is given, so both keep their parameter defaults.
            OnboardingPage(title = "This can also do **Markdown**", body = "This can also do **Markdown**. Isn't that __cool__?", illustration = previewPlainContent)
        }
    }

internal val previewBackContent: @Composable ColumnScope.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with a back action only.
internal val previewBackPage: @Composable ColumnScope.() -> Unit =
    {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only primaryAction is set; secondaryAction keeps its default.
            OnboardingPage(title = "This can also do **Markdown**", body = "This can also do **Markdown**. Isn't that __cool__?", primaryAction = OnboardingBack(), illustration = previewBackContent)
        }
    }

internal val previewCloseContent: @Composable ColumnScope.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with a close action only.
internal val previewClosePage: @Composable ColumnScope.() -> Unit =
    {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Only secondaryAction is set, so the start slot keeps its default.
            OnboardingPage(title = "This can also do **Markdown**", body = "This can also do **Markdown**. Isn't that __cool__?", secondaryAction = OnboardingClose(), illustration = previewCloseContent)
        }
    }

internal val previewBackForwardContent: @Composable ColumnScope.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with back and forward actions.
internal val previewBackForwardPage: @Composable ColumnScope.() -> Unit =
    {
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // Both action slots are filled: back at the start, forward at the end.
            OnboardingPage(title = "This can do **Markdown**", body = "This can also do **Markdown**. Isn't that __cool__?", primaryAction = OnboardingBack(), secondaryAction = OnboardingForward(), illustration = previewBackForwardContent)
        }
    }
