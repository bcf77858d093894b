/*
 * Exposes the survey stored at app/survey in the realtime database as a shared state flow of
 * loading states, with archived questions and answers removed. Parse problems reported by the
 * subscription are logged as warnings, and an absent survey becomes NotPresent.
 */
package de.priviza.app.satellite.core.firebase.rtdb.survey

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.survey.contract.SurveyDataSource
import de.priviza.app.satellite.core.domain.survey.model.Survey
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeToObject
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class SurveyDataSourceImpl(
    private val applicationScope: CoroutineScope,
    private val defaultDatabase: DefaultDatabase,
    private val ioDispatcher: CoroutineDispatcher,
    val logger: Logger
) : SurveyDataSource {

    /**
     * Each call builds a new flow and starts its own eager collection in applicationScope. The
     * subscription runs on ioDispatcher and lives as long as that scope, not as long as any
     * collector.
     */
    override fun getAllSurveyQuestions(): Flow<LoadingState<Survey>> {
        val surveyReference = defaultDatabase
            .instance
            .getReference("app/survey")

        // Until the first database value arrives, collectors see Loading. After that, null maps to
        // NotPresent and a survey maps to Present once it has been filtered.
        return surveyReference.subscribeToObject<Survey>(ignoreUnknownProperties = true) { exception ->
            logger.w(exception, "cannot parse incomplete survey data from firebase")
        }
            .map { surveyOrNull ->
                surveyOrNull
                    ?.filterNonArchived()
                    ?.let { LoadingState.Present(it) }
                    ?: LoadingState.NotPresent
            }
            .flowOn(ioDispatcher)
            .stateIn(
                scope   = applicationScope,
                started = SharingStarted.Eagerly,
                initialValue = LoadingState.Loading
            )
    }
}
