// Stand-in for the Zendesk Support SDK's RequestActivity (zendesk.support.request, not served): only
// its builder, which collects the tags and custom fields of tickets created from the request list.
package zendesk.support.request

import zendesk.support.CustomField

class RequestActivity private constructor() {
    companion object {
        @JvmStatic
        fun builder(): RequestUiConfig.Builder = RequestUiConfig.Builder()
    }
}

class RequestUiConfig(val tags: List<String>, val customFields: List<CustomField>) {
    class Builder {
        private var tags: List<String> = emptyList()
        private var customFields: List<CustomField> = emptyList()

        fun withTags(vararg tags: String): Builder = apply { this.tags = tags.toList() }

        fun withCustomFields(customFields: List<CustomField>): Builder = apply { this.customFields = customFields }

        fun config(): RequestUiConfig = RequestUiConfig(tags, customFields)
    }
}
