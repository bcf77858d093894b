package de.priviza.app.satellite.core.domain.inbox.contract

/**
 * Interface defining the contract for tracking if a Carousel was
 * already viewed or not.
 */
public interface CarouselViewTracker {

    public suspend fun deleteCarouselViewTrackerData()

    /**
     * Passing false lets a carousel be marked as unseen again.
     */
    public suspend fun setHasSeenCarousel(carouselId: String, hasSeen: Boolean)
}
