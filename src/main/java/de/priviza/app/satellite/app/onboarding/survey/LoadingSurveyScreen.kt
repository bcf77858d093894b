/*
 * Draws a placeholder version of a survey question screen: a top row with back and close icons, a
 * shimmering bar where the title would be, three answer rows and a "next" button followed by a
 * page indicator. Each answer row is a LoadingAnswerBox, so every shimmer comes from
 * animatedGradientBackground on a clipped box. Nothing here holds state beyond the remembered
 * pager state. The back icon calls onBack, while both the close icon and the next button call
 * onContinue.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.pageIndicator.PageIndicator
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun LoadingSurveyScreen(
    modifier: Modifier = Modifier,
    onBack: () -> Unit = {},
    onContinue: () -> Unit = {},
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        // SpaceBetween pushes the back icon to the left edge and the close icon to the right edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            IconButton(
                onClick = { onBack() },
                modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 8.dp),
            ) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
            // This icon runs the same onContinue callback as the next button, so closing and
            // continuing act the same for the caller.
            IconButton(
                onClick = { onContinue() },
                modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 8.dp),
            ) {
                Icon(Icons.Filled.Close, contentDescription = null)
            }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp),
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                // Placeholder for the question title, sized like a line of 28sp text
                val titleHeight = with(LocalDensity.current) { 28.sp.toDp() }
                // The bar takes 60% of the column width, which is the screen width minus 32dp of
                // side padding. Clipping comes before the gradient, so the animated fill keeps the
                // rounded corners.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.6f)
                        .height(titleHeight)
                        .clip(RoundedCornerShape(8.dp))
                        .animatedGradientBackground(
                            Cozy.color.surface.copy(alpha = 0.25f),
                            Cozy.color.onSurface.copy(alpha = 0.33f),
                        ),
                )
                Spacer(modifier = Modifier.height(20.dp))
                // The weight gives this spacer all the leftover height, which keeps the answers,
                // button and indicator at the bottom. The 300dp minimum holds even on short
                // screens, and nothing in this column scrolls.
                Spacer(
                    modifier = Modifier
                        .heightIn(min = 300.dp)
                        .weight(1f),
                )
                // The three bar widths (0.45, 0.3, 0.5) vary like real answer text. The last 8dp
                // spacer adds to the 24dp below it, leaving a 32dp gap above the button.
                Column {
                    LoadingAnswerBox(fraction = 0.45f)
                    Spacer(modifier = Modifier.height(8.dp))
                    LoadingAnswerBox(fraction = 0.3f)
                    Spacer(modifier = Modifier.height(8.dp))
                    LoadingAnswerBox(fraction = 0.5f)
                    Spacer(modifier = Modifier.height(8.dp))
                }
                Spacer(modifier = Modifier.size(24.dp))
                // The button is always in the NORMAL state, so it can be tapped at any time.
                PrimaryButtonNova(
                    stringResource(R.string.next),
                    { onContinue() },
                    ButtonState.NORMAL,
                    Modifier.padding(vertical = 16.dp),
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The pager state is created here with a page count of 2 and starts on page 0, so
                // the indicator always marks the first of two pages. It is not tied to any pager.
                PageIndicator(
                    rememberPagerState(initialPage = 0) { 2 },
                    Modifier.align(Alignment.CenterHorizontally),
                )
                Spacer(modifier = Modifier.size(24.dp))
            }
        }
    }
}

/**
 * Draws one rounded answer row on surface1: a radio button that is never selected, followed by a
 * shimmering text bar whose width comes from fraction.
 */
@Composable
fun LoadingAnswerBox(
    modifier: Modifier = Modifier,
    fraction: Float = 1f,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Cozy.color.surface1),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Setting the minimum interactive size to Unspecified stops the radio button from
            // growing to the touch-target size. With onClick null it is not interactive either.
            CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
                RadioButton(selected = false, onClick = null)
            }
            // Placeholder for the answer text, sized like a line of 24sp text
            val textHeight = with(LocalDensity.current) { 24.sp.toDp() }
            // The padding is applied before fillMaxWidth, so fraction applies to the row space
            // left after the radio button, minus 16dp. For example, 0.5 of 200dp remaining gives
            // (200−16)×0.5 = 92dp of bar.
            Box(
                modifier = Modifier
                    .padding(horizontal = 8.dp)
                    .fillMaxWidth(fraction)
                    .height(textHeight)
                    .clip(RoundedCornerShape(8.dp))
                    .animatedGradientBackground(
                        Cozy.color.surface,
                        Cozy.color.surface2,
                    ),
            )
        }
    }
}
