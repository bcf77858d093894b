/*
 * Shows a URL in an Android WebView below a back button. JavaScript is switched on only when the
 * URL's host ends with one of the allowed domain suffixes. The created WebView is kept in
 * remembered state, so the system back handler can step through the page history before calling
 * onBack. Changing url or allowedDomains discards the old view and builds a new one.
 */
package de.priviza.app.satellite.app.onboarding.components

import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.icons.ArrowLeft
import de.priviza.app.satellite.core.ui.theme.Cozy

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

private val AllowedDomains = persistentListOf(
    ".voipco-de.example",
    ".voipco-com.example",
    ".phoneapp.example",
)

@Composable
fun WebviewComponent(
    url: String,
    modifier: Modifier = Modifier,
    allowedDomains: ImmutableList<String> = AllowedDomains,
    onBack: () -> Unit = {}
) {
    // Holds the view created by the factory and stays null until AndroidView first runs it, so a
    // back press before then goes straight to onBack.
    val webView = remember {
        mutableStateOf<WebView?>(null)
    }
    // Navigate back inside the web view first, leave the screen only when there is no history
    BackHandler {
        if (webView.value?.canGoBack() == true) {
            webView.value?.goBack()
            return@BackHandler
        }

        onBack()
    }
    Column(
        modifier = modifier.fillMaxSize(),
    ) {
        // Unlike the system back gesture, this button calls onBack at once and ignores the web
        // history.
        IconButton(
            onClick = onBack,
            modifier = Modifier
                .padding(start = 4.dp, end = 0.dp, top = 4.dp, bottom = 8.dp)
        ) {
            Icon(Cozy.icon.ArrowLeft, stringResource(R.string.back), tint = Cozy.color.onSurface)
        }
        // AndroidView runs its factory only once per instance, so keying on url and allowedDomains
        // is what makes a new URL create and load a fresh WebView instead of keeping the old page.
        key(url, allowedDomains) {
        AndroidView(
            factory = remember(url, allowedDomains) {
                {
                    WebView(it).apply {
                        // A plain WebViewClient makes clicked links load inside this view instead
                        // of being handed to another app.
                        webViewClient = WebViewClient()
                        val uri = Uri.parse(url)
                        // JavaScript only for hosts of the allowed domains
                        if (allowedDomains.any { uri.host?.endsWith(it) == true }) {
                            settings.javaScriptEnabled = true
                        }
                        loadUrl(url)
                        // Publishing the view here lets BackHandler call canGoBack and goBack on
                        // it.
                        webView.value = this
                    }
                }
            },
            modifier = Modifier
                .padding(16.dp)
                .clip(RoundedCornerShape(16.dp))
                .weight(1f)
        )
        }
    }
}
