package de.priviza.app.satellite.core.domain.survey.contract

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.survey.model.Survey
import uu.g_2

/**
 * The whole Survey comes back inside LoadingState, not a list of questions.
 */
interface SurveyDataSource {
    fun getAllSurveyQuestions(): g_2<LoadingState<Survey>>
}
