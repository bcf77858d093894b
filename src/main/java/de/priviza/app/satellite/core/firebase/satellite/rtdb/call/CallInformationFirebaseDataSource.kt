/*
 * Streams a call's record from the call database as a flow of parsed CallInformation values.
 * getCallInformation gets the path from buildCallInformationPath and keeps a value listener
 * attached while the flow is collected. Each snapshot goes through parseSnapshotData, which reads
 * the member lists first and then the required scalar fields. An incomplete snapshot gives null
 * rather than an error, and a database cancellation cancels the producer with the error as its
 * cause.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.call

import androidx.annotation.VisibleForTesting
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.onSuccess
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class CallInformationFirebaseDataSource(
    private val callDatabase: CallDatabase,
    private val logger: Logger,
) {

    /**
     * The flow is cold, so each collector registers its own listener. It emits on every change at
     * the path, and emits null when the record is absent or incomplete.
     */
    fun getCallInformation(callId: String): Flow<CallInformation?> =
        callbackFlow {
            val path = buildCallInformationPath(callId)
            val reference = callDatabase.instance.getReference(path)
            // addValueEventListener returns the listener passed in, so callback is the same object
            // that awaitClose removes.
            val callback = reference.addValueEventListener(
                object : ValueEventListener {
                    override fun onDataChange(snapshot: DataSnapshot) {
                        // trySendBlocking waits while the channel buffer is full instead of
                        // dropping the value. It fails only once the channel is closed, and that
                        // failure is logged as a warning.
                        trySendBlocking(parseSnapshotData(snapshot))
                            .onSuccess {
                                logger.d("Successfully emitted data of path $path")
                            }.onFailure {
                                logger.w("There was an error while emitting data from path $path")
                            }
                    }

                    override fun onCancelled(databaseError: DatabaseError) {
                        // Cancelling the producer scope closes the channel and runs awaitClose.
                        // The flow ends carrying the error's message, details and exception.
                        cancel(
                            "Could not read path $path in call database:\n" +
                                "${databaseError.message}\n${databaseError.details}",
                            databaseError.toException(),
                        )
                    }
                },
            )
            // Suspends until collection stops or the scope is cancelled, then detaches the
            // listener. callbackFlow fails if its block returns without awaiting close.
            awaitClose { reference.removeEventListener(callback) }
        }

    /**
     * Members are parsed before the required fields. A bad member entry is only dropped, while a
     * missing field discards the whole record.
     */
    @VisibleForTesting
    fun parseSnapshotData(callInfo: DataSnapshot): CallInformation? {
        // Slash paths reach nested children. A missing list has no children, so it becomes an
        // empty list.
        val reachable = mapToMembers(callInfo.child("members/reachable").children)
        val notReachable = mapToMembers(callInfo.child("members/notReachable").children)
        return buildCallInformation(callInfo, Members(notReachable, reachable))
    }

    /**
     * Returns null at the first required field that is missing or null. For example, a snapshot
     * lacking only timeout still yields null.
     */
    private fun buildCallInformation(callInfo: DataSnapshot, members: Members): CallInformation? {
        val callId: String = callInfo.child("callId").getValue(String::class.java) ?: return null
        val organisationId: String = callInfo.child("organisationId").getValue(String::class.java) ?: return null
        val channelId: String = callInfo.child("channelId").getValue(String::class.java) ?: return null
        val channelName: String = callInfo.child("channelName").getValue(String::class.java) ?: return null
        val channelType: String = callInfo.child("channelType").getValue(String::class.java) ?: return null
        val createdAt: Long = callInfo.child("createdAt").getValue(Long::class.java) ?: return null
        val state: String = callInfo.child("state").getValue(String::class.java) ?: return null
        val timeout: Int = callInfo.child("timeout").getValue(Int::class.java) ?: return null

        return CallInformation(
            callId = callId,
            organisationId = organisationId,
            channelId = channelId,
            channelName = channelName,
            channelType = channelType,
            createdAt = createdAt,
            members = members,
            state = state,
            timeout = timeout,
        )
    }

    /**
     * Each entry that throws during deserialization is logged and skipped, and null results are
     * removed by mapNotNull.
     */
    private fun mapToMembers(children: Iterable<DataSnapshot>): List<Member> {
        return children.mapNotNull { childSnapshot ->
            try {
                childSnapshot.getValue(Member::class.java)
            } catch (e: Exception) {
                logger.e(e, "Could not parse call member!")
                null
            }
        }
    }
}
