/*
 * Lays out one onboarding screen as a column inset from the status bar, navigation bar and
 * keyboard. From top to bottom it holds an action row, an optional Markdown title, an optional
 * Markdown body and a caller-supplied illustration. A null title or body is skipped together with
 * the spacer above it. Null actions leave the row and its padding in place.
 */
package de.priviza.app.satellite.app.onboarding.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy

import markdown.MarkdownStyles

@Composable
fun OnboardingPage(
    modifier: Modifier = Modifier,
    title: String? = null,
    body: String? = null,
    markdownStyles: MarkdownStyles = MarkdownStyles(),
    onLinkClick: (url: String) -> Unit = {},
    primaryAction: OnboardingAction? = null,
    secondaryAction: OnboardingAction? = null,
    illustration: @Composable ColumnScope.() -> Unit = { },
) {
    // Arrangement.Center centers the whole stack vertically, so a short page sits in the middle of
    // the available height rather than at the top.
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
            .imePadding(),
        verticalArrangement = Arrangement.Center,
    ) {
        // Action bar: primary action at the start, secondary action at the end
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 4.dp, end = 4.dp, top = 4.dp, bottom = 8.dp),
        ) {
            // An action whose content is null draws nothing, but the row still takes its 12 dp of
            // vertical padding (4 top plus 8 bottom).
            primaryAction?.content?.invoke()
            // The weighted spacer takes all remaining width, so the secondary action stays at the
            // far end even when there is no primary action.
            Spacer(Modifier.weight(1f))
            secondaryAction?.content?.invoke()
        }

        if (title != null) {
            Spacer(Modifier.height(8.dp))
            val bodyStyle = Cozy.typo.titleLarge
            // Unlike the body, the title gets neither the link handler nor the custom Markdown
            // styles.
            MarkdownText(
                text = title,
                style = bodyStyle,
                modifier = Modifier.padding(horizontal = 24.dp),
            )
        }

        if (body != null) {
            Spacer(Modifier.height(24.dp))
            val bodyStyle = Cozy.typo.bodyMedium.copy(color = Cozy.color.onSurfaceVariant)
            MarkdownText(
                text = body,
                modifier = Modifier.padding(horizontal = 24.dp),
                onLinkClick = onLinkClick,
                style = bodyStyle,
                markdownStyles = markdownStyles,
            )
        }

        // This gap is always added, so the illustration sits 24 dp below whichever of body, title
        // or action row comes last.
        Spacer(Modifier.height(24.dp))

        // Called in ColumnScope, so the illustration can use column modifiers such as weight to
        // fill the space left over.
        illustration()
    }
}
