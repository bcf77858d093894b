package de.priviza.app.satellite.repository.business

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import de.priviza.app.satellite.app.settings.business.edit.openingHours.ReachabilityDay
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements
import de.priviza.app.satellite.util.Weekday
import de.priviza.app.satellite.util.toMap
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.Clock

/**
 * Repository for managing the reachability settings and scheduled trigger configuration of a
 * specific Business Channel.
 *
 * Responsible for reading the current reachability configuration and write updates to the configuration.
 */
class BusinessChannelReachabilityRepository(
        private val database: RealtimeDatabaseWithAnnouncements,
        private val channelId: String,
        private val logger: Logger
) {

    /**
     * Internal mutable state flow that emits the current active configuration of scheduled reached trigger
     * according to the realtime database.
     */
    private val _activeReachabilityConfiguration = MutableStateFlow(defaultConfiguration)

    /**
     * Public state flow that emits the current active configuration of scheduled reached trigger
     * according to the realtime database.
     */
    val activeReachabilityConfiguration = _activeReachabilityConfiguration.asStateFlow()

    /**
     * Internal state flow that emits the [ChannelReachabilitySettings]. Contains the id of the
     * entry in the database that contains the reachability configuration
     * and whether the reachability feature of the Business Channel is currently enabled.
     *
     * Will be null or correspond to the values in the Realtime Database.
     */
    private val _reachabilitySettings = MutableStateFlow<ChannelReachabilitySettings?>(null)

    /**
     * Public flow that emits the [ChannelReachabilitySettings]. Contains the id of the
     * entry in the database that contains the reachability configuration
     * and whether the reachability feature of the Business Channel is currently enabled.
     *
     * Will be null or correspond to the values in the Realtime Database.
     */
    val reachabilitySettings: Flow<ChannelReachabilitySettings?> = _reachabilitySettings.asStateFlow()

    /**
     * The reference to the [ChannelReachabilitySettings]
     */
    private val reachabilitySettingsReference: DatabaseReference =
            database.instance.getReference("settings/$channelId/reachability")

    /**
     * The event listener to react on changes to the channel settings related to reachability.
     * Especially whether reachability is enabled and which reachability id configuration should be used.
     */
    private val reachabilitySettingsValueListener = object : ValueEventListener {
        // Firebase returns null for an absent node, so a channel without reachability settings
        // posts null here.
        override fun onDataChange(snapshot: DataSnapshot) {
            logger.v("Reachability of $channelId changed")
            try {
                val settings = snapshot.getValue(ChannelReachabilitySettings::class.java)
                // Posted before subscribing, and even when null, because enableReachability reads
                // a null value as the first enabling.
                _reachabilitySettings.value = settings
                logger.d("new reachabilitySettings was posted to flow with value: $settings")

                val reachabilitySettingsId = settings?.condition

                // Each change carrying a condition id attaches the configuration listener to that
                // id's node.
                if (reachabilitySettingsId != null) {
                    subscribeToSettings(reachabilitySettingsId)
                } else {
                    logger.w("Got empty reachabilitySettingsId. Will not subscribe to channel reachabilitySettings")
                }
            } catch (exception: Exception) {
                logger.e(exception, "Error while parsing ChannelReachabilitySettings. Error: ${exception.message}")
            }
        }

        override fun onCancelled(error: DatabaseError) {
            // After a cancellation the flow holds null, so a later enableReachability will
            // generate a new condition id.
            _reachabilitySettings.value = null
            logger.w(error.toException(), "Database Error during listening the reachability settings of channel $channelId. Error: ${error.message}")
        }
    }

    /**
     * Get corresponding DatabaseReference for given [reachabilitySettingsId]
     */
    private fun getReachabilityConfigurationReference(reachabilitySettingsId: String): DatabaseReference {
        // Path is reachability/<channelId>/<conditionId>, matching the "condition" field of the
        // settings node.
        return database.instance.getReference("reachability/$channelId/$reachabilitySettingsId")
    }

    /**
     * Listens to a reachability configuration and posts its scheduled trigger days. Falls back to
     * [defaultConfiguration] if the trigger type is not supported, the trigger data is empty or cannot be parsed.
     */
    private val reachabilityConfigurationListener = object : ValueEventListener {
        // Only the "SCHEDULED" type is parsed. Any other type, or missing days, resets the flow to
        // the all-week default.
        override fun onDataChange(snapshot: DataSnapshot) {
            try {
                val reachableTriggerType = snapshot.child("type").getValue(String::class.java)
                // A missing type leaves the current configuration unchanged rather than resetting
                // it.
                if (reachableTriggerType != null) {
                    val trigger = if (reachableTriggerType == "SCHEDULED") {
                        snapshot.child("trigger").getValue(ChannelReachabilityTriggerContainer.ScheduledTrigger::class.java)
                    } else {
                        null
                    }
                    if (trigger?.days != null) {
                        val days = trigger.days
                        _activeReachabilityConfiguration.value = days
                        logger.d("Posted to _activeReachabilityConfiguration the day Configuration: $days")
                    } else {
                        _activeReachabilityConfiguration.value = defaultConfiguration
                        logger.w("Could not parse trigger type $reachableTriggerType as its not yet supported or trigger data is empty")
                    }
                }
            } catch (exception: Exception) {
                _activeReachabilityConfiguration.value = defaultConfiguration
                logger.e(exception, "Could not parse ChannelReachabilityConfiguration. Error: ${exception.message}")
            }
        }

        // The last posted configuration stays in place after a cancellation.
        override fun onCancelled(error: DatabaseError) {
            logger.e(error.toException(), "Could not read reachability settings of channel $channelId. Error: ${error.message}")
        }
    }

    /**
     * The configuration node the [reachabilityConfigurationListener] is currently attached to.
     */
    private var reachabilityConfigurationReference: DatabaseReference? = null

    /**
     * Listening starts at construction. The configuration listener is attached only once a
     * condition id arrives.
     */
    init {
        reachabilitySettingsReference.addValueEventListener(reachabilitySettingsValueListener)
    }

    private fun subscribeToSettings(reachabilitySettingsId: String) {
        reachabilityConfigurationReference?.removeEventListener(reachabilityConfigurationListener)
        val reference = getReachabilityConfigurationReference(reachabilitySettingsId)
        reference.addValueEventListener(reachabilityConfigurationListener)
        reachabilityConfigurationReference = reference
    }

    /**
     * Change the Channel's reachability state to 'disabled'
     */
    fun disableReachability() {
        // updateChildren writes only "enabled", keeping the stored condition and type.
        reachabilitySettingsReference.updateChildren(
                mapOf("enabled" to false)
        )
    }

    /**
     * Change the Channel's reachability state to 'enabled'
     */
    fun enableReachability() {
        // Null means no settings have been seen yet, so the configuration node also needs its base
        // attributes.
        val isInitialEnabling = _reachabilitySettings.value == null
        // An existing condition is reused so its stored trigger days stay linked. Otherwise a
        // fresh "rea_"-prefixed UUID id is made.
        val reachabilitySettingsId = _reachabilitySettings.value?.condition ?: "rea_${UUID.randomUUID()}"
        val updatedReachabilitySettings = ChannelReachabilitySettings(
                condition = reachabilitySettingsId,
                enabled = true,
                type = ChannelSettingsType.OPENING_HOURS
        )
        reachabilitySettingsReference.updateChildren(updatedReachabilitySettings.toMap())
        // Set locally right away so updateAllTriggers finds the condition before the database
        // echoes the write.
        _reachabilitySettings.value = updatedReachabilitySettings

        if (isInitialEnabling) {
            logger.d("Adding reachability base attributes to $reachabilitySettingsId")
            // No trigger days are written here. Until they are, the configuration listener posts
            // defaultConfiguration.
            getReachabilityConfigurationReference(reachabilitySettingsId).updateChildren(
                    mapOf(
                            "created" to Clock.System.now().toEpochMilliseconds(),
                            "type" to ChannelReachabilityType.SCHEDULED,
                            "id" to reachabilitySettingsId
                    )
            )
        }
    }

    /**
     * Update the whole configuration of scheduled reachability by overriding all trigger days.
     */
    fun updateAllTriggers(updatedConfiguration: List<Pair<Weekday, ReachabilityDay>>) {
        // Without a known condition id there is no node to write to, so the update is dropped.
        val reachabilitySettingsId = _reachabilitySettings.value?.condition
        if (reachabilitySettingsId == null) {
            logger.w("Could not read reachability condition. Can not update triggers.")
            return
        }

        val config = ScheduledTriggerDayConfiguration.fromList(updatedConfiguration)
        // updateChildren replaces only the keys present in the map and leaves other children under
        // trigger/days untouched.
        getReachabilityConfigurationReference(reachabilitySettingsId).child("trigger/days").updateChildren(
                config.toMap()
        )
    }

}
