/*
 * Renders a paged onboarding survey in which each question in sortedQuestions is one page of a
 * horizontal pager that the user cannot swipe, so pages change only through the back, skip and
 * next buttons. The function does not store answers itself. Checked states are read from
 * selectedAnswers through getCheckedStateFor, and each toggle is passed up through
 * onAnswerChanged. The tracking key of the visible page is reported through onNavigateToSurvey
 * each time it changes. A collector on the pager's current page keeps the first-page and last-page
 * flags current, and these flags decide whether back and next leave the survey or move one page.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.components.OnboardingBack
import de.priviza.app.satellite.app.onboarding.components.OnboardingPage
import de.priviza.app.satellite.app.onboarding.components.OnboardingSkip
import de.priviza.app.satellite.core.domain.survey.model.Answer
import de.priviza.app.satellite.core.domain.survey.model.AnsweredQuestion
import de.priviza.app.satellite.core.domain.survey.model.Question
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.buttons.enabledToButtonState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Holds one sample question whose texts are keyed by the language codes "de" and "en"; its answers
 * are keyed "1" to "5".
 */
private val questionList =
    persistentListOf(
        Question(
            "1",
            true,
            true,
            300,
            "",
            mapOf("de" to "**Wofür** möchtest du satellite haben?", "en" to "**What** do you want to use satellite for?"),
            mapOf("de" to "Wähle alle zutreffenden Antworten aus!", "en" to "Choose all answers that apply!"),
            mapOf(
                "1" to Answer("1", 100, mapOf("de" to "De Text", "en" to "En Text"), ""),
                "2" to Answer("3", 200, mapOf("de" to "De **Text** 2", "en" to "En **Text** 2"), ""),
                "3" to Answer("3", 300, mapOf("de" to "De **Text** 2", "en" to "En **Text** 3"), ""),
                "4" to Answer("3", 400, mapOf("de" to "De **Text** 2", "en" to "En **Text** 4"), ""),
                "5" to Answer("3", 500, mapOf("de" to "De **Text** 2", "en" to "En **Text** 5"), ""),
            ),
        ),
    )

/**
 * Shows sortedQuestions in list order, one question per page. sortedQuestions must not be empty,
 * because first() and last() below throw on an empty list.
 */
