package de.priviza.app.satellite.app.onboarding.survey

import de.priviza.app.satellite.core.domain.survey.model.Answer
import de.priviza.app.satellite.core.domain.survey.model.AnsweredQuestion
import de.priviza.app.satellite.core.domain.survey.model.Question
import de.priviza.app.satellite.core.domain.survey.model.QuestionList
import kotlin.random.Random

/**
 * Drawn once per process, so shuffling with the default seed gives the same order for the whole
 * app run and a new order on the next launch.
 */
val CONSTANT_RANDOM_SEED_FOR_APP_RUN: Long = Random.nextLong()

/**
 * Every answer starts unselected, keyed by its tracking key.
 */
fun QuestionList.convertToSelectedAnswers(): List<AnsweredQuestion> =
  questions.values.map { question ->
    AnsweredQuestion(
      question.trackingKey,
      question.isMultipleChoice,
      question.answers.map { it.value.trackingKey to false }.toMap(),
    )
  }

/**
 * Keeps the current order and only rekeys by id. If ids repeat, the last answer wins.
 */
fun Map<String, Answer>.orderAnswers(): Map<String, Answer> = values.toList().associateBy { it.id }

fun Map<String, Answer>.randomiseAnswers(
  seed: Long = CONSTANT_RANDOM_SEED_FOR_APP_RUN,
): Map<String, Answer> = values.shuffled(Random(seed)).associateBy { it.id }
