/*
 * Shows one web page in an embedded WebView with JavaScript enabled. onCreate takes the address
 * from the starting intent, first from an extra and then from link data, which wins when both are
 * present. onResume loads the address only while the view has no page. A client sets the screen
 * title after each page finishes, and the up arrow acts as back.
 */
package de.priviza.app.satellite.web

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import de.priviza.app.satellite.R

class WebViewActivity : AppCompatActivity() {

    private var url: String? = null
    /**
     * Looked up again on each access, so it only works after setContentView; before that the
     * lookup is null and !! throws.
     */
    private val webView: WebView get() = findViewById(R.id.webView)!!

    // Opened from a link: load the same address over https instead of the link's own scheme
    private fun handleData() {
        intent?.let {
            it.data?.let { uri ->
                url = uri.toString().replace(uri.scheme + "://", "https://")
            }
        }
    }

    private fun handleExtras() {
        intent?.let {
            it.extras?.let { bundle ->
                url = bundle.getString(EXTRA_URL)
            }
        }
    }

    private fun setupWebView() {
        (webView.settings).run {
            javaScriptEnabled = true
        }
        webView.webViewClient = ActivityWebViewClient(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        setupWebView()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // handleData must run second so a link's address overrides the extra.
        handleExtras()
        handleData()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips loading once the view holds a page, so resuming doesn't reload it; a null url
        // loads nothing.
        url?.takeIf { webView.url == null }?.let {
            webView.loadUrl(it)
        }
    }

    /**
     * Keeps every page inside this screen and shows the loaded page's title.
     */
    private class ActivityWebViewClient(private val activity: WebViewActivity) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            activity.title = view.title
        }
    }

    companion object {
        /**
         * Key under which callers pass the address as a string extra.
         */
        const val EXTRA_URL = "WebViewActivity.EXTRA_URL"
    }
}
