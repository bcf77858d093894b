/*
 * Renders a dismissible promotional card in Jetpack Compose: a cropped, tinted background image
 * fills the card, and a column on top shows an uppercased headline with a close button, then the
 * message with an optional square side image. Taps on the card go to onClickAction, while the
 * close button sends its own taps to onCloseAction. Both images load through Coil's AsyncImage, so
 * the card is laid out before they arrive. A preview wrapper drives the same component with empty
 * callbacks.
 */
package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun MarketingMessageComponent(
    headline: String,
    message: String,
    onClickAction: () -> Unit,
    onCloseAction: () -> Unit,
    secondaryImageUrl: String?,
    imageUrl: String?,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier sets size and placement, and clickable is added after it, so the whole
    // box area reacts to taps; the IconButton inside takes its own clicks.
    Box(
        modifier = modifier.clickable(onClick = onClickAction),
    ) {
        // Background image behind the whole message, tinted with the primary color
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .matchParentSize()
                .background(Cozy.color.primaryNew.copy(alpha = 0.12f)),
            contentScale = ContentScale.Crop,
        )
        // The Column is declared after the image, so it draws on top; since the image uses
        // matchParentSize, the Column's content alone decides the card's height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Top),
        ) {
            // Bottom alignment keeps the close button level with the last line of a two-line
            // headline.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Bottom,
            ) {
                // Weight 1 gives the headline all the width left beside the 24 dp button; text
                // longer than two lines is cut with an ellipsis.
                Text(
                    text = headline.uppercase(),
                    modifier = Modifier.weight(1F),
                    color = Cozy.color.primaryNew,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = Cozy.typo.labelSmall,
                )
                // Clip comes before background, so the 15% tinted fill is drawn as a 24 dp circle.
                IconButton(
                    onClick = onCloseAction,
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .background(Cozy.color.primaryNew.copy(alpha = 0.15f)),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = null,
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // With weights 3 and 1, the message takes three quarters of the width left after
                // the 4 dp spacer; in a 300 dp row that is 296 dp, giving 222 dp of text and a 74
                // dp image box. Without a side image this is the only weighted child and fills the
                // row.
                Text(
                    text = message,
                    modifier = Modifier.weight(3F),
                    color = Cozy.color.onSurface,
                    style = Cozy.typo.bodyMedium,
                )
                if (secondaryImageUrl != null) {
                    Spacer(modifier = Modifier.size(4.dp))
                    // aspectRatio makes the box square, its side equal to its weighted width, so
                    // the row grows to at least that height.
                    Box(
                        modifier = Modifier
                            .weight(1F)
                            .aspectRatio(1F),
                    ) {
                        // Fit with fillMaxHeight scales the whole image into the square without
                        // cropping, unlike the Crop used for the background.
                        AsyncImage(
                            model = ImageRequest.Builder(LocalContext.current)
                                .data(secondaryImageUrl)
                                .build(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxHeight(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Both image URLs default to null, so a preview without them shows only text and hides the side
 * image.
 */
@Composable
@Preview
internal fun MarketingMessageComponentForPreview(
    headline: String,
    message: String,
    secondaryImageUrl: String? = null,
    imageUrl: String? = null,
) {
    // Empty lambdas stand in for the click and close handlers, so taps in the preview do nothing.
    MarketingMessageComponent(
        headline = headline,
        message = message,
        onClickAction = { },
        onCloseAction = { },
        secondaryImageUrl = secondaryImageUrl,
        imageUrl = imageUrl,
    )
}
