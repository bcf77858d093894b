/*
 * Serializable wrapper grouping questions in a map keyed by string.
 */
package de.priviza.app.satellite.core.domain.survey.model

import kotlinx.serialization.Serializable

@Serializable
data class QuestionList(
    val questions: Map<String, Question>,
)
