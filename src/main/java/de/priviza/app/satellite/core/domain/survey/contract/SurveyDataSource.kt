/*
 * Declares a source streaming the whole survey, wrapped in loading states, as a flow.
 */
package de.priviza.app.satellite.core.domain.survey.contract

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.survey.model.Survey
import kotlinx.coroutines.flow.Flow

interface SurveyDataSource {
    fun getAllSurveyQuestions(): Flow<LoadingState<Survey>>
}
