/*
 * Strips archived questions from a survey's free question list, and archived answers from the
 * questions that remain, returning a new survey keyed by question id.
 */
@file:JvmName("SurveyDataSourceImplKt")

package de.priviza.app.satellite.core.firebase.rtdb.survey

import de.priviza.app.satellite.core.domain.survey.model.QuestionList
import de.priviza.app.satellite.core.domain.survey.model.Survey

internal fun Survey.filterNonArchived(): Survey =
    free.copy(
        questions = free.questions.filterValues { question -> !question.archived }
    ).run {
        // Re-keying by id means that if two questions share an id, only the last one is kept.
        Survey(
            QuestionList(
                questions
                    .values
                    .map { question ->
                        question.copy(
                            answers = question.answers.filterValues { answer -> !answer.archived }
                        )
                    }
                    .associateBy { it.id }
            )
        )
    }
