/*
 * Runs the SIP calling stack as an Android service: it owns one PJSIP endpoint and one SIP
 * account, turns command intents into call operations and broadcasts results back. onCreate hands
 * startTask to runInBackground, which creates the broadcast emitter and starts the stack; each
 * onStartCommand hands intentTask the intent to dispatch; onDestroy stops sound and the stack. The
 * handlers share endpoint, sipAccount, the started flag and one audio player, and the account
 * exists only after startPjsip has succeeded. Handlers that need a call but find none report it as
 * disconnected instead of failing. The play commands loop or play once bundled asset sounds
 * through the same player.
 */
package de.priviza.app.satellite.voip

import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import com.devbrackets.android.exomedia.AudioPlayer
import de.priviza.app.satellite.audio.LegacyAudioRouter
import de.priviza.app.satellite.core.domain.call.model.SipCredentials
import de.priviza.app.satellite.core.domain.call.model.SipPassword
import de.priviza.app.satellite.core.domain.call.model.SipUsername
import de.priviza.app.satellite.core.domain.telephony.contract.SipCredentialsService
import de.priviza.app.satellite.notification.Notifier
import de.priviza.app.satellite.repository.AppSettingsRepository
import de.priviza.app.satellite.telephony.sip.PjSipLogger
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject
import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.EpConfig
import org.pjsip.pjsua2.TransportConfig
import org.pjsip.pjsua2.pj_qos_type
import org.pjsip.pjsua2.pjmedia_aud_dev_route
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsip_status_code
import org.pjsip.pjsua2.pjsip_transport_type_e
import timber.log.Timber

class VoipService : VoipBackgroundService() {


  val pjSipVOIPLogger: PjSipLogger by inject()

  val sipCredentialsRepository: SipCredentialsService by inject()
  val sipManager: SipManager by inject()
  val notifier: Notifier by inject()
  val appSettingsRepository: AppSettingsRepository by inject()
  val audioManager: LegacyAudioRouter by inject()

  /**
   * Null until startTask runs, so every send goes through ?. and any broadcast before then is
   * dropped.
   */
  var broadcastEmitter: BroadcastEventEmitter? = null
    private set

  /**
   * Set by startPjsip; reset to null by stopPjsip and by a failed start.
   */
  private var endpoint: Endpoint? = null
  private var sipAccount: SipAccount? = null
  /**
   * Volatile so that handlers reading it see the value written by startPjsip and stopPjsip; it
   * blocks a second start and a second destroy.
   */
  @Volatile private var started = false
  /**
   * Holds at most one player, because playSound releases the previous one before storing a new
   * one.
   */
  private var audioPlayer: AudioPlayer? = null

  /**
   * Null when there is no account or the account has no active call.
   */
  private fun getCall(): VoipCall? =
    this.sipAccount?.activeCall

  override fun onBind(intent: Intent): IBinder? = null

  override fun onCreate() {
    super.onCreate()
    runInBackground(startTask(this))
  }

  override fun onDestroy() {
    runInBackground(destroyTask(this))

    super.onDestroy()
  }

