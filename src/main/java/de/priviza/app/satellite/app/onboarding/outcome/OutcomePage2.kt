/*
 * Draws a full-screen page with a cropped background image, a gradient over it that darkens toward
 * the bottom, and a centered column layered on top. The column shows three floating contacts at
 * staggered left and right positions, then a markdown headline and a plain subtitle, all inside a
 * dark variant of the component theme. Weighted spacers set the gaps between the contacts, so
 * those gaps scale with the free height instead of being fixed. The caller passes bottomPadding to
 * keep the content clear of whatever it reserves below the page.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.contacts.FloatingContact
import de.priviza.app.satellite.core.ui.components.markdown.MarkdownText
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.contentDescription

/**
 * bottomPadding is added to the fixed 32.dp bottom padding rather than replacing it, so 56.dp from
 * the caller leaves 88.dp below the text.
 */
@Composable
fun OutcomePage2(bottomPadding: Dp) {
    // Box draws its children in order, so the Column paints over the background. Inside the
    // background, background is chained after paint, so the gradient is drawn over the image:
    // clear for the top 20%, fading to opaque black by 75% and black to the bottom.
    Box {
        // Decorative background image with a gradient overlay, hidden from accessibility services
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clearAndSetSemantics {
                    contentDescription = ""
                    invisibleToUser()
                }
                .paint(
                    painterResource(id = R.drawable.lady_sitting),
                    alignment = Alignment.BottomCenter,
                    contentScale = ContentScale.Crop,
                ).background(
                    brush = Brush.verticalGradient(
                        0.0f to Color.Transparent,
                        0.2f to Color.Transparent,
                        0.75f to Color.Black,
                        1.0f to Color.Black,
                    ),
                ),
        )
        // statusBarsPadding keeps the content below the status bar; the horizontal 24.dp applies
        // on both sides.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .padding(bottom = bottomPadding)
                .padding(start = 24.dp, end = 24.dp, bottom = 32.dp),
            verticalArrangement = Arrangement.Center,
        ) {
            // The dark theme is requested because the text sits on the black part of the gradient,
            // and Cozy.color below is read inside it.
            CozyComponentsTheme(darkTheme = true) {
                // mergeDescendants lets accessibility services read the contacts, headline and
                // subtitle as one node.
                Column(modifier = Modifier.semantics(mergeDescendants = true) {}) {
                    // The weights 0.4, 0.1, 0.05 and 0.1 share the leftover height in proportion,
                    // so 130.dp of free space gives gaps of 80, 20, 10 and 20.dp.
                    Spacer(modifier = Modifier.weight(0.4f))
                    // Contacts get sharper down the list: alpha 0.75, 0.9, then full, and blur
                    // 1.5, 0.5, then none. AbsoluteAlignment keeps the left/right zigzag even in
                    // right-to-left layouts.
                    FloatingContact(
                        modifier = Modifier
                            .alpha(0.75f)
                            .blur(1.5.dp)
                            .align(AbsoluteAlignment.Left)
                            .padding(horizontal = 16.dp),
                        phoneNumber = "01234 567 112",
                        iconRes = R.drawable.user_icon_1,
                        textColor = Color.White,
                        backgroundColor = Color.White.copy(alpha = .5f),
                    )
                    Spacer(modifier = Modifier.weight(0.1f))
                    FloatingContact(
                        modifier = Modifier
                            .alpha(0.9f)
                            .blur(0.5.dp)
                            .align(AbsoluteAlignment.Right)
                            .padding(horizontal = 16.dp),
                        phoneNumber = "01234 567 111",
                        iconRes = R.drawable.user_icon_3,
                        textColor = Color.White,
                        backgroundColor = Color.White.copy(alpha = .5f),
                    )
                    Spacer(modifier = Modifier.weight(0.05f))
                    // With no alpha or blur, this third contact is drawn fully sharp.
                    FloatingContact(
                        modifier = Modifier
                            .align(AbsoluteAlignment.Left)
                            .padding(horizontal = 16.dp),
                        phoneNumber = "01234 567 110",
                        iconRes = R.drawable.user_icon_2,
                        textColor = Color.White,
                        backgroundColor = Color.White.copy(alpha = .5f),
                    )
                    Spacer(modifier = Modifier.weight(0.1f))
                    // The centered alignment comes from a copy of the headline style, since it is
                    // passed through style rather than a separate parameter.
                    MarkdownText(
                        text = stringResource(id = R.string.outcome_page2_title),
                        modifier = Modifier
                            .padding(horizontal = 8.dp)
                            .fillMaxWidth(),
                        style = Cozy.typo.headlineMedium.copy(textAlign = TextAlign.Center),
                    )
                    // A fixed 8.dp gap, unlike the weighted spacers, keeps the title and subtitle
                    // together at every screen height.
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(id = R.string.outcome_page2_subtitle),
                        modifier = Modifier.padding(horizontal = 8.dp),
                        style = Cozy.typo.bodyLarge,
                        color = Cozy.color.onSurfaceVariant,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
