/*
 * Shows a contact photo as a circle with a border, centred in a box whose size comes from the
 * caller's modifier; Coil loads photoData asynchronously and crossfades it in.
 */
package de.priviza.app.satellite.ui.call

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import coil.request.ImageRequest

import de.priviza.app.satellite.core.ui.theme.Cozy

@Composable
fun ContactImage(
    photoData: String?,
    modifier: Modifier = Modifier,
) {
    val allModifier =
        Modifier.then(modifier)
    Box(allModifier, contentAlignment = Alignment.Center) {
        // Modifiers apply in order: clip makes everything after it circular, the border is drawn
        // inside that circle, and the surface2 background sits behind the image so the circle
        // stays filled while no photo is drawn; fillMaxSize stretches the image over the box.
        AsyncImage(
            modifier =
                Modifier
                    .clip(CircleShape)
                    .border(
                        width = 4.dp,
                        color = Cozy.color.surface1,
                        shape = CircleShape,
                    ).background(Cozy.color.surface2)
                    .fillMaxSize(),
            contentDescription = null,
            model =
                ImageRequest
                    .Builder(LocalContext.current)
                    .data(photoData)
                    .crossfade(
                        true,
                    ).build(),
        )
    }
}
