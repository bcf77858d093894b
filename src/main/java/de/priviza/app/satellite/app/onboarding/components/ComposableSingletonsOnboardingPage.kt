package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.t_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import c0.m_2

import s1.e_2

// Default page content: renders nothing.
internal val emptyPageContent: @Composable m_2.() -> Unit =
    { }

/**
 * Passed as block to previewPlainPage; each preview below uses its own copy of the same text.
 */
internal val previewPlainContent: @Composable m_2.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page without any actions.
internal val previewPlainPage: @Composable m_2.() -> Unit =
    {
        Box(modifier = t_2.f(Modifier, 0.0f, 1, null), contentAlignment = e_2.a.o()) {
            // Neither startAction nor endAction is given, so both keep their parameter defaults.
            OnboardingPage(headline = "This can also do **Markdown**", content = "This can also do **Markdown**. Isn't that __cool__?", block = previewPlainContent)
        }
    }

internal val previewBackContent: @Composable m_2.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with a back action only.
internal val previewBackPage: @Composable m_2.() -> Unit =
    {
        Box(modifier = t_2.f(Modifier, 0.0f, 1, null), contentAlignment = e_2.a.o()) {
            // Only startAction is set; endAction keeps its default.
            OnboardingPage(headline = "This can also do **Markdown**", content = "This can also do **Markdown**. Isn't that __cool__?", startAction = OnboardingBack(), block = previewBackContent)
        }
    }

internal val previewCloseContent: @Composable m_2.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with a close action only.
internal val previewClosePage: @Composable m_2.() -> Unit =
    {
        Box(modifier = t_2.f(Modifier, 0.0f, 1, null), contentAlignment = e_2.a.o()) {
            // Only endAction is set, so the start slot keeps its default.
            OnboardingPage(headline = "This can also do **Markdown**", content = "This can also do **Markdown**. Isn't that __cool__?", endAction = OnboardingClose(), block = previewCloseContent)
        }
    }

internal val previewBackForwardContent: @Composable m_2.() -> Unit =
    { Text("Lorem Ipsum") }

// Preview page with back and forward actions.
internal val previewBackForwardPage: @Composable m_2.() -> Unit =
    {
        Box(modifier = t_2.f(Modifier, 0.0f, 1, null), contentAlignment = e_2.a.o()) {
            // Both action slots are filled: back at the start, forward at the end.
            OnboardingPage(headline = "This can do **Markdown**", content = "This can also do **Markdown**. Isn't that __cool__?", startAction = OnboardingBack(), endAction = OnboardingForward(), block = previewBackForwardContent)
        }
    }
