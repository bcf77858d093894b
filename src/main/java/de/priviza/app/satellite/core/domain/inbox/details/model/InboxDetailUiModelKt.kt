/*
 * Yields an avatar only for the event that closes its event group: the local contact's for
 * outgoing events, the remote contact's otherwise.
 */
package de.priviza.app.satellite.core.domain.inbox.details.model

import de.priviza.app.satellite.core.domain.avatar.model.Avatar

public val InboxDetailUiModel.avatarIfLast: Avatar?
  get() =
    if (this.isLastInEventGroup) {
      if (isOutgoingEvent) localContact?.avatar else remoteContact?.avatar
    } else {
      null
    }
