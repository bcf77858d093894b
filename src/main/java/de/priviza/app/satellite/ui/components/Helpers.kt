/*
 * Small Compose building blocks that apply the Cozy theme's colors and typography to Material
 * Text, Icon and Image. CircularIcon draws a painter in a round, filled container, while H1Text,
 * PrimaryText and ValueText differ mainly in text style and color. H1Text and PrimaryText both
 * attach an accessibility description only when one is given.
 */
package de.priviza.app.satellite.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun CircularIcon(
    icon: Painter,
    modifier: Modifier = Modifier,
    containerSize: Dp = 40.dp,
    iconSize: Dp = 24.dp,
    contentDescription: String? = null,
    containerColor: Color = Cozy.color.surface2,
    contentColor: Color = Cozy.color.onSurface,
) {
    // Clipping comes before size and background, so the fill is painted inside the circle; with
    // the defaults, a 24dp icon in a 40dp container leaves an 8dp margin on each side.
    Box(
        modifier = modifier
            .clip(CircleShape)
            .size(size = containerSize)
            .background(color = containerColor)
    ) {
        // Loaded images fill the whole circle; any other painter is drawn as a tinted icon.
        if (icon is AsyncImagePainter) {
            // The image takes the full container size and is clipped again, so the loaded picture
            // itself is round rather than only its backdrop.
            Image(
                modifier = Modifier
                    .size(size = containerSize)
                    .align(Alignment.Center)
                    .clip(CircleShape)
                ,
                painter = icon,
                contentDescription = contentDescription,
            )
        } else {
            // The named painter argument selects the Material Icon, not the local Icon overload,
            // which takes icon instead.
            Icon(
                modifier = Modifier.size(size = iconSize).align(Alignment.Center),
                painter = icon,
                contentDescription = contentDescription,
                tint = contentColor
            )
        }
    }
}

@Composable
fun H1Text(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    color: Color = Cozy.color.onSurface,
) {
    // Without a description the caller's modifier is used unchanged, so screen readers read the
    // text itself; mergeDescendants = false keeps this node from absorbing its children's
    // semantics.
    val modified = if (contentDescription != null) {
        modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }
    } else {
        modifier
    }
    Text(
        text = text,
        modifier = modified,
        style = Cozy.typo.titleLarge,
        color = color
    )
}

@Composable
fun Icon(icon: Painter, modifier: Modifier = Modifier, size: Dp = 24.dp, tint: Color = Cozy.color.onSurface, contentDescription: String? = null) {
    // The size is appended after the caller's modifier chain.
    Icon(
        painter = icon,
        contentDescription = contentDescription,
        modifier = modifier.size(size = size),
        tint = tint
    )
}

@Composable
fun PrimaryText(text: String, modifier: Modifier = Modifier, contentDescription: String? = null, muted: Boolean = false) {
    // Same description rule as H1Text.
    val modified = if (contentDescription != null) {
        modifier.semantics(mergeDescendants = false) {
            this.contentDescription = contentDescription
        }
    } else {
        modifier
    }
    Text(
        text = text,
        modifier = modified,
        color = if (muted) Cozy.color.onSurfaceVariant else Cozy.color.onSurface,
        style = Cozy.typo.titleMedium
    )
}

@Composable
fun ValueText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = Cozy.color.onSurface,
        style = Cozy.typo.bodyMedium.copy(textAlign = TextAlign.End)
    )
}
