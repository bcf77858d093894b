/*
 * Closed set of message kinds, used as the type of each MessageDto.
 */
package de.priviza.app.satellite.core.domain.marketing.model

enum class MessageType { EMAIL, MARKETING }
