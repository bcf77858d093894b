/*
 * Splits a set of inbox entries into groups for display. Calls and SMS are keyed by the linked
 * contact when the other party's number is in the contact map, and otherwise by that number. Each
 * hint or marketing message gets a group of its own, keyed by its id. Each input entry lands in
 * exactly one group.
 */
package de.priviza.app.satellite.core.domain.event.usecase

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.contacts.model.GenericContact
import de.priviza.app.satellite.core.domain.event.model.property.EventDirection
import de.priviza.app.satellite.core.domain.event.model.types.EventGroupKey
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry.CallEvent
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry.Hint
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry.MarketingMessage
import de.priviza.app.satellite.core.domain.event.model.types.InboxEntry.SMSEvent

class GroupEventsByCallerIdOrContactUseCase {

    /**
     * Example: two calls from a number mapped to contact C and one SMS to an unmapped number N
     * give ByContact(C) with two calls and ByCallerId(N) with the SMS.
     */
    operator fun invoke(
        events: Set<InboxEntry>,
        numberToContactMap: Map<CallerId.PhoneNumber, GenericContact>
    ): Map<EventGroupKey, Set<InboxEntry>> {
        return events.map<InboxEntry, List<Pair<EventGroupKey, InboxEntry>>> { event ->
            when (event) {
                is CallEvent -> {
                    val phoneNumber = event.remoteCallerId

                    val key = numberToContactMap[phoneNumber]?.let {
                        EventGroupKey.ByContact(it)
                    } ?: EventGroupKey.ByCallerId(phoneNumber)

                    listOf(key to event)
                }
                is SMSEvent -> {
                    // The direction picks the other party: the sender for incoming and the
                    // recipient for outgoing messages. This puts both sides of a conversation
                    // under one key.
                    val phoneNumber = when (event.direction) {
                        EventDirection.IN -> event.from
                        EventDirection.OUT -> event.to
                    }

                    val key = numberToContactMap[phoneNumber]?.let {
                        EventGroupKey.ByContact(it)
                    } ?: EventGroupKey.ByCallerId(phoneNumber)

                    listOf(key to event)
                }
                is Hint -> listOf(EventGroupKey.ByTypeMessage(eventId = event.id) to event)
                is MarketingMessage -> listOf(EventGroupKey.ByTypeMessage(eventId = event.id) to event)
            }
        }
            .flatten()
            .groupBy(
                keySelector = { (key, _) -> key },
                valueTransform = { (_, event) -> event }
            )
            .mapValues { entry ->
                entry.value.toSet()
            }
    }
}
