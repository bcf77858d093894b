/*
 * Wraps a pjsua2 Call to report state changes and route audio. onCallState reads the current
 * invite state and last status code and logs them. It hands both, plus the state seen on the
 * previous callback, to onCallStateChanged. onCallMediaState, mute and unmute all go through
 * getCallAudioStreams, which collects the call's active audio media. They then connect or
 * disconnect those streams from the device manager's playback and capture ports. Failures are
 * logged and reported through onErrorOccured rather than thrown.
 */
package de.priviza.app.satellite.telephony.sip.inherited

import de.priviza.app.satellite.core.common.logging.Logger
import org.pjsip.pjsua2.Account
import org.pjsip.pjsua2.AudDevManager
import org.pjsip.pjsua2.AudioMedia
import org.pjsip.pjsua2.Call
import org.pjsip.pjsua2.CallInfo
import org.pjsip.pjsua2.Endpoint
import org.pjsip.pjsua2.Media
import org.pjsip.pjsua2.OnCallMediaStateParam
import org.pjsip.pjsua2.OnCallStateParam
import org.pjsip.pjsua2.pjmedia_type
import org.pjsip.pjsua2.pjsip_inv_state
import org.pjsip.pjsua2.pjsua_call_media_status

class SatelliteCall(
    account: Account,
    callId: Int = -1,
    private val onCallStateChanged: (state: Int, previousState: Int, lastStatusCode: Int) -> Unit,
    private val onErrorOccured: (err: Throwable) -> Unit,
    private val logger: Logger,
) : Call(account, callId) {

    /**
     * Starts at 0, so the first onCallState reports 0 as the previous state; after that it holds
     * the state passed in the latest callback.
     */
    private var lastSipCallState = 0;

    override fun onCallState(prm: OnCallStateParam?) {
        super.onCallState(prm)
        try {
            val currentSipCallState = getCallInfo().state
            val currentLastStatusCode = getCallInfo().lastStatusCode
            when (currentSipCallState) {
                pjsip_inv_state.PJSIP_INV_STATE_NULL -> logger.i("PjSip call state changed to PJSIP_INV_STATE_NULL")
                pjsip_inv_state.PJSIP_INV_STATE_CALLING -> logger.i("PjSip call state changed to PJSIP_INV_STATE_CALLING")
                pjsip_inv_state.PJSIP_INV_STATE_INCOMING -> logger.i("PjSip call state changed to PJSIP_INV_STATE_INCOMING")
                pjsip_inv_state.PJSIP_INV_STATE_EARLY -> logger.i("PjSip call state changed to PJSIP_INV_STATE_EARLY")
                pjsip_inv_state.PJSIP_INV_STATE_CONNECTING -> logger.i("PjSip call state changed to PJSIP_INV_STATE_CONNECTING")
                pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED -> logger.i("PjSip call state changed to PJSIP_INV_STATE_CONFIRMED")
                pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED -> logger.i("PjSip call state changed to PJSIP_INV_STATE_DISCONNECTED")
            }
            logger.i("PjSip call status code: $currentLastStatusCode")

            // The listener is called before lastSipCallState is updated, so it receives the old
            // value. If the listener throws, the update is skipped and the next callback reports
            // the same previous state again.
            onCallStateChanged(currentSipCallState, lastSipCallState, currentLastStatusCode)
            lastSipCallState = currentSipCallState
        } catch (e: Exception) {
            logger.e(e, "There was an error while processing the pjsip state in SatelliteCall.onCallState")
            onErrorOccured(e)
        }
    }

    override fun onCallMediaState(prm: OnCallMediaStateParam?) {
        super.onCallMediaState(prm)
        try {
            val audioStreams = getCallAudioStreams()
            val audDevMgr = getAudioDeviceManager()

            // Each active audio stream is wired both ways: the stream plays to the speaker, and
            // the microphone transmits into the stream. An empty list, as returned on error,
            // leaves audio untouched.
            audioStreams.forEach {
                with(AudioMedia.typecastFromMedia(it)) {
                    startTransmit(audDevMgr.playbackDevMedia)
                    audDevMgr.captureDevMedia.startTransmit(this)
                }
            }
        } catch (e: Exception) {
            logger.e(e, "There was an error while processing the pjsip call media state in SatelliteCall.onCallMediaState")
            onErrorOccured(e)
        }
    }

    fun mute() {
        try {
            val audioStreams = getCallAudioStreams()
            val audDevMgr = getAudioDeviceManager()

            audioStreams.forEach {
                AudioMedia.typecastFromMedia(it)
                // Only the microphone-to-stream link is stopped. Playback from the stream stays
                // connected, so the remote side is still heard.
                audDevMgr.captureDevMedia.stopTransmit(AudioMedia.typecastFromMedia(it))
            }
        } catch (e: Exception) {
            logger.e(e, "There was an error while muting the microphone in SatelliteCall.mute")
            onErrorOccured(e)
        }
    }

    fun unmute() {
        try {
            val audioStreams = getCallAudioStreams()
            val audDevMgr = getAudioDeviceManager()

            audioStreams.forEach {
                AudioMedia.typecastFromMedia(it)
                // Restores the microphone link that mute removed; the playback link set in
                // onCallMediaState was never stopped.
                audDevMgr.captureDevMedia.startTransmit(AudioMedia.typecastFromMedia(it))
            }
        } catch (e: Exception) {
            logger.e(e, "There was an error while unmuting the call in SatelliteCall.unmute")
            onErrorOccured(e)
        }
    }

    private fun getAudioDeviceManager(): AudDevManager =
        Endpoint.instance().audDevManager()
            ?: throw IllegalStateException("No active Endpoint instance found. Seems like PJSIP is not running.")

    /**
     * Turns a null info into an IllegalStateException, so callers fail inside their own try
     * blocks.
     */
    private fun getCallInfo(): CallInfo =
        info ?: throw IllegalStateException("No call info found.")

    private fun getCallAudioStreams(): List<Media> = try {
        with(getCallInfo()) {
            val streamCount = media?.size()
            // A missing or empty media list throws here and is caught below. The caller gets an
            // empty list, and onErrorOccured fires once for it.
            if (streamCount == null || streamCount <= 0) throw IllegalStateException("There was no media stream found in the active call.")

            buildList {
                for (i in 0..<(streamCount)) {
                    val streamInfo = (media[i]) ?: continue
                    // The same index i selects both the entry in the info media list and the Media
                    // object from getMedia. Example: entries [active audio, video] yield one
                    // stream, and an audio entry in another status, such as on hold, is skipped.
                    if (streamInfo.type == pjmedia_type.PJMEDIA_TYPE_AUDIO && streamInfo.status == pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE) {
                        getMedia(i)?.let { add(it) }
                    }
                }
            }
        }
    } catch (e: Exception) {
        logger.e(e, "There was an error while collecting the audiostreams in SatelliteCall.getcallAudioStreams")
        onErrorOccured(e)
        emptyList()
    }

}
