package de.priviza.app.satellite.web

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import de.priviza.app.satellite.R
import kotlinx.android.synthetic.main.activity_web_view.*

class WebViewActivity : AppCompatActivity() {

    private var url: String? = null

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
        handleExtras()
        handleData()
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        url?.let {
            webView.loadUrl(it)
        }
    }

    companion object {
        const val EXTRA_URL = "WebViewActivity.EXTRA_URL"
    }
}
