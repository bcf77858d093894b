/*
 * Turns a survey source into display-ready free questions and a per-question map of answer check
 * states, and keeps those check states copied into the onboarding repository. Data flows from the
 * survey flow into two paths: the first init collector resets the selections to all-unchecked on
 * every emission, and sortedFreeQuestions reorders answers for display. onAnswerClicked rewrites
 * the selections, and the second init collector persists each new selection list as surveyAnswers.
 * trackSurveyAnswers reads those answers back from the repository, so it reports whatever
 * selection was last written there.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.onboarding.model.OnboardingData
import de.priviza.app.satellite.core.domain.survey.contract.SurveyDataSource
import de.priviza.app.satellite.core.domain.survey.model.AnsweredQuestion
import de.priviza.app.satellite.core.domain.survey.model.Question
import de.priviza.app.satellite.core.domain.survey.model.Survey
import de.priviza.app.satellite.core.domain.tracking.contract.TrackingService
import de.priviza.app.satellite.core.domain.tracking.model.OnboardingStep
import de.priviza.app.satellite.core.domain.tracking.model.SurveyType
import de.priviza.app.satellite.repository.onboarding.OnboardingStateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList
import kotlin.time.Duration.Companion.seconds
import de.priviza.app.satellite.core.domain.survey.model.Answer
import de.priviza.app.satellite.core.domain.survey.model.QuestionList
import kotlin.random.Random

class SurveyScreenViewModel(
    surveyDataSource: SurveyDataSource,
    private val onboardingStateRepository: OnboardingStateRepository,
    private val tracking: TrackingService,
) : ViewModel() {
    /**
     * Collected separately by the init block and by sortedFreeQuestions, so each of them
     * subscribes to the source on its own.
     */
    private val survey: Flow<LoadingState<Survey>> = surveyDataSource.getAllSurveyQuestions()

    /**
     * Holds one AnsweredQuestion per free question, matched by question tracking key; stays empty
     * until the survey is Present.
     */
    private val _userSelectedSurveyData: MutableStateFlow<List<AnsweredQuestion>> =
        MutableStateFlow(emptyList())
    val userSelectedSurveyData: StateFlow<List<AnsweredQuestion>> =
        _userSelectedSurveyData.asStateFlow()

    /**
     * Read from the repository once at construction and never assigned again here, so
     * sentVerification sees that snapshot.
     */
    private val onboardingData: MutableStateFlow<OnboardingData?> =
        MutableStateFlow(onboardingStateRepository.onboardingData)

    val sentVerification: Flow<Boolean?> = onboardingData.map { it?.sentVerification }

    init {
        viewModelScope.launch {
            // Every emission replaces the selections, so a repeated Present discards earlier
            // clicks and Loading or NotPresent clears the list.
            survey
                .collect {
                    val data: List<AnsweredQuestion> =
                        when (it) {
                            LoadingState.Loading -> emptyList()
                            LoadingState.NotPresent -> emptyList()
                            is LoadingState.Present -> it.value.free.convertToSelectedAnswers()
                        }
                    _userSelectedSurveyData.emit(data)
                }
        }
        viewModelScope.launch {
            // A StateFlow replays its current value, so the initial empty list is written to the
            // repository first; equal consecutive lists are not re-emitted.
            _userSelectedSurveyData.collect { updatedUserSelectedSurveyData ->
                val updatedOnboardingDataWithAnswers =
                    onboardingStateRepository.onboardingData?.copy(
                        surveyAnswers = updatedUserSelectedSurveyData,
                    )
                onboardingStateRepository.updateData(updatedOnboardingDataWithAnswers)
            }
        }
    }

    /**
     * WhileSubscribed keeps the upstream collection alive for five seconds after the last
     * subscriber leaves; until the first mapped value, subscribers see Loading.
     */
    val sortedFreeQuestions: StateFlow<LoadingState<List<Question>>> =
        survey
            .map {
                when (it) {
                    LoadingState.Loading -> LoadingState.Loading
                    LoadingState.NotPresent -> LoadingState.NotPresent
                    is LoadingState.Present ->
                        LoadingState.Present(
                            sortAnswersInQuestions(
                                it.value.free.questions.values,
                            ).toList().toImmutableList(),
                        )
                }
            }
            .stateIn(
                viewModelScope,
                started = SharingStarted.WhileSubscribed(5.seconds),
                initialValue = LoadingState.Loading,
            )

    /**
     * Question order is kept from the map's values; only each question's answers are reordered.
     * Randomised questions reuse the per-process seed, so the same answer map shuffles to the same
     * order on every re-emission during one run.
     */
    private fun sortAnswersInQuestions(sortedQuestions: Collection<Question>) =
        sortedQuestions.map { question ->
            question.copy(
                answers =
                    if (question.answerRandomised) {
                        question.answers.randomiseAnswers(
                            CONSTANT_RANDOM_SEED_FOR_APP_RUN,
                        )
                    } else {
                        question.answers.orderAnswers()
                    },
            )
        }

    /**
     * Example for a single-choice question with answers a (true), b and c: clicking b with checked
     * true gives a false, b true, c false. In multiple-choice questions the other answers keep
     * their values. An unknown question key leaves the list unchanged. Assigning value triggers
     * the persisting collector in init.
     */
    fun onAnswerClicked(
        questionTrackingKey: String,
        answerTrackingKey: String,
        checked: Boolean,
    ) {
        viewModelScope.launch {
            _userSelectedSurveyData.value =
                _userSelectedSurveyData.value.map { answeredQuestion ->
                    if (answeredQuestion.questionTrackingKey == questionTrackingKey) {
                        answeredQuestion.copy(
                            answerValues =
                                answeredQuestion.answerValues.map { mapEntry ->
                                    mapEntry.key to
                                        if (mapEntry.key == answerTrackingKey) {
                                            checked
                                        } else {
                                            // when not choosing multiple options, every other choice gets false
                                            if (answeredQuestion.isMultipleChoice) {
                                                mapEntry.value
                                            } else {
                                                false
                                            }
                                        }
                                }.toMap(),
                        )
                    } else {
                        answeredQuestion
                    }
                }
        }
    }

    fun trackOnboardingSurvey(surveyId: String) {
        tracking.trackOnboarding(
            OnboardingStep.SurveyFree(surveyId),
        )
    }

    fun trackSurveyAnswers() {
        // Reads the repository rather than the local state; nothing is tracked when either the
        // onboarding data or its surveyAnswers is null.
        onboardingStateRepository.onboardingData?.surveyAnswers?.let {
            tracking.trackSavedSurveyAnswers(
                answeredQuestion = it,
                surveyType = SurveyType.Onboarding,
            )
        }
    }
}

/**
 * Initialised once per process, so randomised answer order is stable within a run but can differ
 * between runs.
 */
val CONSTANT_RANDOM_SEED_FOR_APP_RUN: Long = Random.nextLong()

/**
 * Builds the initial selection state: each answer of each question is keyed by its tracking key
 * and starts unchecked.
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
 * Sorts the answers by their order and rekeys them by id. If ids repeat, the last answer wins.
 */
fun Map<String, Answer>.orderAnswers(): Map<String, Answer> = values.sorted().associateBy { it.id }

/**
 * associateBy fills an insertion-ordered map, so iteration follows the shuffled order; if ids
 * repeat, the later answer in that order replaces the earlier one.
 */
fun Map<String, Answer>.randomiseAnswers(
  seed: Long = CONSTANT_RANDOM_SEED_FOR_APP_RUN,
): Map<String, Answer> = values.shuffled(Random(seed)).associateBy { it.id }
