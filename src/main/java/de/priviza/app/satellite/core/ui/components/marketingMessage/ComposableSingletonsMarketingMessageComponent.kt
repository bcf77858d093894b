/*
 * Holds composable lambdas as vals of a single object, so each lambda is created once and the same
 * instance is reused. Three private lambdas call MarketingMessageComponentForPreview with fixed
 * sample text. The first uses a short headline and a secondary avatar image, the second a very
 * long headline alone, and the third that long headline with a main image. The internal closeIcon
 * provides the close glyph for the marketing message.
 */
package de.priviza.app.satellite.core.ui.components.marketingMessage

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.ColumnScope
import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.theme.Cozy

public object ComposableSingletonsMarketingMessageComponentKt {

  /**
   * The receiver is ColumnScope, so these lambdas can only run as content inside a Column.
   */
  private val previewShortHeadlineWithAvatar: @Composable ColumnScope.() -> Unit =
    {
        MarketingMessageComponentForPreview(
            headline = "Headline f\u00fcr diesen Botcast Headline",
            message = "In der heutigen Folge sprechen wir \u00fcber Dinge die sich ge\u00e4ndert haben. Analoge Kommunikation ist auch Thema.",
            secondaryImageUrl = "https://gravatar.com/avatar/00000000000000000000000000000000"
        )
    }

  private val previewLongHeadline: @Composable ColumnScope.() -> Unit =
    {
        MarketingMessageComponentForPreview(
            headline = "Headline f\u00fcr diesen Botcast Headline f\u00fcr Headline f\u00fcr diesen Botcast Headline f\u00fcr Headline f\u00fcr diesen Botcast Headline f\u00fcr ",
            message = "In der heutigen Folge sprechen wir \u00fcber Dinge die sich ge\u00e4ndert haben. Analoge Kommunikation ist auch Thema."
        )
    }

  private val previewLongHeadlineWithImage: @Composable ColumnScope.() -> Unit =
    {
        MarketingMessageComponentForPreview(
            headline = "Headline f\u00fcr diesen Botcast Headline f\u00fcr Headline f\u00fcr diesen Botcast Headline f\u00fcr Headline f\u00fcr diesen Botcast Headline f\u00fcr ",
            message = "In der heutigen Folge sprechen wir \u00fcber Dinge die sich ge\u00e4ndert haben. Analoge Kommunikation ist auch Thema.",
            imageUrl = "https://static.independent.co.uk/2021/02/19/16/newFile-7.jpg"
        )
    }

  /**
   * Draws the close drawable in a fixed 9 dp square, tinted with the theme's primaryNew color. It
   * takes its accessibility description from the close string resource, so screen readers announce
   * it.
   */
  internal val closeIcon: @Composable () -> Unit =
    {
        Icon(
            modifier = Modifier
                .size(9.dp),
            painter = painterResource(id = R.drawable.ic_icon_close),
            contentDescription = stringResource(id = R.string.close),
            tint = Cozy.color.primaryNew
        )
    }
}
