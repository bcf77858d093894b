/*
 * Wraps a Media3 ExoPlayer in a MediaSession and drives it through the AudioPlayer contract,
 * publishing playback as a StateFlow of AudioPlayerState. Player callbacks become states in a
 * callbackFlow, which is combined with a 50 ms ticker so that a PLAYING state gets fresh progress
 * on each tick, and the result is shared eagerly in applicationScope starting from UNINITIALIZED.
 * prepare stops the player, then in a coroutine swaps in the new media item, records its asset id
 * and attaches a one-shot listener that reports when loading ends. Every state carries
 * lastLoadedAssetId, so prepare sets it before the player begins loading.
 */
package de.priviza.app.satellite.audio

import android.content.Context
import android.net.Uri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import de.priviza.app.satellite.core.common.audio.AudioPlayerState
import de.priviza.app.satellite.core.common.flow.tickerFlow
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.audio.contract.AudioPlayer
import de.priviza.app.satellite.core.ui.util.minMax
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

class SatelliteAudioPlayer(
    private val context: Context,
    val applicationScope: CoroutineScope,
    val logger: Logger,
) : AudioPlayer {

    /**
     * Written only in prepare's coroutine, right after setMediaItem; before the first prepare,
     * emitted states carry "UNKNOWN_ASSET_ID".
     */
    var lastLoadedAssetId: String? = null
        private set

    /**
     * The true argument lets ExoPlayer handle audio focus for speech played as media; every other
     * member goes through this session's player.
     */
    internal val mediaSession: MediaSession = ExoPlayer.Builder(context)
        .build()
        .also { player ->
            player.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(C.USAGE_MEDIA)
                    .setContentType(C.AUDIO_CONTENT_TYPE_SPEECH)
                    .build(),
                true,
            )
        }
        .let { player ->
            MediaSession.Builder(context, player).build()
        }

    private val progressTickerFlow: Flow<Unit> = tickerFlow(50.milliseconds)

    private val innerPlayerState: Flow<AudioPlayerState> = callbackFlow {
        val listener: Player.Listener = object : Player.Listener {
            // Previous playback state, updated after each state callback, used only to tell a
            // BUFFERING to READY transition apart.
            var lastState: Int = 0
            // Read on every access, so each state this listener sends carries the id of the
            // currently prepared item.
            val assetId: String get() = lastLoadedAssetId ?: "UNKNOWN_ASSET_ID"

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                // The send runs in a coroutine launched on applicationScope, so the progress is
                // read when that coroutine runs, not when the callback fires.
                applicationScope.launch {
                    if (isPlaying) {
                        send(
                            AudioPlayerState.PLAYING(
                                assetId = assetId,
                                progress = currentPositionInPercent,
                            ),
                        )
                    } else {
                        send(
                            AudioPlayerState.PAUSED(
                                assetId = assetId,
                                progress = currentPositionInPercent,
                            ),
                        )
                    }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                applicationScope.launch {
                    when (playbackState) {
                        Player.STATE_IDLE -> send(AudioPlayerState.UNINITIALIZED)
                        Player.STATE_BUFFERING -> send(AudioPlayerState.LOADING(assetId))
                        // When playWhenReady is set, READY sends nothing because
                        // onIsPlayingChanged reports PLAYING; e.g. prepare with playWhenReady
                        // false goes BUFFERING (LOADING) then READY (PAUSED at progress 0).
                        Player.STATE_READY -> {
                            // Buffering finished without pending playback: report as paused
                            if (lastState == Player.STATE_BUFFERING &&
                                !mediaSession.player.playWhenReady
                            ) {
                                send(
                                    AudioPlayerState.PAUSED(
                                        assetId = assetId,
                                        progress = currentPositionInPercent,
                                    ),
                                )
                            }
                        }
                        Player.STATE_ENDED -> send(AudioPlayerState.STOPPED(assetId))
                        else -> logger.v("Ignore exoplayer state $playbackState")
                    }
                    // Recorded inside the coroutine after the when, so the READY branch still sees
                    // the state from before this callback.
                    lastState = playbackState
                }
                super.onPlaybackStateChanged(playbackState)
            }
        }
        mediaSession.player.addListener(listener)

        // With SharingStarted.Eagerly the collection, and thus this listener, stays attached as
        // long as applicationScope is active.
        awaitClose {
            mediaSession.player.removeListener(listener)
        }
    }

    /**
     * combine re-emits on every tick, so PLAYING is refreshed every 50 ms while other states pass
     * through; StateFlow drops values equal to the current one.
     */
    override val playerState: StateFlow<AudioPlayerState> = combine(
        innerPlayerState,
        progressTickerFlow,
    ) { playerState, _ ->
        when (playerState) {
            is AudioPlayerState.PLAYING -> {
                // The position is read on the main dispatcher; immediate skips a redispatch when
                // already on it.
                playerState.copy(
                    progress = withContext(Dispatchers.Main.immediate) { currentPositionInPercent },
                )
            }
            else -> playerState
        }
    }
        .stateIn(applicationScope, SharingStarted.Eagerly, AudioPlayerState.UNINITIALIZED)

    private val currentPosition: Long get() = mediaSession.player.currentPosition
    /**
     * Converts the player's millisecond duration directly, so an unknown duration yields a
     * negative length; seekToPercent clamps that to zero.
     */
    val contentLength: Duration get() = mediaSession.player.duration.milliseconds
    val currentPositionInPercent: Float
        get() {
            val duration = mediaSession.player.duration
            // Guards against an unknown or zero duration, which would otherwise divide by zero or
            // give a negative ratio.
            if (duration <= 0L) return 0f
            // E.g. position 30000 ms of 120000 ms gives 0.25; a position past the duration is
            // clamped to 1.
            return (currentPosition.toFloat() / duration).minMax(0f, 1f)
        }

    override fun isPlaying(): Boolean = mediaSession.player.isPlaying

    override fun pause() {
        logger.i("satellite audio player - pause playback.")
        mediaSession.player.pause()
    }

    override fun play() {
        logger.i("satellite audio player - start playback.")
        // A player in STATE_ENDED would not restart on play alone, so the position is rewound to
        // the start.
        if (mediaSession.player.playbackState == Player.STATE_ENDED) {
            seekTo(Duration.ZERO)
        }
        mediaSession.player.play()
    }

    override fun prepare(uri: Uri, onError: () -> Unit) {
        // The contract's prepare starts playback as soon as loading completes and drops the
        // exception passed to the failure callback.
        prepare(
            source = uri,
            onFailure = { onError() },
            onLoadingIsCompleted = {
                play()
            },
        )
    }

    override fun release() {
        // Stops playback before releasing the session and its player.
        stop()
        logger.i("Release satellite audio player.")
        mediaSession.release()
    }

    fun seekTo(position: Duration) {
        logger.i("satellite audio player - seekTo position: $position")
        // The seek is launched on applicationScope instead of running inline.
        applicationScope.launch {
            mediaSession.player.seekTo(position.inWholeMilliseconds)
        }
    }

    override fun seekToPercent(percent: Float) {
        logger.i("satellite audio player - seekTo percent: $percent")

        val length = contentLength.coerceAtLeast(Duration.ZERO)
        // E.g. length 200 s and percent 0.25 give 50 s; percent 1.5 is clamped to 200 s, and an
        // unknown length becomes zero.
        val position = (length * percent.toDouble()).coerceIn(Duration.ZERO, length)

        mediaSession.player.seekTo(position.inWholeMilliseconds)
    }

    override fun stop() {
        logger.i("satellite audio player - stop playback.")
        mediaSession.player.stop()
    }

    fun prepare(
        source: Uri,
        assetId: String = source.path ?: "UNKNOWN_ASSET_ID",
        playWhenReady: Boolean = true,
        onFailure: (PlaybackException) -> Unit = {},
        onLoadingIsCompleted: () -> Unit,
    ) {
        // Stops synchronously so the old item halts before the coroutine swaps media items.
        stop()

        logger.d("prepare audio file for playback (assetId: $assetId): $source")

        applicationScope.launch {
            val player = mediaSession.player
            player.clearMediaItems()
            player.repeatMode = Player.REPEAT_MODE_OFF
            val mediaItem = MediaItem.fromUri(source)

            val listener = object : Player.Listener {
                // The listener removes itself on the first end of loading, so onLoadingIsCompleted
                // runs once per prepare.
                override fun onLoadingChanged(isLoading: Boolean) {
                    if (!isLoading) {
                        onLoadingIsCompleted()
                        player.removeListener(this)
                    }
                }

                override fun onPlayerError(error: PlaybackException) {
                    super.onPlayerError(error)
                    onFailure(error)
                }
            }

            player.addListener(listener)

            player.setMediaItem(mediaItem)
            // Set before prepare() so the LOADING state emitted on buffering already names the new
            // asset.
            lastLoadedAssetId = assetId
            player.playWhenReady = playWhenReady
            player.prepare()
        }
    }

    companion object
}
