/*
 * Serializable survey holding a single question list in its free field.
 */
package de.priviza.app.satellite.core.domain.survey.model

import kotlinx.serialization.Serializable

@Serializable
data class Survey(
    val free: QuestionList,
)
