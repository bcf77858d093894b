package de.priviza.app.satellite.repository.channel

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseException
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener

import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.usecase.GetLoginInformationUseCase
import de.priviza.app.satellite.core.firebase.satellite.rtdb.RealtimeDatabaseWithAnnouncements

import kotlinx.collections.immutable.persistentListOf

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChannelDataRepository(
  getLoginInformationUseCase: GetLoginInformationUseCase,
  private val database: RealtimeDatabaseWithAnnouncements,
  private val logger: Logger,
  defaultDispatcher: CoroutineDispatcher
) {

  private var channelIdsDatabaseReference: DatabaseReference? = null
  private val channelReferences: MutableMap<String, ChannelReference> = mutableMapOf()

  private var userId = ""
  private val loadedIds = mutableMapOf<String, Boolean>()
  private val _firebaseLoaded = MutableStateFlow(false)
  val firebaseLoaded = _firebaseLoaded.asStateFlow()

  /**
   * Handles one channel Id change.
   * Either deletes a reference in case a channel is no longer part of the channelIds list.
   * Or creates a new one to update this channel.
   */
  private fun updateReferencesForKeys(channelIds: List<String>) {
    val oldReferences = mutableListOf<String>()
    // This starts from every channel whose data has been parsed. Each id still in the new list is
    // taken out below, so whatever remains has left the list and is dropped.
    oldReferences.addAll(_rawChannelData.keys)

    channelIds.forEach { newChannelId ->
      oldReferences.remove(newChannelId)
      channelReferences[newChannelId]?.let { it.reference.removeEventListener(it.listener) }
      val dataReference = database.instance.reference.child("data/$newChannelId")
      val newListener = getNewListener(newChannelId)
      dataReference.addValueEventListener(newListener)
      channelReferences[newChannelId] = ChannelReference(dataReference, newListener)
    }

    // Channels that are no longer part of the id list are removed together with their references.
    oldReferences.forEach {
      removeChannelFromList(it)
      clearChannel(it)
      // A fresh copy is published so the StateFlow gets a new map. Later changes to
      // _rawChannelData do not alter the value already emitted.
      _allChannels.value = _rawChannelData.toList().toMap()
    }
  }

  /**
   * Removes the listener of a single channel and drops the channel from the published channels.
   */
  private fun clearChannel(id: String) {
    logger.d("Clear single channel references with $id called")
    if (channelReferences.containsKey(id)) {
      val foundChannelReference = channelReferences.getValue(id)
      foundChannelReference.reference.removeEventListener(foundChannelReference.listener)
      channelReferences.remove(id)
      // The map is copied, changed and reassigned instead of changed in place, so collectors
      // receive the update.
      _allChannels.value = _allChannels.value.toMutableMap().apply { remove(id) }
    }
  }

  private fun clearChannels() {
    logger.d("Clear all channel references called")
    channelReferences.forEach { (_, channelReference) ->
      channelReference.reference.removeEventListener(channelReference.listener)
    }
    channelReferences.clear()
    _rawChannelData.clear()
    loadedIds.clear()
    _allChannels.value = mapOf()
  }

  private fun clearChannelList() {
    logger.d("Clear channel-list called")
    channelIdsDatabaseReference?.removeEventListener(channelIdListValueEventListener)
    channelIdsDatabaseReference?.removeEventListener(channelIdListChildEventListener)
  }

  /**
   * Listen for the channelId list of this user.
   * This is the main anchor of all channel data.
   */
  private val channelIdListValueEventListener = object : ValueEventListener {
    override fun onCancelled(error: DatabaseError) {
      // If the id list listener is cancelled, all channel listeners and data are dropped.
      clearChannels()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
      if (snapshot.value == null) {
        // An empty id list still counts as loaded.
        logger.v("ChannelList Debugger: Got empty Result for channel list from firebase. Post empty List in ChannelList.")
        // Without this, no channel listener would exist to mark loading as done.
        _firebaseLoaded.value = true
        return
      } else {
        parseChannelList(snapshot)
      }
    }
  }

  // Called when a channel is removed from the user's channel id list.
  private val channelIdListChildEventListener = object : AbstractChildEventListener() {

    override fun onChildRemoved(snapshot: DataSnapshot) {
      snapshot.key?.let { removedChannelReferenceId ->
        loadedIds.remove(removedChannelReferenceId)
        clearChannel(removedChannelReferenceId)
        areChannelsLoaded()
      }
    }
  }

  companion object {
    /**
     * Example channel entries.
     */
    @Suppress("unused")
    val EXAMPLE_CHANNEL_LIST = persistentListOf(
      ChannelListEntry(
        "1abcdef1",
        "Schwimmverein Flingern Süd Nord West",
        true,
        icon = R.drawable.ic_voicemail_bot,
      ),
      ChannelListEntry(
        "2zdf2",
        "Nordic Walking Gruppe \uD83D\uDE02\uD83E\uDD23",
        false,
        icon = R.drawable.ic_voicemail_bot,
      ),
      ChannelListEntry(
        "3abcdef3",
        "AAAktive Gruppe",
        true,
        icon = R.drawable.ic_voicemail_bot,
      ),
      ChannelListEntry(
        "4zdf5",
        "PPPPassive Gruppe",
        false,
        icon = R.drawable.ic_voicemail_bot,
      )
    )
  }

  /**
   * Collects the ids of the channels the user is a member of and updates the channel references.
   */
  fun parseChannelList(firebaseData: DataSnapshot) {
    // When a DatabaseException occurs, it is logged and the current references stay as they were.
    try {
      val newChannelList = mutableListOf<String>()
      // A list node without children counts as loaded. Otherwise no channel listener would ever
      // set the flag.
      if (firebaseData.children.count() <= 0) {
        logger.v("ChannelList Debugger: parseChannelList with children count 0")
        _firebaseLoaded.value = true
        return
      }
      firebaseData.children.forEach { childSnapshot ->
        newChannelList.addAll(parseChannelListEntry(childSnapshot))
      }
      updateReferencesForKeys(newChannelList)
    } catch (e: DatabaseException) {
      logger.e(e, "Could not fetch channels. Exception: ${e.message}")
    }
  }

  // For each channel id, we get information if the user is part of that which is stored on the object
  private fun parseChannelListEntry(
    firebaseData: DataSnapshot
  ): List<String> {
    val firebaseKey =
      firebaseData.key ?: ""
    val ids = mutableListOf<String>()
    try {
      logger.v("attempt to parse $firebaseKey")
      // Entries without a key are skipped.
      if (firebaseKey.isEmpty()) return emptyList()
      val entry = firebaseData.getValue(DatabaseChannelListEntry::class.java) ?: return emptyList()

      // Only entries with membership set contribute an id. Others are ignored.
      if (entry.membership) {
        ids.add(firebaseKey)
        // A member channel is marked pending here. Its data listener sets it to true, and
        // areChannelsLoaded waits until no entry is false.
        loadedIds[firebaseKey] = false
      }
    } catch (e: DatabaseException) {
      logger.e(e, "Cannot parse channel with id: $firebaseKey")
    }
    return ids
  }

  private fun getNewListener(id: String, ): ValueEventListener = object : ValueEventListener {
    // This holds the id given at creation. onDataChange replaces it with the snapshot key, so
    // onCancelled uses the last key seen.
    private var channelId = id

    override fun onCancelled(error: DatabaseError) {
      logger.w("Failed to listen to channel data for channel id: $channelId. Error: ${error.message}")

      // The id leaves loadedIds first, so the remaining channels can still complete loading
      // without it.
      loadedIds.remove(channelId)
      removeChannelFromList(channelId)
      clearChannel(channelId)
      areChannelsLoaded()
    }

    override fun onDataChange(snapshot: DataSnapshot) {
      channelId = snapshot.key ?: ""

      logger.v("On Data Changed for channel $channelId called")

      // A channel with no data is not marked loaded. Its pending entry keeps firebaseLoaded from
      // turning true.
      if (snapshot.value == null || channelId.isEmpty()) {
        logger.d("Got empty Result for a channel object. Something went wrong i think. i just skip it.")
      } else {
        parseChannel(snapshot)
        loadedIds[channelId] = true
        areChannelsLoaded()
      }
    }
  }

  private fun areChannelsLoaded() {
    // With nothing pending the flag is left alone. Empty id lists set it directly where they are
    // detected.
    if (loadedIds.values.isEmpty()) return
    loadedIds.values.forEach { loadedBool ->
      if (!loadedBool) return
    }
    logger.v("areChannelsLoaded() returned true")
    // Apart from the reset on logout, firebaseLoaded is only ever set to true in this class.
    _firebaseLoaded.value = true
  }

  private fun removeChannelFromList(channelId: String) {

    _rawChannelData.remove(channelId)
  }

  // Raw channel data by channel id.
  private val _rawChannelData = mutableMapOf<String, Channel>()
  private val _allChannels = MutableStateFlow<Map<String, Channel>>(mapOf())

  private fun mapChannelEntryToChannelListEntry(channelMapEntry: Map.Entry<String, Channel>): ChannelListEntry {
    // A user missing from the channel members counts as inactive.
    val isActive = channelMapEntry.value.members[userId]?.active ?: false

    return ChannelListEntry.fromChannelMapEntry(
      channelMapEntry,
      isActive
    )
  }

  val allChannels = _allChannels.map { channelMap ->
    channelMap.map { mapChannelEntryToChannelListEntry(it) }
  }

  private fun isFreeChannel(channel: Channel) = channel.channelType == "free"

  private fun isBusinessTeamChannel(channel: Channel) =
    channel.channelType == "business-team" || channel.channelType == "business-test"

  private fun isBusinessSingleChannel(channel: Channel) = channel.channelType == "business-single"

  val freeChannels = _allChannels.map { channelMap ->
    channelMap.filter {
      isFreeChannel(it.value)
    }.map { mapChannelEntryToChannelListEntry(it) }
  }

  val businessTeamChannels = _allChannels.map { channelMap ->
    channelMap.filter {
      isBusinessTeamChannel(it.value)
    }.map { mapChannelEntryToChannelListEntry(it) }
  }

  val businessTeamAndSingleChannels = _allChannels.map { channelMap ->
    channelMap.filter {
      // The non-short-circuit or evaluates both checks. The result is the same as with ||.
      isBusinessTeamChannel(it.value) or isBusinessSingleChannel(it.value)
    }.map { mapChannelEntryToChannelListEntry(it) }
  }

  /**
   * Parses a single channel snapshot into the raw channel data and publishes all channels.
   */
  private fun parseChannel(
    firebaseData: DataSnapshot
  ) {
    try {
      firebaseData.getValue(Channel::class.java)?.let {
        // The entry is keyed by the id field of the parsed channel, not by the snapshot key.
        _rawChannelData[it.id] = it
        _allChannels.value = _rawChannelData.toList().toMap()
        logger.v("Posted ${_rawChannelData.count()} channels to raw data")
      }
    } catch (e: DatabaseException) {
      logger.e(e, "Could not fetch channels. Exception: ${e.message}")
    }
  }

  init {
    CoroutineScope(defaultDispatcher).launch {
      getLoginInformationUseCase.userId.collect { id ->
        withContext(Dispatchers.Main) {
          val userIdValue = id?.id?.takeIf { it.isNotEmpty() }
          if (userIdValue != null) {
            userId = userIdValue
            // On Login successful, we start to listen for changes in channelIds the member is part of
            channelIdsDatabaseReference = database.instance.reference.child("memberToChannel/$userIdValue")
            channelIdsDatabaseReference?.addValueEventListener(channelIdListValueEventListener)
            // The value listener rebuilds the whole list, while the child listener clears single
            // channels as soon as their entry is removed.
            channelIdsDatabaseReference?.addChildEventListener(channelIdListChildEventListener)
          } else {
            // On logout, the channel data is cleared and the id list listener removed.
            // The reference itself is kept.
            userId = ""
            _firebaseLoaded.value = false
            // The per-channel listeners and data are cleared before the id list listener is
            // detached.
            clearChannels()
            clearChannelList()
          }
        }
      }
    }
  }

}
