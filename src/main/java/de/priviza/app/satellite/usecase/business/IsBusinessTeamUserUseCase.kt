/*
 * Declares a class whose only content is a ChannelDataRepository held as a constructor property.
 */
package de.priviza.app.satellite.usecase.business

import de.priviza.app.satellite.repository.channel.ChannelDataRepository

class IsBusinessTeamUserUseCase(private val channelDataRepository: ChannelDataRepository)
