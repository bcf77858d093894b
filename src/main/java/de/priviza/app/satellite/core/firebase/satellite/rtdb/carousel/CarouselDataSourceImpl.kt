/*
 * Streams carousel records from the Firebase Realtime Database as LoadingState flows, either the
 * whole list under app/carousel or one entry by id. Each method registers a ValueEventListener
 * inside a callbackFlow, decodes each snapshot into Carousel and sends the result. Collectors
 * first see Loading, then one Present or NotPresent per database change. The listener stays
 * attached only while the flow is collected.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.carousel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.carousel.contract.CarouselDataSource
import de.priviza.app.satellite.core.domain.carousel.model.Carousel
import de.priviza.app.satellite.core.firebase.satellite.rtdb.default_.DefaultDatabase
import decoding.MapDecoder
import decoding.readSnapshot
import decoding.toStringMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.serialization.modules.EmptySerializersModule

class CarouselDataSourceImpl(
    private val defaultDatabase: DefaultDatabase,
    private val ioDispatcher: CoroutineDispatcher,
    val logger: Logger
) : CarouselDataSource {

    /**
     * Each data change resends the full decoded list, so collectors get a fresh list whenever any
     * child under the node changes.
     */
    override fun getCarousels(): Flow<LoadingState<List<Carousel>>> {
        val carouselRef = defaultDatabase.instance.getReference("app/carousel")
        return callbackFlow<List<Carousel>> {
            val listener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    logger.w(error.toException(), "cannot parse incomplete carousel data: ")
                    // Closing without a cause ends the flow normally, so collectors keep the last
                    // emitted state rather than receiving an error.
                    close()
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // entries that cannot be parsed are logged and skipped
                    val carousels = dataSnapshot.children.mapNotNull {
                        val serializersModule = EmptySerializersModule()
                        try {
                            // The child is turned into a Map<String, Any?> that MapDecoder feeds
                            // to the Carousel serializer; any Throwable here drops only that
                            // child.
                            val map: Map<String, Any?> = toStringMap(readSnapshot(it))
                            Carousel.serializer().deserialize(MapDecoder(map, serializersModule, true))
                        } catch (pe: Throwable) {
                            logger.w(pe, "cannot parse incomplete carousel data: ")
                            null
                        }
                    }
                    trySend(carousels)
                }
            }
            carouselRef.addValueEventListener(listener)
            // awaitClose suspends until the collector cancels or close() runs. callbackFlow throws
            // IllegalStateException if the block returns without it. The cleanup detaches the
            // listener so the database stops pushing updates.
            awaitClose {
                carouselRef.removeEventListener(listener)
            }
        }
            .map<_, LoadingState<List<Carousel>>> { LoadingState.Present(it) }
            .onStart { emit(LoadingState.Loading) }
            .flowOn(ioDispatcher)
    }

    override fun findCarouselById(id: String): Flow<LoadingState<Carousel>> {
        val carouselRef = defaultDatabase.instance.getReference("app/carousel/$id")
        // A record that fails to decode sends null here instead of being skipped, so one bad
        // record yields NotPresent.
        return callbackFlow<Carousel?> {
            val listener = object : ValueEventListener {
                override fun onCancelled(error: DatabaseError) {
                    logger.w(error.toException(), "cannot parse incomplete carousel data for id $id: ")
                    close()
                }

                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    val serializersModule = EmptySerializersModule()
                    val carousel = try {
                        val map: Map<String, Any?> = toStringMap(readSnapshot(dataSnapshot))
                        Carousel.serializer().deserialize(MapDecoder(map, serializersModule, true))
                    } catch (pe: Throwable) {
                        logger.w(pe, "cannot parse incomplete carousel data for id $id: ")
                        null
                    }
                    trySend(carousel)
                }
            }
            carouselRef.addValueEventListener(listener)
            awaitClose {
                carouselRef.removeEventListener(listener)
            }
        }
            .map { it?.let { LoadingState.Present(it) } ?: LoadingState.NotPresent }
            .onStart { emit(LoadingState.Loading) }
            .flowOn(ioDispatcher)
    }

}
