package de.priviza.app.satellite.core.ui.components.event.details

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/**
 * A generic container representing a chat bubble. Used to wrap message content.
 *
 * @param bubblePosition Defines whether the bubble is aligned to the start or the end.
 * @param isFirst If true, the bottom corner on the aligned side of the bubble is not rounded.
 * @param color Background color of the chat bubble.
 */
@Composable
fun ChatBubbleContainer(
  bubblePosition: BubblePosition,
  isFirst: Boolean,
  color: Color,
  modifier: Modifier = Modifier,
  onClick: (() -> Unit)? = null,
  onLongClick: (() -> Unit)? = null,
  content: @Composable () -> Unit = {},
) {
  val alignment =
    when (bubblePosition) {
      BubblePosition.START -> Alignment.CenterStart
      BubblePosition.END -> Alignment.CenterEnd
    }

  // Outer spacing of 6dp from the aligned edge and 2dp below; it comes before clip, so it stays
  // outside the bubble's shape and touch area.
  val bubbleModifier =
    when (bubblePosition) {
      BubblePosition.START -> Modifier.padding(start = 6.dp, bottom = 2.dp)
      BubblePosition.END -> Modifier.padding(end = 6.dp, bottom = 2.dp)
    }

  // Only the bottom corner on the aligned side is squared; for example, an END bubble with isFirst
  // gets bottomEnd 0dp and 18dp on the other three corners.
  val shape =
    RoundedCornerShape(
      topStart = 18.dp,
      topEnd = 18.dp,
      bottomEnd = if (isFirst && bubblePosition == BubblePosition.END) 0.dp else 18.dp,
      bottomStart =
        if (isFirst && bubblePosition == BubblePosition.START) {
          0.dp
        } else {
          18.dp
        },
    )

  Box(modifier = modifier, contentAlignment = alignment) {
    // Clip comes before clickable and background, so the ripple and fill follow the rounded shape,
    // and the last 12dp padding sits inside the fill. With both callbacks null, the bubble ignores
    // input and shows no ripple.
    Column(
      modifier =
        bubbleModifier
          .clip(shape)
          .combinedClickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = ripple(),
            enabled = onClick != null || onLongClick != null,
            role = Role.Button,
            onLongClick = { onLongClick?.invoke() },
            onClick = { onClick?.invoke() },
          )
          .background(color)
          .padding(12.dp),
    ) {
      content()
    }
  }
}
