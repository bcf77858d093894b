/*
 * Declares how carousels are read: each lookup returns a flow of loading states that wrap the
 * result.
 */
package de.priviza.app.satellite.core.domain.carousel.contract

import de.priviza.app.satellite.core.common.flow.LoadingState
import de.priviza.app.satellite.core.domain.carousel.model.Carousel
import kotlinx.coroutines.flow.Flow

interface CarouselDataSource {
    fun getCarousels(): Flow<LoadingState<List<Carousel>>>
    fun findCarouselById(id: String): Flow<LoadingState<Carousel>>
}
