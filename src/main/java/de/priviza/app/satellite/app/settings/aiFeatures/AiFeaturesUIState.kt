/*
 * Holds the AI settings screen state: a sorted set of AVV targets that starts as Loading until
 * data arrives.
 */
package de.priviza.app.satellite.app.settings.aiFeatures

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.ai.model.AvvTarget
import java.util.SortedSet

data class AiFeaturesUIState(
    val avvTargetList: LoadingState<SortedSet<AvvTarget>> = LoadingState.Loading,
)