@Composable
fun SurveyScreenContent(
    sortedQuestions: List<Question>,
    modifier: Modifier = Modifier,
    selectedAnswers: ImmutableList<AnsweredQuestion> = persistentListOf(),
    initialPage: Int = 0,
    onBack: () -> Unit = {},
    onFinish: () -> Unit = {},
    onAnswerChanged: (String, String, Boolean) -> Unit = { _, _, _ -> },
    onNavigateToSurvey: (String) -> Unit = {},
) {
    // The page count lambda reads sortedQuestions.size each time the pager asks for it.
    val pagerState =
        rememberPagerState(
            initialPage = initialPage,
            pageCount = { sortedQuestions.size },
        )
    // This is rebuilt on every composition and maps each page index to its question's tracking
    // key.
    val questionTrackingKeys: List<String> = sortedQuestions.map { question -> question.trackingKey }
    // This is built once, without a key, from the questions present at first composition. A
    // question with 5 answers gets [1, 2, 3, 4, 5], and these numbers are used as per-row
    // multipliers for the slide offset.
    val answerNumbers: List<List<Int>> =
        remember { sortedQuestions.map { question -> (1..question.answers.size).toList() } }
    val currentTrackingKey: String =
        remember(pagerState.currentPage) {
            // Any index outside the list, for example page 3 of a 3-question list, falls back to
            // "unknown".
            val keyAtIndex = questionTrackingKeys.getOrNull(pagerState.currentPage)
            if (keyAtIndex == null) {
                "unknown"
            } else {
                keyAtIndex
            }
        }
    // The effect restarts only when the key or the callback changes, so each page change is
    // reported once.
    LaunchedEffect(currentTrackingKey, onNavigateToSurvey) {
        onNavigateToSurvey(currentTrackingKey)
    }
    val scrollState: ScrollState = rememberScrollState()

    val coroutineScope = rememberCoroutineScope()

    // Both flags take their starting value only at first composition; after that, only the page
    // collector below updates them. With a single question, both flags start true.
    val isFirstPage: MutableState<Boolean> = remember { mutableStateOf(questionTrackingKeys.first() == currentTrackingKey) }
    val isLastPage: MutableState<Boolean> = remember { mutableStateOf(questionTrackingKeys.last() == currentTrackingKey) }

    // make sure a selection was made for the current page
    val currentlySelectedAnswers: AnsweredQuestion? =
        selectedAnswers.firstOrNull { answeredQuestion -> answeredQuestion.questionTrackingKey == currentTrackingKey }
    // if the question has been answered or no question was found, default enable the button
    var isNextEnabled =
        currentlySelectedAnswers == null || currentlySelectedAnswers.answerValues.values.any { it }

    // update the button state and page flags whenever the current page changes
    LaunchedEffect(pagerState) {
        // The flow emits the current page once at start and again each time it changes.
        snapshotFlow { pagerState.currentPage }
            .collect { page ->
                val currentSelections: AnsweredQuestion? =
                    selectedAnswers.firstOrNull { answeredQuestion -> answeredQuestion.questionTrackingKey == currentTrackingKey }
                // if the question has been answered or no question was found, default enable the button
                isNextEnabled =
                    if (currentSelections != null && currentTrackingKey != "unknown") {
                        // Any true value enables the button: {"a": false, "b": true} gives true,
                        // while all-false values or an empty map give false.
                        currentSelections.answerValues.values.any { it }
                    } else {
                        true
                    }

                // With 3 questions, page 2 is the last page.
                isLastPage.value = page == questionTrackingKeys.size - 1
                isFirstPage.value = page == 0
            }
    }

    // On the first page this leaves the survey through onBack; on any other page it animates to
    // the previous page over 450 ms.
    val backPressedAction: () -> Unit = {
        if (isFirstPage.value) {
            onBack()
        } else {
            coroutineScope.launch {
                pagerState.animateScrollToPage(
                    pagerState.currentPage - 1,
                    pageOffsetFraction = 0f,
                    animationSpec = tween(durationMillis = 450),
                )
            }
        }
    }

    // The skip action and the primary button share this handler, so both finish on the last page
    // and otherwise advance one page.
    val nextAction: () -> Unit = {
        if (isLastPage.value) {
            onFinish()
        } else {
            coroutineScope.launch {
                pagerState.animateScrollToPage(
                    pagerState.currentPage + 1,
                    pageOffsetFraction = 0f,
                    animationSpec = tween(durationMillis = 450),
                )
            }
        }
    }

    // Back is passed as the primary action and next as the secondary (skip) action.
    OnboardingPage(
        modifier = modifier,
        primaryAction = OnboardingBack(action = backPressedAction),
        secondaryAction = OnboardingSkip(action = nextAction),
    ) {
        // Swiping is disabled so that page moves always go through backPressedAction or
        // nextAction.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.weight(1f),
            beyondViewportPageCount = 2,
            pageSpacing = 8.dp,
            userScrollEnabled = false,
        ) {
            // If several questions share a key, the first match is shown; if none matches, the
            // page stays empty.
            index: Int ->
            val question =
                sortedQuestions.firstOrNull { question -> question.trackingKey == questionTrackingKeys[index] }
                    ?: return@HorizontalPager
            // Checked states come only from selectedAnswers, so a toggle shows up only after the
            // caller updates that list from onAnswerChanged.
            SurveyQuestion(
                question = question,
                isAnswerSelected = { answer ->
                    getCheckedStateFor(
                        selectedAnswers = selectedAnswers,
                        questionTrackingKey = question.trackingKey,
                        answerTrackingKey = answer.trackingKey,
                    )
                },
                onAnswerSelected = { answer, state ->
                    onAnswerChanged(
                        question.trackingKey,
                        answer.trackingKey,
                        state,
                    )
                },
                answerOffset = { rowIndex ->
                    // Calculate the fraction of the current page that is offsetted.
                    // 0 means the current page is completely visible and
                    // 1 means the current page is completely scrolled away.
                    val pageOffsetFraction = pagerState.getOffsetDistanceInPages(index)
                    val offsetValue = (answerNumbers[index][rowIndex] * -50 * pageOffsetFraction).roundToInt()

                    IntOffset(offsetValue, 0)
                },
                scrollState = scrollState,
            )
        }

        // Keeps 24 dp between the pager and the next button.
        Spacer(modifier = Modifier.height(24.dp))

        // The button state comes from isNextEnabled as computed during this composition.
        val buttonState: ButtonState = isNextEnabled.enabledToButtonState
        // Uses the same nextAction as the skip control, so on the last page it calls onFinish.
        PrimaryButtonNova(
            text = stringResource(R.string.next),
            onClick = nextAction,
            state = buttonState,
            modifier =
                Modifier.padding(
                    horizontal = 16.dp,
                ),
        )

        // Keeps 24 dp below the next button.
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Returns false when selectedAnswers has no entry for the question or the answer key is missing.
 * When several entries share a question key, only the first one is read.
 */
private fun getCheckedStateFor(
    selectedAnswers: List<AnsweredQuestion>,
    questionTrackingKey: String,
    answerTrackingKey: String,
): Boolean {
    // An early return of false covers questions that have no recorded selections yet.
    val currentlySelectedAnswersForQuestion: AnsweredQuestion =
        selectedAnswers.firstOrNull { answeredQuestion -> answeredQuestion.questionTrackingKey == questionTrackingKey }
            ?: return false
    // A missing answer key yields null, which is treated as unchecked.
    return currentlySelectedAnswersForQuestion.answerValues[answerTrackingKey] ?: false
}
