// Stand-in for the Zendesk Support SDK's RequestListActivity (zendesk.support.requestlist, not
// served): reaches no support service; shows no requests and the tags/fields new tickets carry.
package zendesk.support.requestlist

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import zendesk.support.request.RequestUiConfig

class RequestListActivity : Activity() {

    /**
     * Shows fixed "No requests" text with the tags and custom fields carried in the intent, unlike
     * the Zendesk SDK, which loads the user's requests from the support service.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tags = intent.getStringArrayListExtra(EXTRA_TAGS).orEmpty()
        val fields = intent.getStringArrayListExtra(EXTRA_CUSTOM_FIELDS).orEmpty()
        setContentView(TextView(this).apply {
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
            text = (listOf("No requests", "", "Tags: " + tags.joinToString()) + fields).joinToString("\n")
        })
    }

    class Builder {
        fun intent(context: Context, vararg configs: RequestUiConfig): Intent =
            Intent(context, RequestListActivity::class.java)
                .putStringArrayListExtra(EXTRA_TAGS, ArrayList(configs.flatMap { it.tags }))
                .putStringArrayListExtra(EXTRA_CUSTOM_FIELDS, ArrayList(configs.flatMap { it.customFields }.map { it.toString() }))
    }

    companion object {
        private const val EXTRA_TAGS = "zendesk.support.requestlist.TAGS"
        private const val EXTRA_CUSTOM_FIELDS = "zendesk.support.requestlist.CUSTOM_FIELDS"

        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
