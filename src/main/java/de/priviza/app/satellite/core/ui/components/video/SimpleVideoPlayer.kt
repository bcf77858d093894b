/*
 * Shows one video from a URI in an ExoPlayer hosted in an AndroidView, optionally behind a
 * clickable thumbnail with a play icon or spinner. The player is remembered per videoUri and gets
 * two DisposableEffects: one releases it, the other registers a listener that maps playback states
 * into the saveable loadingState. Together with isPlaying, loadingState decides whether the player
 * branch or the thumbnail branch is composed. Tapping the thumbnail prepares an idle player and
 * sets isPlaying, which swaps in the player view and makes a LaunchedEffect call play(). The view
 * height comes from the available width at 16:9 or 4:3.
 */
package de.priviza.app.satellite.core.ui.components.video

import android.net.Uri
import android.view.View
import android.widget.FrameLayout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.ui.PlayerView

import de.priviza.app.satellite.core.ui.R
import de.priviza.app.satellite.core.ui.components.carousel.CarouselImageAssetComponent

@Deprecated("")
@OptIn(UnstableApi::class)
@Composable
fun SimpleVideoPlayer(
    videoUri: Uri,
    modifier: Modifier = Modifier,
    thumbnailUri: Uri? = null,
    autoPlay: Boolean = false,
    repeat: Boolean = false,
    backgroundColor: Color = Color.Transparent,
    progressColor: Color = Color(0x98000000),
    useFourByThreeAspectRatio: Boolean = false,
) {
    // The thumbnail is only shown when the video does not start on its own
    val showThumbnail: Boolean = !autoPlay && thumbnailUri != null
    // Only the thumbnail tap writes this, and only to true, so once set it stays set;
    // rememberSaveable keeps it across activity recreation.
    var isPlaying by rememberSaveable { mutableStateOf(false) }
    // Starts at NOT_STARTED, becomes LOADING when the player is prepared or buffers, and FINISHED
    // once it is ready or ended.
    var loadingState by rememberSaveable { mutableStateOf(VideoLoadingState.NOT_STARTED) }

    // Holds the PlayerView created in the AndroidView factory so the listener can hide its
    // controller; it is null until that factory has run.
    val playerView: MutableState<PlayerView?> = remember { mutableStateOf(null) }

    BoxWithConstraints(modifier = modifier.padding(0.dp)) {
        // For example, a maxWidth of 360dp gives 270dp at 4:3 and 202.5dp at 16:9.
        val videoHeight = if (useFourByThreeAspectRatio) {
            maxWidth * 3 / 4
        } else {
            maxWidth * 9 / 16
        }
        val context = LocalContext.current
        // At a density of 2.0, a height of 202.5dp becomes 405 px, which is applied as the view's
        // minimumHeight.
        val heightInPx = with(LocalDensity.current) { videoHeight.toPx().toInt() }
        // Pixels per dp, used below for view-tree sizes; at 2.75, the 16dp padding becomes 44 px.
        val density = with(LocalDensity.current) { 1.dp.toPx() }

        // Keyed on videoUri alone, so autoPlay and the thumbnail are read only when a player is
        // built. The player is prepared at once when no thumbnail is shown or isPlaying was
        // restored as true; otherwise prepare waits for the tap.
        val exoPlayer = remember(videoUri) {
            ExoPlayer.Builder(context).build().apply {
                val defaultDataSourceFactory = DefaultDataSource.Factory(context)
                // The outer factory takes the first one as its upstream for network URIs.
                val dataSourceFactory: DataSource.Factory =
                    DefaultDataSource.Factory(context, defaultDataSourceFactory)

                val mediaSource = ProgressiveMediaSource
                    .Factory(dataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(videoUri))

                setMediaSource(mediaSource)
                playWhenReady = autoPlay
                if (!showThumbnail || isPlaying) {
                    prepare()
                    // Setting LOADING here lets the spinner show before the first buffering
                    // callback arrives.
                    loadingState = VideoLoadingState.LOADING
                }
            }
        }

        // Disposing of the exoplayer resources whenever it is disposed
        DisposableEffect(exoPlayer) {
            onDispose {
                // Frees the player's decoders and resources when the player is replaced or this
                // component leaves composition. The effect is keyed on the remembered player, so
                // it runs once per instance.
                exoPlayer.release()
            }
        }

        // The listener is tied to this player instance and removed on dispose, so a player
        // replaced for a new videoUri stops writing the shared state.
        DisposableEffect(exoPlayer) {
            val listener =
            object : Player.Listener {
                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    super.onIsPlayingChanged(isPlaying)
                    if (isPlaying) {
                        // Hides the controls as soon as playback starts; otherwise the controller
                        // shown by the factory would stay up until its timeout.
                        playerView.value?.hideController()
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            loadingState = VideoLoadingState.LOADING
                        }

                        // Both READY and ENDED count as loaded, while IDLE is ignored and leaves
                        // the state unchanged.
                        Player.STATE_READY, Player.STATE_ENDED -> {
                            loadingState = VideoLoadingState.FINISHED
                        }
                    }
                }
            }
            exoPlayer.addListener(listener)
            onDispose {
                exoPlayer.removeListener(listener)
            }
        }
        // This runs on every recomposition, so a changed repeat flag applies to the current player
        // without rebuilding it.
        exoPlayer.run {
            videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
            setHandleAudioBecomingNoisy(true)
            setRepeatMode(
                if (repeat) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF,
            )
        }

        // Runs again whenever isPlaying changes but only calls play() when it is true; with
        // autoPlay, playWhenReady starts playback instead.
        LaunchedEffect(exoPlayer, isPlaying) {
            if (isPlaying) {
                exoPlayer.play()
            }
        }

        // With autoPlay and a thumbnail, the player is prepared at creation with loadingState
        // LOADING and isPlaying false. The thumbnail branch therefore shows with a spinner until
        // READY sets FINISHED, and then this branch replaces it.
        if (loadingState == VideoLoadingState.FINISHED || thumbnailUri == null || isPlaying) {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                // The factory builds the view once, and update reassigns the player on later
                // recompositions.
                AndroidView(
                    factory = {
                        PlayerView(context).apply {
                            // Assigning the ExoPlayer instance
                            playerView.value = this
                            player = exoPlayer
                            useController = true
                            if (autoPlay.not()) {
                                showController()
                            }

                            // Control the minimum height of the video view to accommodate the
                            // aspect ratio of the video
                            this.minimumHeight = heightInPx

                            // Control for the player control render duration
                            this.controllerAutoShow = thumbnailUri == null
                            // The controls hide 2000 ms after the last interaction, and they only
                            // show on their own when there is no thumbnail.
                            this.controllerShowTimeoutMs = 2000

                            // Keeping the last frame of the video before media reset
                            this.setKeepContentOnPlayerReset(true)

                            this.setShowNextButton(false)
                            this.setShowPreviousButton(false)
                            // The non-null assertions require each of these IDs in the PlayerView
                            // layout; if one is missing, view creation throws.
                            this.findViewById<View>(R.id.exo_settings)!!.visibility = View.GONE
                            this.findViewById<View>(R.id.exo_fullscreen)!!.visibility = View.GONE
                            this.findViewById<View>(R.id.exo_time)!!.visibility = View.GONE
                            this.findViewById<View>(R.id.exo_ffwd_with_amount)!!
                                .also { it.visibility = View.GONE }
                            this.findViewById<View>(R.id.exo_rew_with_amount)!!
                                .also { it.visibility = View.GONE }

                            this.findViewById<View>(R.id.exo_bottom_bar)!!
                                .setBackgroundColor(Color.Transparent.toArgb())

                            this.findViewById<View>(R.id.exo_progress)!!.also {
                                // Progress Background
                                it.setPadding(
                                    (16 * density).toInt(),
                                    0,
                                    (16 * density).toInt(),
                                    0,
                                )
                                // Lift the video seeker 4dp above the bottom
                                (it.layoutParams as FrameLayout.LayoutParams).apply {
                                    // The margin is in pixels, so 4dp at a density of 3.0 is 12
                                    // px; setting layoutParams again makes the view lay itself out
                                    // again.
                                    this.setMargins(0, 0, 0, (4 * density).toInt())
                                    it.layoutParams = this
                                }
                            }

                            // Controls background
                            this.findViewById<View>(R.id.exo_controls_background)!!
                                .setBackgroundColor(progressColor.toArgb())
                        }
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(videoHeight)
                        .background(color = backgroundColor),
                    // A player rebuilt for a new videoUri is handed to the existing view.
                    update = { it.player = exoPlayer },
                )

                // This spinner overlays the player only for autoPlay; after a thumbnail tap,
                // isPlaying switches to this branch without a spinner.
                if (loadingState == VideoLoadingState.LOADING && autoPlay) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(16.dp)
                            .size(40.dp),
                        color = Color.White,
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
        } else {
            Box(
                contentAlignment = Alignment.Center,
            ) {
                CarouselImageAssetComponent(
                    imageUri = thumbnailUri.toString(),
                    modifier = Modifier.clickable {
                        // The player is prepared only when idle, because the creation path may
                        // already have prepared it.
                        if (exoPlayer.playbackState == Player.STATE_IDLE) {
                            exoPlayer.prepare()
                        }
                        // Switches to the player branch and makes the play effect call
                        // play().
                        isPlaying = true
                    },
                )
                // While loading, the play icon is replaced by a spinner, which happens with
                // autoPlay and a thumbnail before the player becomes ready.
                if (loadingState != VideoLoadingState.LOADING) {
                    // Adding play button
                    Icon(
                        painter = painterResource(id = R.drawable.exoplayer_play_icon_filled),
                        contentDescription = stringResource(id = R.string.media_player_play_button_description),
                        modifier = Modifier
                            .size(48.dp),
                        tint = Color.White,
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(48.dp),
                        color = Color.White,
                        strokeCap = StrokeCap.Round,
                    )
                }
            }
        }
    }
}
