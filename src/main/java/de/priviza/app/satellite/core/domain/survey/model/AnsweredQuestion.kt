/*
 * Serializable response to one question, holding its tracking key, its choice mode and a boolean
 * per key.
 */
package de.priviza.app.satellite.core.domain.survey.model

import kotlinx.serialization.Serializable

@Serializable
data class AnsweredQuestion(
    val questionTrackingKey: String,
    val isMultipleChoice: Boolean,
    val answerValues: Map<String, Boolean>,
)
