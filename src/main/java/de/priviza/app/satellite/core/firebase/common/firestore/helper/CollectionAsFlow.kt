package de.priviza.app.satellite.core.firebase.common.firestore.helper

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.snapshots

import de.priviza.app.satellite.core.common.flow.also
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.domain.user.model.UserId

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

/**
 * Creates a _cold_ flow by observing a firestore collection for data changes.
 *
 * The collection must be attached to an authorized user.
 * If there is no logged in user, the value of onMissingSessionEmit will be emitted.
 * The function takes care of automatically cancelling and unregistering the ValueEventListener if the flow collection is cancelled
 * or if the UserSession is being invalidated.
 *
 * @param path path to the firestore collection
 * @param logEmittedValues whether to log the data that is emitted to the downstream flow consumer
 * @param onErrorEmit function providing the value to be emitted if processing the data fails
 * @param onMissingSessionEmit function providing the value to be emitted if the current session is invalid
 * @param onDataChangeReturn function to process the received firestore snapshot and transform it to the type of the flow.
 */
@Deprecated(message = "Use FirebaseFirestore extension function returning Map<String, Any> instead")
fun <T> FirebaseFirestore.collectionAsFlowBasedOnSession(
    path: String,
    orderField: String?,
    orderDirection: Query.Direction,
    logEmittedValues: Boolean,
    onErrorEmit: (exception: Throwable) -> T,
    onMissingSessionEmit: () -> T,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    logger: Logger,
    onDataChangeReturn: suspend (snapshot: QuerySnapshot) -> T
): Flow<T> {
    // transformLatest cancels the listener for the previous user whenever a new userId arrives, so
    // only one snapshot listener is active at a time.
    return getLoginInformationUseCase.userId
        .onEach { logger.v("getLoginInformationUseCase returned UserId: $it") }
        .transformLatest {
            // A null userId means there is no logged in user, so no collection is observed.
            if (it != null) {
                // The path does not depend on the userId, but every non-null emission, even a
                // repeated id, attaches a fresh listener to it.
                collection(path)
                    .let { query ->
                        if (orderField != null) query.orderBy(orderField, orderDirection) else query
                    }
                    .snapshots()
                    .onStart { logger.v("Attached ValueEventListener to path: $path. Flow collection started.") }
                    .onCompletion { logger.v("Cancelling flow and removing event listener from path: $path.") }
                    .also { if (logEmittedValues) logger.v("Received raw data $it from path: $path") }
                    .map(onDataChangeReturn)
                    .catch {
                        // This catches failures from the snapshot listener and from
                        // onDataChangeReturn, but not from downstream collectors. After it runs,
                        // the inner flow ends, so nothing more is emitted until another userId
                        // arrives.
                        logger.e(it, "Error while processing data from path: $path")
                        // onErrorEmit is not suspending. If it throws, the exception escapes and
                        // terminates the whole flow.
                        emit(onErrorEmit.invoke(it))
                    }
                    .also { if (logEmittedValues) logger.v("Emitting data from path: $path: $it") }
                    .collect { emit(it) }
            } else {
                // transformLatest has already cancelled any listener for a previous user, so only
                // this single default is emitted until a user logs in.
                val default = onMissingSessionEmit.invoke()
                logger.d("UserId is null, returning default value $default")
                emit(default)
            }
        }
}

/**
 * Creates a _cold_ flow by observing a firestore collection for data changes.
 *
 * The collection must be attached to an authorized user.
 * If there is no logged in user, the value of onMissingSessionEmit will be emitted.
 * The function takes care of automatically cancelling and unregistering the ValueEventListener if the flow collection is cancelled
 * or if the UserSession is being invalidated.
 *
 * @param pathResolver function to resolve the path to the collection for the given userId
 * @param queryFilter An optional function to apply query filters additional to the sorting
 * @param logEmittedValues whether to log the data that is emitted to the downstream flow consumer
 * @param onErrorEmit function providing the value to be emitted if processing the data fails
 * @param onMissingSessionEmit function providing the value to be emitted if the current session is invalid
 * @param onDataChangeReturn function to process the received firestore snapshot and transform it to the type of the flow.
 */
@Deprecated(message = "Use FirebaseFirestore extension function returning Map<String, Any> instead")
fun <T> FirebaseFirestore.collectionAsFlowBasedOnSession(
    pathResolver: (userId: UserId) -> String,
    orderField: String?,
    orderDirection: Query.Direction,
    queryFilter: ((Query) -> Query)?,
    logEmittedValues: Boolean,
    onErrorEmit: (exception: Throwable) -> T,
    onMissingSessionEmit: () -> T,
    logger: Logger,
    getLoginInformationUseCase: GetLoginInformationUseCase,
    onDataChangeReturn: suspend (snapshot: QuerySnapshot) -> T
): Flow<T> =
    getLoginInformationUseCase.userId
        .onEach { logger.v("getLoginInformationUseCase returned UserId: $it") }
        .transformLatest {
            // A null userId means there is no logged in user, so no collection is observed.
            if (it != null) {
                // The path is resolved again for each user, so the listener follows the current
                // user's collection.
                val path = pathResolver.invoke(it)
                // queryFilter is applied before orderBy, so the sorting is always the last clause
                // added to the query.
                collection(path)
                    .let { query ->
                        queryFilter?.invoke(query) ?: query
                    }
                    .let { query ->
                        if (orderField != null) query.orderBy(orderField, orderDirection) else query
                    }
                    .snapshots()
                    .onStart { logger.v("Attached ValueEventListener to path: $path. Flow collection started.") }
                    .onCompletion { logger.v("Cancelling flow and removing event listener from path: $path.") }
                    .also { if (logEmittedValues) logger.v("Received raw data $it from path: $path") }
                    .map(onDataChangeReturn)
                    .catch {
                        // A failure here ends this user's listener after one error value;
                        // observation resumes only when a new userId is emitted.
                        logger.e(it, "Error while processing data from path: $path")
                        emit(onErrorEmit.invoke(it))
                    }
                    .also { if (logEmittedValues) logger.v("Emitting data from path: $path: $it") }
                    .collect { emit(it) }
            } else {
                // transformLatest has already cancelled any listener for a previous user, so only
                // this single default is emitted until a user logs in.
                val default = onMissingSessionEmit.invoke()
                logger.d("UserId is null, returning default value $default")
                emit(default)
            }
        }