  /**
   * START_STICKY lets the system recreate the service; such a restart delivers a null intent,
   * which intentTask ignores, while onCreate starts the stack again.
   */
  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    runInBackground(intentTask(this, intent))
    return Service.START_STICKY
  }

  /**
   * Returns silently without an active call. Audio is prepared and the service is promoted to the
   * foreground with the call notification before answering, and onCallStarted runs only if
   * acceptCall did not throw.
   */
  private fun handleAcceptIncomingCall() {
    val call = sipAccount?.activeCall ?: return
    val callID = call.getId()

    audioManager.prepareForCall()
    startForeground(2, notifier.createCallNotification())

    val voipCall = this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.acceptCall()
      audioManager.onCallStarted()
    } catch (e: Exception) {
      Timber.e("Error while accepting incoming call. AccountID: " + sipAccount + ". CallID: " + callID)
    }

  }

  /**
   * onCallEnded runs even when declineCall throws, because the exception is caught and only
   * logged.
   */
  private fun handleDeclineIncomingCall() {
    val call = sipAccount?.activeCall ?: return
    val callID = call.getId()

    val voipCall = this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.declineCall()
    } catch (e: Exception) {
      Timber.e("Error while declining incoming call. AccountID: " + sipAccount +
          " CallID: " + callID)
    }

    audioManager.onCallEnded()
  }

  private fun handleGetRegistrationStatus() {
    // Reports a fixed 400 without asking PJSIP when the stack is not started or no account exists.
    if (!started || sipAccount == null) {
      this.broadcastEmitter?.sendRegistrationStatus(400)
      return
    }
    try {
      // Reading the account info can throw; then the error is logged and nothing is broadcast.
      this.broadcastEmitter?.sendRegistrationStatus(sipAccount!!.info.regStatus)

    } catch (e: Exception) {
      Timber.e(e, "Error while getting registration status for " + sipAccount)
    }
  }

  /**
   * Hangs up the account's active call and then every call on the endpoint, so a call the account
   * no longer tracks is also ended.
   */
  private fun handleHangUpCall() {
    sipAccount?.activeCall?.hangUp()

    endpoint?.hangupAllCalls()

    // Uses the account's callId; notifyCallDisconnected does nothing when that is null.
    notifyCallDisconnected(sipAccount?.callId)


    audioManager.onCallEnded()
  }

  /**
   * Asserts endpoint is non-null, so it may only be read while the stack is running.
   */
  val audDevManager: AudDevManager
    get() {
      synchronized(this) { return endpoint!!.audDevManager() }
    }

  private fun handleSetCallHold(intent: Intent) {
    // The ID defaults to 0 and is only used for the disconnect report; the hold change always
    // targets the current active call.
    val callID = intent.getIntExtra(IntentParam.PARAM_CALL_ID.key(), 0)
    val onHold = intent.getBooleanExtra(IntentParam.PARAM_HOLD.key(), false)

    val voipCall =this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.setOnHold(onHold)
    } catch (e: Exception) {
      Timber.e("Error while setting hold. AccountID: " + sipAccount + ". CallID: " + callID)
    }

  }

  private fun handleSetCallMute(intent: Intent) {
    // Unlike the hold handlers, mute takes its ID from the active call and returns silently when
    // there is none.
    val callID = sipAccount?.activeCall?.getId() ?: return
    val muted = intent.getBooleanExtra(IntentParam.PARAM_MUTE.key(), false)

    val voipCall =this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.setMuted(muted)
    } catch (e: Exception) {
      Timber.e("Error while setting mute. AccountID: " + sipAccount + " CallID: " + callID)
    }

  }

  private fun handleToggleCallHold(intent: Intent) {
    val callID = intent.getIntExtra(IntentParam.PARAM_CALL_ID.key(), 0)

    val voipCall =this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.toggleHold()
    } catch (e: Exception) {
      Timber.e("Error while toggling hold. AccountID: " + sipAccount + " CallID: " + callID)
    }

  }

  private fun handleToggleCallMute(intent: Intent) {
    val callID = intent.getIntExtra(IntentParam.PARAM_CALL_ID.key(), 0)

    val voipCall =getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    try {
      voipCall.toggleMute()
    } catch (e: Exception) {
      Timber.e("Error while toggling mute. AccountID: " + sipAccount + " CallID: " + callID)
    }

  }

  /**
   * startPjsip is a no-op when already running, so the first MAKE_CALL on a stopped stack brings
   * it up before the account is used.
   */
  private fun handleMakeCall(intent: Intent) {
    startPjsip()

    audioManager.prepareForCall()

    // Audio preparation and the foreground notification happen before the duplicate check, so a
    // skipped call still leaves both in place.
    startForeground(2, notifier.createCallNotification())

    val number = intent.getStringExtra(IntentParam.PARAM_NUMBER.key())
    Timber.d("Making call to " + number)

    try {
      val call = sipAccount?.activeCall

      if (call != null && call.isActive) {
        Timber.d("Call already active. Skipping this call!")
        return
      }

      // The outgoing-call broadcast is sent only when makeCall returns a call.
      sipAccount?.makeCall(number)?.let {
        this.broadcastEmitter?.sendOutgoingCall(it.getId(), number)
      }

      audioManager.onCallStarted()
    } catch (e: Exception) {
      Timber.e(e, "Error while making outgoing call")
      // Call ID -1 tells receivers that the outgoing call failed.
      this.broadcastEmitter?.sendOutgoingCall(-1, number)
    }

  }

  private fun handleSendDTMF(intent: Intent) {
    val callID = sipAccount?.activeCall?.getId() ?: return

    val dtmf = intent.getStringExtra(IntentParam.PARAM_DTMF.key()).orEmpty()

    val voipCall = this.getCall()
    if (voipCall == null) {
      notifyCallDisconnected(callID)
      return
    }
    // ToneGenerator DTMF tone for the first character: digits map to themselves, '*' to 10, '#' to 11
    val sound: Int = when(dtmf.first()) {
      in '0' .. '9' -> dtmf.first() - '0'
      '*' -> 10
      '#' -> 11
      else -> -1
    }

    // Example: "#5" starts with '#', so tone 11 plays, while the whole "#5" is still dialled
    // below; an unmapped first character skips only the tone.
    if (sound != -1) {
      Timber.d("play sound for dtmf: " + dtmf + " " + voipCall.toneGenerator + " ")
      // Plays the local tone for 200 ms; nothing plays when the call has no tone generator.
      voipCall.toneGenerator?.startTone(sound, 200)
    }

    try {
      voipCall.dialDtmf(dtmf)
    } catch (e: Exception) {
      Timber.e("Error while dialing dtmf: " + dtmf + ". AccountID: " + sipAccount +
          " CallID: " + callID)
    }

  }

  private fun handleHoldCall() {
    // Without an account nothing happens; with one but no active call, its callId is reported
    // disconnected.
    this.sipAccount?.let {
      val call = it.activeCall

      if (call == null) {
        notifyCallDisconnected(it.callId)
        return
      }

      call.setOnHold(true)
    }
  }

  private fun handleReinvite() {
    this.sipAccount?.let {
      val call = it.activeCall

      if (call == null) {
        notifyCallDisconnected(it.callId)
        return
      }

      call.sendReinvite()
    }
  }

  /**
   * Reports the intent's ID, default 0, together with the state, duration, hold, mute and last
   * status code of the current active call.
   */
  private fun handleGetCallStatus(intent: Intent) {
    val callID = intent.getIntExtra(IntentParam.PARAM_CALL_ID.key(), 0)

    val call = this.getCall()
    if (call == null) {
      notifyCallDisconnected(callID)
      return
    }

    this.broadcastEmitter?.sendCallStatus(
        callID,
        call.state,
        call.duration,
        call.isOnHold,
        call.isMuted,
        call.lastStatusCode)
  }

  /**
   * Only stops the stack; it comes back with the next START_SIP_STACK or MAKE_CALL, which call
   * startPjsip.
   */
  private fun handleRestartSipStack() {
    Timber.d("Restarting SIP stack")

    stopPjsip()
  }

  private fun handleStartSipStack() {
    startPjsip()
  }

  private fun playBusy() {
    try {
      Timber.d("play busy sound")
      playSound("file:///android_asset/call_busy.wav")
    } catch (t: Throwable) {
      Timber.e(t, "Error while playing busy sound")
    }

  }

  private fun playCancel() {
    try {
      Timber.d("play cancel sound")
      playSound("file:///android_asset/call_cancelled.wav")
      audioPlayer?.start()
    } catch (t: Throwable) {
      Timber.e(t, "Error while playing busy sound")
    }

  }

  private fun playPreringing() {
    try {
      Timber.d("play preringing sound")
      playSound("file:///android_asset/${appSettingsRepository.preRingingSound.value}".lowercase() + ".wav", true)
    } catch (t: Throwable) {
      Timber.e(t, "Error while playing preringing sound")
    }

  }

  /**
   * runBlocking waits for the credentials on the calling thread. Missing credentials become an
   * empty user and password, so an account is still created.
   */
  private fun setupAccount() {
    val credentials = runBlocking { sipCredentialsRepository.getCredentialsForIncomingCall() }
    val password = credentials?.password ?: SipPassword("")
    val user = credentials?.user ?: SipUsername("")
    Timber.d("Add sipaccount: '" + user.name + "'")
    this.sipAccount = SipAccount(this, SipCredentials(user, password))
    this.sipAccount?.create()
    Timber.d("SIP account " + sipAccount?.accountUri + " successfully added")
  }

  /**
   * Order matters: libCreate, then configuration, libInit, the transport, the codec priority and
   * libStart. Only after that is the stack marked started, announced, routed to the earpiece and
   * given an account. Any exception destroys the endpoint and clears started.
   */
  private fun startPjsip() {
    if (started) {
      Timber.d("pjSip already started .. ")
      return
    }
    Timber.d("starting pjSip")

    audioManager.initialize()
    try {
      endpoint = Endpoint()
      endpoint?.libCreate()

      val ep_cfg = EpConfig()
      val uaConfig = ep_cfg.getUaConfig()
      uaConfig.setUserAgent("Satellite_Android/VERSION_327")
      // PJSIP accepts one call at a time; together with the isActive check in handleMakeCall this
      // keeps a single call.
      uaConfig.setMaxCalls(1)
      val medConfig = ep_cfg.getMedConfig()
      medConfig.setHasIoqueue(true)
      medConfig.setQuality(10)
      medConfig.setEcOptions(1)
      medConfig.setEcTailLen(30)
      medConfig.setJbMax(500)
      medConfig.setThreadCnt(2)
      val logConfig = ep_cfg.getLogConfig()
      logConfig.setConsoleLevel(9)
      logConfig.setLevel(9)

      logConfig.setWriter(this.pjSipVOIPLogger)

      medConfig.setNoVad(true)

      endpoint?.libInit(ep_cfg)

      val tcfg = TransportConfig()
      tcfg.setQosType(pj_qos_type.PJ_QOS_TYPE_VOICE)
      // PJSIP binds from port 15000 and, when that port is taken, tries ports up to 10000 above
      // it.
      tcfg.setPort(15000)
      tcfg.setPortRange(10000)

      // TLS is the only transport created, so signalling uses only TLS.
      endpoint?.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TLS, tcfg)

      val opusId = "opus/48000/2"
      // A priority of 254 places Opus near the top of PJSIP's 0 to 255 scale, so it is offered
      // first.
      endpoint?.codecSetPriority(opusId, 254.toShort())

      endpoint?.libStart()
      Timber.d("PJSIP started!")
      started = true
      broadcastEmitter?.sendSipStackState(true)
      this.sipManager.onSipStackStarted()

      endpoint?.audDevManager()?.setOutputRoute(pjmedia_aud_dev_route.PJMEDIA_AUD_DEV_ROUTE_EARPIECE)
      setupAccount()

    } catch (e: Exception) {
      Timber.e(e,"Error while starting PJSIP")
      // Cleanup errors are caught separately so they do not hide the original start failure, which
      // was already logged.
      try {
        endpoint?.libDestroy()
        endpoint?.delete()
      } catch (t: Throwable) {
        Timber.e(t, "Error while destroying PJSIP after failed start")
      }
      endpoint = null
      started = false
    }

  }

  /**
   * The flag and endpoint are reset even when destroying throws, so a later startPjsip builds a
   * fresh endpoint.
   */
  private fun stopPjsip() {
    if (started) {
      Timber.d("Stopping PJSIP")

      try {
        endpoint?.libDestroy()
        endpoint?.delete()
        this.sipManager.onSipStackStopped()
        this.broadcastEmitter?.sendSipStackState(false)
      } catch (e: Throwable) {
        Timber.e(e, "Error while stopping PJSIP")
      }

      Timber.d("PJSIP stopped")
      started = false
      endpoint = null
    } else {
      Timber.d("PJSIP already stopped")
    }

  }

  private fun stopSoundPlayback() {
    Timber.d("stopping sound playback")

    // Nulling the field keeps playSound from stopping or releasing a player that is already
    // released.
    audioPlayer?.let {
      it.stop()
      it.release()
      this.audioPlayer = null
    }
  }

  /**
   * Stops the playing player and releases the previous one before creating a new one, so only one
   * asset sound plays at a time.
   */
  private fun playSound(uriString: String, repeat: Boolean = false) {
    val previousPlayer = this.audioPlayer
    if (previousPlayer != null && previousPlayer.isPlaying) {
      previousPlayer.stop()
    }
    previousPlayer?.release()

    val player = AudioPlayer(applicationContext)
    this.audioPlayer = player
    player.setMedia(Uri.parse(uriString))
    // The voice-communication usage plays the sound on the call audio path rather than as media.
    player.setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_VOICE_COMMUNICATION).build())
    // Media3 repeat modes: 2 loops the sound until it is stopped, 0 plays it once.
    if (repeat) {
      player.setRepeatMode(2)
    } else {
      player.setRepeatMode(0)
    }
    player.start()

  }

  private fun notifyCallDisconnected(callId: Int?) {
    // A null ID means there is nothing to report.
    val callID = callId ?: return

    this.sipManager.apply {
      // Marks the call disconnected with the GONE status in the manager, then broadcasts the same
      // state with zero duration and hold and mute off.
      updateCallState(pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, pjsip_status_code.PJSIP_SC_GONE, false)
    }

    this.broadcastEmitter?.apply {
      sendCallStatus(callID, pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED, 0, false, false, pjsip_status_code.PJSIP_SC_GONE)
    }
  }

  companion object {
    /**
     * Creates the broadcast emitter and starts the SIP stack, which registers the account, so a
     * service the system recreates is reachable for calls again.
     */
    private fun startTask(service: VoipService) = Runnable {
      service.broadcastEmitter = BroadcastEventEmitter(service)
      service.startPjsip()
    }

    /**
     * Sound is stopped first, then the stack is destroyed, both outside the service's own
     * teardown.
     */
    private fun destroyTask(service: VoipService) = Runnable {
      service.stopSoundPlayback()
      service.stopPjsip()
    }

    /**
     * The intent's action names a VoipServiceCommands value. A null intent and an unknown action
     * do nothing.
     */
    private fun intentTask(service: VoipService, intent: Intent?) = Runnable {
      val action = intent?.action ?: return@Runnable
      // Matches the action to an enum name exactly, for example the action "MAKE_CALL".
      val command = VoipServiceCommands.entries.firstOrNull { it.name == action }
      if (command == null) {
        Timber.e("VoipService was started with an unknown action " + action)
        return@Runnable
      }
      Timber.d("Received command: " + command.name)

      when (command) {
        VoipServiceCommands.START_SIP_STACK -> service.handleStartSipStack()
        VoipServiceCommands.RESTART_SIP_STACK -> service.handleRestartSipStack()
        VoipServiceCommands.GET_REGISTRATION_STATUS -> service.handleGetRegistrationStatus()
        VoipServiceCommands.MAKE_CALL -> service.handleMakeCall(intent)
        VoipServiceCommands.ACCEPT_INCOMING_CALL -> service.handleAcceptIncomingCall()
        VoipServiceCommands.DECLINE_INCOMING_CALL -> service.handleDeclineIncomingCall()
        VoipServiceCommands.HANG_UP_CALL -> service.handleHangUpCall()
        VoipServiceCommands.GET_CALL_STATUS -> service.handleGetCallStatus(intent)
        VoipServiceCommands.SET_CALL_HOLD -> service.handleSetCallHold(intent)
        VoipServiceCommands.TOGGLE_CALL_HOLD -> service.handleToggleCallHold(intent)
        VoipServiceCommands.HOLD_CALL -> service.handleHoldCall()
        VoipServiceCommands.REINVITE -> service.handleReinvite()
        VoipServiceCommands.SET_CALL_MUTE -> service.handleSetCallMute(intent)
        VoipServiceCommands.TOGGLE_CALL_MUTE -> service.handleToggleCallMute(intent)
        VoipServiceCommands.SEND_DTMF -> service.handleSendDTMF(intent)
        VoipServiceCommands.PLAY_BUSY -> service.playBusy()
        VoipServiceCommands.PLAY_CANCEL -> service.playCancel()
        VoipServiceCommands.PLAY_PRERINGING -> service.playPreringing()
        VoipServiceCommands.STOP_SOUND_PLAYBACK -> service.stopSoundPlayback()
      }
    }
  }
}
