package text.spans

import android.text.style.ClickableSpan
import android.view.View
import androidx.compose.ui.text.LinkAnnotation

/**
 * A ClickableSpan that notifies the corresponding link annotation when a click occurs at this span.
 */
internal class LinkClickSpan(
    private val link: LinkAnnotation
) : ClickableSpan() {
    /**
     * Every click is forwarded to the link annotation; the clicked view is not used.
     */
    override fun onClick(widget: View) {
        link.a()
    }
}
