/*
 * Gives out running numbers per channel type as strings: the first call for a type returns "1",
 * the next "2".
 */
package de.priviza.app.satellite.core.domain.channel.model

class NameCounter() {
    private val counts: MutableMap<ChannelType, Int> = mutableMapOf()

    fun getCountFor(channelType: ChannelType) = counts
        .compute(channelType) { _, count -> count?.inc() ?: 1 }.toString()
}
