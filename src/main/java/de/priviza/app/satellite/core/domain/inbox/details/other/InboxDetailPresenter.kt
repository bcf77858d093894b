package de.priviza.app.satellite.core.domain.inbox.details.other

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import java.util.SortedSet

class InboxDetailPresenter(
  private val logger: Logger
) {

  /**
   * Entries that map to null are dropped. Models the comparator ranks equal collapse into one, as
   * in any sorted set.
   */
  fun mapInboxEntriesToInboxDetailUiModel(
    events: SortedSet<InboxEntry>,
    numberToContact: Map<CallerId.PhoneNumber, GenericContact?>,
    currentUserId: String?
  ): SortedSet<InboxDetailUiModel> = events
    .mapNotNull { event ->
      mapInboxEntryToInboxDetailUiModel(
        event,
        numberToContact,
        currentUserId
      )
    }
    .toSortedSet(InboxDetailUiModel.ascendingComparator)
}
