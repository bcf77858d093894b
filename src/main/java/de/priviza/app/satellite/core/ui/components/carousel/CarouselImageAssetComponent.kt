/*
 * Shows a remote image in a rounded 4:3 box and draws an animated gradient placeholder while it
 * loads. Coil's AsyncImage callbacks flip a saved loading flag. That flag decides whether the
 * gradient modifier is attached, so the shimmer and the image share one size and clip.
 */
package de.priviza.app.satellite.core.ui.components.carousel

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import de.priviza.app.satellite.core.ui.components.animations.animatedGradientBackground
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.applyIf
import androidx.compose.foundation.shape.RoundedCornerShape

@Composable
internal fun CarouselImageAssetComponent(imageUri: String, modifier: Modifier = Modifier) {
    // Starts true so the placeholder shows before Coil reports anything; rememberSaveable keeps
    // the flag across configuration changes.
    var loading by rememberSaveable { mutableStateOf(true) }
    val shape = RoundedCornerShape(16.dp)
    val sharedModifier =
        modifier
            .aspectRatio(1.3333334f)
            .clip(shape)
    val defaultColor = Cozy.color.surface1
    val highlightColor = Cozy.color.surface2
    val shimmerModifier =
        sharedModifier.applyIf(loading) {
            animatedGradientBackground(
                defaultColor = defaultColor,
                highlightColor = highlightColor,
            )
        }
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(imageUri)
            .build(),
        contentDescription = null,
        modifier = shimmerModifier,
        contentScale = ContentScale.Crop,
        onLoading = { loading = true },
        onSuccess = { loading = false },
        onError = { loading = false },
    )
}
