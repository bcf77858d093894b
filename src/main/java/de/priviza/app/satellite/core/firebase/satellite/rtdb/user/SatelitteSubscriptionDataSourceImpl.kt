/*
 * Reads a user's newsletter and podcast subscription flags from the Realtime Database and writes
 * them back. One shared StateFlow listens to the subscription node under the logged-in user's
 * settings path. Two StateFlows derived from it each expose one flag. All three start eagerly in
 * the application scope and begin with the defaults of a fresh Subscriptions. The setters build a
 * reference to a single flag's child node from the current login and write the boolean there, so
 * readers see the change through the shared listener.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import com.google.firebase.database.DatabaseReference

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.login.usecase.safeReference
import de.priviza.app.satellite.core.domain.user.contract.SubscriptionDataSource
import de.priviza.app.satellite.core.firebase.common.objectMapper.flatMapWithDefault
import de.priviza.app.satellite.core.firebase.common.objectMapper.subscribeWithNonNullDefault
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabase

import kotlinx.coroutines.CoroutineScope

import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal class SatelitteSubscriptionDataSourceImpl(
    private val database: RealtimeDatabase,
    private val getLoginInformationUseCase: GetLoginInformationUseCase,
    applicationScope: CoroutineScope,
    private val logger: Logger,
) : SubscriptionDataSource {

    /**
     * The path is built from the login's user id. Subscriptions() is both the fallback passed to
     * the mapping and the initial state before any data arrives.
     */
    private val subscriptions: StateFlow<Subscriptions> = getLoginInformationUseCase
        .safeReference { loginInformation ->
            database.instance
                .getReference("settings/${loginInformation.userId.id}/subscription")
        }
        .flatMapWithDefault(Subscriptions()) {
            it.subscribeWithNonNullDefault(
                ignoreUnknownProperties = true,
                logger = logger,
                defaultValue = Subscriptions()
            )
        }
        .stateIn(
            applicationScope,
            SharingStarted.Eagerly,
            Subscriptions()
        )

    /**
     * Mapping the shared state avoids a second database listener. Using the same default keeps
     * both flag flows in agreement before the first snapshot.
     */
    override val hasNewsletter: StateFlow<Boolean> = subscriptions
        .map { it.newsletter }
        .stateIn(
            applicationScope,
            SharingStarted.Eagerly,
            Subscriptions().newsletter
        )

    override val hasPodcast: StateFlow<Boolean> = subscriptions
        .map { it.podcast }
        .stateIn(
            applicationScope,
            SharingStarted.Eagerly,
            Subscriptions().podcast
        )

    override suspend fun setNewsletter(enabled: Boolean) {
        logger.d("Setting newsletter to $enabled")
        // first() takes the reference for the login at call time. A null result means no reference
        // could be built, so the write is skipped with a warning.
        val reference: DatabaseReference? = getLoginInformationUseCase
            .safeReference { loginInformation ->
                database.instance
                    .getReference("settings/${loginInformation.userId.id}/subscription/newsletter")
            }
            .first()

        if (reference == null) {
            logger.w("Failed to get a reference to set newsletter subscription. Aborting.")
            return
        }

        // Only the newsletter child is written, which leaves the podcast sibling untouched. The
        // new value reaches hasNewsletter through the listener on the parent node.
        reference.setValue(enabled)
    }

    override suspend fun setPodcast(enabled: Boolean) {
        logger.d("Setting podcast notifications enabled to $enabled")
        val reference: DatabaseReference? = getLoginInformationUseCase
            .safeReference { loginInformation ->
                database.instance
                    .getReference("settings/${loginInformation.userId.id}/subscription/podcast")
            }
            .first()

        if (reference == null) {
            logger.w("Failed to get a reference to set podcast subscription. Aborting.")
            return
        }

        // This mirrors setNewsletter but targets the podcast child.
        reference.setValue(enabled)
    }
}
