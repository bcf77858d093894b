/*
 * Runs the flow query's collect inside a new scope built from the given context and hands back the
 * eventual result as a Deferred.
 */
package coroutines

import contacts.core.ContactsFlowQuery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

/**
 * Stops the query when the [context] gets canceled.
 */
fun ContactsFlowQuery.collectWhileOpen(context: CoroutineContext): Deferred<ContactsFlowQuery.Result> =
    CoroutineScope(context).async {
        // The receiver is the async coroutine's scope, so isOpen reads that coroutine's own active
        // state, which cancellation of the context turns false.
        collect { !isOpen() }
    }

private fun CoroutineScope.isOpen(): Boolean {
    return isActive
}
