/*
 * Holds one serializable survey answer, made sortable by its order.
 */
package de.priviza.app.satellite.core.domain.survey.model

import kotlinx.serialization.Serializable

@Serializable
data class Answer(
    val id: String,
    val order: Int,
    val text: Map<String, String>,
    val trackingKey: String,
    val archived: Boolean = false,
) : Comparable<Answer> {
    /**
     * Only order is compared, so answers with equal order give zero even when their ids differ.
     */
    override fun compareTo(other: Answer) = compareValuesBy(this, other, { it.order }, { it.order })
}
