/*
 * Draws a Tag as small medium-weight 10sp label text with wide letter spacing. The tag's colours
 * fill a rounded box and outline it.
 */
@file:JvmName("TagKt")

package de.priviza.app.satellite.core.ui.components.event.row

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * The modifier order matters here. The background and border are drawn first, and padding comes
 * last, so the 2.dp gap sits inside both the fill and the 1.dp outline. The outline reuses
 * textColor, so it matches the text. Any caller modifier is applied before all three.
 */
@Composable
fun EventTag(tag: Tag, modifier: Modifier = Modifier) {
    Text(
        text = stringResource(tag.text),
        style = Cozy.typo.labelSmall.copy(
            fontWeight = FontWeight.Medium,
            fontSize = 10.sp,
            letterSpacing = 0.4.em,
        ),
        color = tag.textColor,
        modifier = modifier
            .background(color = tag.backgroundColor, shape = RoundedCornerShape(4.dp))
            .border(width = 1.dp, color = tag.textColor, shape = RoundedCornerShape(4.dp))
            .padding(2.dp),
    )
}
