// Stand-in for the Zendesk Support SDK's CustomField (zendesk.support, not served): a ticket field
// id with its value.
package zendesk.support

class CustomField(val id: Long, val value: Any?) {
    override fun toString(): String = "$id: ${value ?: ""}"
}
