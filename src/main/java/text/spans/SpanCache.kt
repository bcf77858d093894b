package text.spans

import android.text.style.ClickableSpan
import android.text.style.URLSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.UrlAnnotation
import java.util.WeakHashMap

/**
 * Cache [URLSpan]s, [ClickableSpan]s, and [LinkClickSpan] in weak maps so that the instances
 * don't have to be recreated for the same annotation ranges.
 */
internal class SpanCache {
    /**
     * Keys are held weakly, so an entry goes once its range is unreachable elsewhere.
     */
    private val urlSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation.Url>, URLSpan>()
    /**
     * Each span holds only the range's item, not the range, so it never keeps its own key alive.
     */
    private val linkSpans = WeakHashMap<AnnotatedString.Range<LinkAnnotation>, LinkClickSpan>()
    /**
     * Annotations that are equal share one span, because WeakHashMap compares keys with equals.
     */
    private val annotationSpans: WeakHashMap<UrlAnnotation, URLSpan> = WeakHashMap()

    /**
     * Get a [LinkClickSpan] for the given text [linkRange] annotation.
     */
    fun getLinkSpan(linkRange: AnnotatedString.Range<LinkAnnotation>): ClickableSpan {
        // A miss creates the span and stores it, so later equal ranges reuse the same instance.
        return linkSpans.getOrPut(linkRange) { LinkClickSpan(linkRange.item) }
    }

    /**
     * Get a [URLSpan] for the given [urlRange] annotation.
     */
    fun getUrlSpan(
        urlRange: AnnotatedString.Range<LinkAnnotation.Url>
    ): URLSpan =
        urlSpans.getOrPut(urlRange) { URLSpan(urlRange.item.url) }

    /**
     * Get a [URLSpan] for the given [UrlAnnotation].
     */
    fun getUrlAnnotationSpan(urlAnnotation: UrlAnnotation): URLSpan =
        annotationSpans.getOrPut(urlAnnotation) { URLSpan(urlAnnotation.url) }
}
