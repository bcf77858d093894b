/*
 * Declares storage for the inbox event filter: it is read as a flow that may emit null and written
 * by a suspending setter.
 */
package de.priviza.app.satellite.core.domain.inbox.contract

import de.priviza.app.satellite.core.domain.inbox.overview.model.InboxEventFilter
import kotlinx.coroutines.flow.Flow

public interface InboxPreferencesDataSource {
    public fun getInboxEventFilter(): Flow<InboxEventFilter?>
    public suspend fun setEventFilter(filter: InboxEventFilter)
}
