/*
 * Decides whether to ask the user to rate a call and sends the rating for the most recent call.
 * Shown ratings are counted in a stored log: callRatingWasPresentedToTheUser appends an entry to
 * it, and shouldShowCallRating reads it against the remote config limits. The store methods read
 * the last call id, send the rating through the callable functions and then clear that id.
 */
package de.priviza.app.satellite.services

import de.priviza.app.satellite.client.firebase.CallableFunctions
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.firebase.satellite.remoteconfig.RemoteConfigDataSource
import de.priviza.app.satellite.repository.telephony.CallRatingStorageRepository
import de.priviza.app.satellite.repository.telephony.LastCallIdRepository
import de.priviza.app.satellite.repository.telephony.addNewRatingEntry
import de.priviza.app.satellite.repository.telephony.hasRatedFirstThreeCalls
import de.priviza.app.satellite.repository.telephony.hasRatedTimesInPast24h
import de.priviza.app.satellite.repository.telephony.hasRatedTimesInPast7days

class CallRatingService constructor(
    private val callableFunctions: CallableFunctions,
    private val lastCallIdRepository: LastCallIdRepository,
    private val remoteConfigDataSource: RemoteConfigDataSource,
    private val callRatingStorageRepository: CallRatingStorageRepository,
    private val logger: Logger,
) {

    /**
     * Reads the whole stored log, adds an entry through addNewRatingEntry and saves it back, so
     * the next shouldShowCallRating check counts this showing.
     */
    suspend fun callRatingWasPresentedToTheUser() {
        val log = callRatingStorageRepository.getLog()
        val newLog = log.addNewRatingEntry()
        callRatingStorageRepository.saveLog(newLog)
    }

    suspend fun clearCallRatings() {
        callRatingStorageRepository.deleteLog()
    }

    /**
     * The remote config switch comes first, so a disabled rating returns false whatever the log
     * holds. After that, the first-three-calls check returns true before either limit is looked
     * at.
     */
    suspend fun shouldShowCallRating(): Boolean {
        val callRating = remoteConfigDataSource.callRating
        val enabled = callRating.enabled
        val maxPerDay = callRating.maxNumberOfRatingsPerDay
        val maxPerWeek = callRating.maxNumberOfRatingsPerWeek

        logger.d("shouldShowCallRating retrieved settings:")
        logger.d("callRatingIsEnabled: $enabled")
        logger.d("maxNumberOfRatingsPerDay: $maxPerDay")
        logger.d("maxNumberOfRatingsPerWeek: $maxPerWeek")

        if (!enabled) {
            return false
        }

        val log = callRatingStorageRepository.getLog()

        // This early true skips the weekly and daily limits, so a user who has not yet rated three
        // calls is asked even if maxPerWeek or maxPerDay would refuse.
        if (!log.hasRatedFirstThreeCalls) {
            logger.d("User has not rated first three calls. Show rating")
            return true
        }

        // The weekly and daily checks both return false, so their order only changes which reason
        // gets logged.
        if (log.hasRatedTimesInPast7days(maxPerWeek)) {
            logger.d("User has rated max times in past week. dont show rating")
            return false
        }

        if (log.hasRatedTimesInPast24h(maxPerDay)) {
            logger.d("User has rated max times in past 24h. dont show rating")
            return false
        }

        logger.d("Show call Rating")
        return true
    }

    /**
     * With no stored call id this returns without sending anything. The id is cleared only after
     * storeCallRating returns, so if that call throws, the id stays for a later try.
     */
    suspend fun storeNegativeFeedbackForLastCall(reason: CallRatingReason) {
        val callId = lastCallIdRepository.getCallIdOfLastCall() ?: return
        callableFunctions.storeCallRating(callId, Rating.NEGATIVE, reason)
        lastCallIdRepository.clearData()
    }

    suspend fun storePositiveFeedbackForLastCall() {
        val callId = lastCallIdRepository.getCallIdOfLastCall() ?: return
        callableFunctions.storeCallRating(callId, Rating.POSITIVE)
        lastCallIdRepository.clearData()
    }
}
