package contacts.core

/**
 * API for contacts operations.
 */
interface ContactsApi : StringTransform {

    /**
     * Result of an operation.
     */
    interface ApiResult : StringTransform

    /**
     * Listens to operations of a [ContactsApi].
     */
    interface Listener {

        /**
         * The api is passed in with each result, and again when it finishes.
         */
        fun onResult(api: ContactsApi, result: ApiResult)

        fun onFinished(api: ContactsApi)
    }

    fun session(): Session
}
