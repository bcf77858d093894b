package de.priviza.app.satellite.core.ui.components.listitem

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * A group of list rows under an optional title. The rows sit 2dp apart and the group is clipped to
 * novaRoundedCornerShape, so only its outer corners are rounded.
 */
@Composable
fun Section(
    modifier: Modifier = Modifier,
    title: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        if (title != null) {
            SectionTitle(title = title)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(novaRoundedCornerShape),
            verticalArrangement = novaListArrangement,
            content = content,
        )
    }
}

@Composable
fun SectionTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        style = Cozy.typo.titleSmall,
        color = Cozy.color.onSurfaceVariant,
    )
}

/**
 * Explaining text under a group of rows.
 */
@Composable
fun SectionDescription(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier = modifier.padding(horizontal = 4.dp, vertical = 8.dp),
        style = Cozy.typo.bodySmall,
        color = Cozy.color.onSurfaceVariant,
    )
}
