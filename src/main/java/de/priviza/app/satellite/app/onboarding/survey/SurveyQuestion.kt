/*
 * Renders one survey question as a stateless composable: a markdown-formatted title, an optional
 * subline, a flexible gap, then a scrollable list of answer boxes. Selection state lives with the
 * caller, which reports it through isAnswerSelected and receives changes through onAnswerSelected;
 * with the defaults nothing shows as checked and taps do nothing. The caller can also pass
 * answerOffset to shift each answer by its index, and scrollState to control or observe the list's
 * scrolling.
 */
package de.priviza.app.satellite.app.onboarding.survey

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import de.priviza.app.satellite.core.domain.survey.model.Answer
import de.priviza.app.satellite.core.domain.survey.model.Question
import de.priviza.app.satellite.core.ui.components.survey.AnswerBox
import de.priviza.app.satellite.core.ui.components.survey.AnswerBoxType
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.asString
import de.priviza.app.satellite.core.ui.util.fadeOutAll

import markdown.asMarkdownWithoutParagraphs

import text.ChannelNameOverride.TranslatedText

@Composable
fun SurveyQuestion(
    question: Question,
    modifier: Modifier = Modifier,
    isAnswerSelected: (Answer) -> Boolean = { false },
    onAnswerSelected: (Answer, Boolean) -> Unit = { _, _ -> },
    answerOffset: (Int) -> IntOffset = { IntOffset.Zero },
    scrollState: ScrollState = rememberScrollState(),
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
    ) {
        Text(
            text = TranslatedText(question.question).asString().asMarkdownWithoutParagraphs(),
            style = Cozy.typo.titleLarge,
        )

        Spacer(Modifier.height(20.dp))

        // When subline is null, both its text and its 20 dp spacer are skipped, so the gap below
        // the title stays 20 dp instead of 40.
        question.subline?.let { subline ->
            Text(
                TranslatedText(subline).asString().asMarkdownWithoutParagraphs(),
                modifier = Modifier,
                style = Cozy.typo.bodyMedium,
                color = Cozy.color.onSurfaceVariant,
            )

            Spacer(Modifier.height(20.dp))
        }

        // Inside the Column, weight(1f) gives this spacer the leftover height and pushes the
        // answers down, while heightIn keeps it at least 300 dp tall.
        Spacer(Modifier.heightIn(min = 300.dp).weight(1f))

        Column(Modifier.verticalScroll(scrollState).fadeOutAll(Color.Transparent)) {
            // The index is the answer's position in question.answers.values and is what
            // answerOffset receives. The lambda form of offset is read during layout rather than
            // composition.
            question.answers.values.forEachIndexed { index: Int, option ->
                AnswerBox(
                    text = TranslatedText(option.text).asString(),
                    modifier = Modifier.offset { answerOffset(index) },
                    type =
                        when (question.isMultipleChoice) {
                            // Multiple-choice questions show checkboxes and all others show radio
                            // buttons. The box type does not stop several answers from being
                            // checked; that is left to the caller's onAnswerSelected.
                            true -> AnswerBoxType.CHECKBOX
                            false -> AnswerBoxType.RADIO_BUTTON
                        },
                    checked = isAnswerSelected(option),
                    onCheckedChange = { onAnswerSelected(option, it) },
                )

                // The 8 dp spacer follows every answer, including the last one.
                Spacer(Modifier.height(8.dp))
            }
        }
    }
}
