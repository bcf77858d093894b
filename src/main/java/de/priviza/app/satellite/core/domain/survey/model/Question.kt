/*
 * Serializable survey question with keyed text and answer maps, sortable by its order value.
 */
package de.priviza.app.satellite.core.domain.survey.model

import kotlinx.serialization.Serializable

@Serializable
data class Question(
    val id: String,
    val answerRandomised: Boolean,
    val isMultipleChoice: Boolean,
    val order: Int,
    val trackingKey: String,
    val question: Map<String, String>,
    val subline: Map<String, String>? = null,
    val answers: Map<String, Answer>,
    val archived: Boolean = false,
) : Comparable<Question> {
    /**
     * Order 1 sorts before order 3; equal orders compare as zero.
     */
    override fun compareTo(other: Question) = compareValuesBy(this, other, { it.order }, { it.order })
}
