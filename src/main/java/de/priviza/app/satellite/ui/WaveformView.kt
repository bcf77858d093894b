/*
 * Draws an audio waveform as a row of bars in three phases: a live scrolling recording view, a 400
 * ms morph, and a static 48-bar player view coloured by playback progress. startRecordingAnimation
 * resets the view and starts a 20 ms redraw timer whose ticks refresh recordingCurrentTime; onDraw
 * turns elapsed time into one 62 ms slot per bar, with heights from the list given to
 * updateValues. stopRecording freezes the time, fixes 48 player values through
 * normalizedAmplitudeValues and starts a second timer that morphs the last recorded bars into them
 * before switching to player mode. leftShift, written while recording, is reused by the later
 * phases, and the companion resamples amplitude lists to 48 entries.
 */
package de.priviza.app.satellite.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import kotlinx.datetime.Instant
import kotlinx.datetime.Clock
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.ui.util.easeInOutQuad
import de.priviza.app.satellite.core.ui.util.easeInQuart
import de.priviza.app.satellite.core.ui.util.easeOutQuad
import de.priviza.app.satellite.core.ui.util.easeOutQuart
import java.util.Date
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds

/**
 * Every bar is a 5 px wide filled rectangle, at least 15 px high, centred vertically in the padded
 * content area.
 */
@Deprecated(message = "")
class WaveformView(context: Context, attributes: AttributeSet? = null) :
    View(context, attributes) {
    /**
     * Paints recording bars, morphing bars and player-mode bars right of the progress position.
     */
    private val linePaintRecording = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.waveform_recording)
    }

    /**
     * Paints only player-mode bars left of the progress position.
     */
    private val linePaintPlayed = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = context.getColor(R.color.waveform_active)
    }

    /**
     * Indexed by slot number counted from recording start, so entry i is the height of the bar for
     * the i-th 62 ms slot; missing entries draw as zero.
     */
    private var recordedValues: List<Float> = mutableListOf()
    /**
     * The 48 player values; the normalizedAmplitudeValues getter fills and caches this lazily, and
     * reset clears it.
     */
    private var normalizedValuesForPlayMode: List<Float> = mutableListOf()
    /**
     * Last 48 recorded values right-aligned, the starting heights of the morph.
     */
    private var valuesForTransformationAnimation: List<Float> = emptyList()
    private var animationState = AnimationState.INVISIBLE
    private var playerProgress = 0f // between 0.0 and 1.0

    /**
     * Content size without padding, set in onSizeChanged; it stays 0 until the first layout, which
     * makes every slot width 0.
     */
    private var myHorizontalSpace = 0
    private var myVerticalSpace = 0

    /**
     * Sub-slot scroll offset written while drawing the recording and read by the morph and player
     * draws, so bars keep the offset recording left them at; reset sets it to 0.
     */
    private var leftShift = 0 // in pixel

    /**
     * Wall-clock millis from java.util.Date; recordingCurrentTime is refreshed by each recording
     * timer tick.
     */
    private var recordingStartTime = 0L // in millis
    private var recordingEndTime = 0L // in millis
    private var recordingCurrentTime = 0L // in millis
    private var recordingRedrawTimer: RepeatHelper? = null

    /**
     * Read from the kotlinx Clock; their difference is the morph's elapsed time.
     */
    private var transformAnimationStartTime = Instant.fromEpochSeconds(0)
    private var transformAnimationCurrentTime = Instant.fromEpochSeconds(0)
    private var transformRedrawTimer: RepeatHelper? = null

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val xpad = paddingLeft + paddingRight
        val ypad = paddingTop + paddingBottom
        myHorizontalSpace = w - xpad
        myVerticalSpace = h - ypad
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (animationState == AnimationState.INVISIBLE) return
        when (animationState) {
            AnimationState.INVISIBLE, AnimationState.RECORDING -> onDrawRecordingStates(canvas)
            AnimationState.TRANSFORMING -> onDrawTransformingToPlayingState(canvas)
            else -> onDrawPlayingStates(canvas)
        }
    }

    // the newest bars grow in over the last seven slots
    private fun calculateGrowAnimationFactor(slotNr: Int, maxSlots: Int, animationGapPercent: Float): Float {
        // The newest bars grow over seven slots. With 16 slots, a 1 px gap and 10 px slots, slot
        // 15 gets 16 - 15 + 0.1 = 1.1 and is scaled by easeInQuart(1.1 / 7); slot 9 gets 7.1 and
        // stays at full height.
        val animationFactor = 7f
        val framesLeftAbsolute = maxSlots - slotNr + animationGapPercent
        return if (framesLeftAbsolute > animationFactor) {
            1f
        } else {
            easeInQuart(framesLeftAbsolute / animationFactor)
        }
    }

    private fun drawRecordingWaveformLine(
        canvas: Canvas,
        slotNr: Int,
        slotWidth: Int,
        maxSlots: Int,
        animationGap: Int,
    ) {
        val lineWidth = 5.0f
        val maxVerticalHeight = 15f

        // Bars are anchored to the right edge. With width 480, slot width 10, 16 slots and gap 1,
        // slot 15 sits at 480 - 10 - 1 = 469; once more than 48 slots exist, the oldest bars fall
        // left of the view.
        val x = myHorizontalSpace - (maxSlots - slotNr) * slotWidth.toFloat() - animationGap
        val y = paddingTop.toFloat()

        val landscapeXPos = x
        val landscapeYPos = y

        val landscapeHeight = myVerticalSpace.toFloat()

        // A recorded list shorter than the slot count draws the missing bars as zero, which the 15
        // px floor turns into minimum-height bars.
        val amplitude = recordedValues.getOrNull(slotNr) ?: 0f
        val smoothedAmplitude = easeOutQuart(amplitude)

        val scaleFactor = calculateGrowAnimationFactor(slotNr, maxSlots, animationGap.toFloat() / slotWidth)

        // Scaling after easing lets the newest bars grow in without changing the height they
        // reach.
        val distanceLine = ((landscapeHeight * smoothedAmplitude) * scaleFactor)
        val lineHeightFinal = max(distanceLine, maxVerticalHeight)
        // Half the leftover height above the bar centres it in the content area.
        val distance = (landscapeHeight - lineHeightFinal) / 2f

        val line = createRectangle(
            x1 = landscapeXPos,
            y1 = landscapeYPos + distance,
            width = lineWidth,
            height = lineHeightFinal,
        )
        canvas.drawRect(line, linePaintRecording)
    }

    private fun calculateAnimationValues() {
        // Prepending 48 zeros before taking the last 48 right-aligns the recording: 10 recorded
        // values give 38 zeros followed by those 10, matching the recording view where the newest
        // bar is rightmost.
        val emptyValues = List(SCREEN_SLOTS) { 0f }
        val merged = (emptyValues + recordedValues).toMutableList()
        valuesForTransformationAnimation = merged.takeLast(SCREEN_SLOTS)
    }

    private fun drawTransformingWaveformLine(
        canvas: Canvas,
        slotNr: Int,
        slotWidth: Int,
        elapsedTime: Duration,
    ) {
        val lineWidth = 5.0f
        val maxVerticalHeight = 15f

        // Uses the 48-slot layout and the leftShift left from the final recording frame, so the
        // morph starts where the recording stopped.
        val x = myHorizontalSpace - (SCREEN_SLOTS - slotNr) * slotWidth.toFloat() - leftShift
        val y = paddingTop.toFloat()

        val landscapeXPos = x
        val landscapeYPos = y

        val landscapeHeight = myVerticalSpace.toFloat()

        // Both lists are indexed 0..47 directly; startTransforming builds the first and
        // stopRecording sets the second before the morph begins.
        val amplitudeRecorded = valuesForTransformationAnimation[slotNr]
        val amplitudePlayer = normalizedValuesForPlayMode[slotNr]

        // Elapsed time over 400 ms, clamped to 0..1 and eased: 200 ms gives 0.5 before easing, and
        // anything past 400 ms gives 1.
        val progressPerLine =
            easeInOutQuad(
                (elapsedTime.inWholeMilliseconds.toFloat() / TRANSFORM_ANIMATION_TIME.inWholeMilliseconds)
                    .coerceIn(0f, 1f),
            )

        var resultFrom = amplitudeRecorded
        val resultTo = amplitudePlayer
        // Linear blend from the recorded height to the player height by the eased progress.
        resultFrom += (resultTo - resultFrom) * progressPerLine

        val smoothedAmplitude = easeOutQuart(resultFrom)

        val lineHeightFinal = max(landscapeHeight * smoothedAmplitude, maxVerticalHeight)
        val distance = (landscapeHeight - lineHeightFinal) / 2f

        val line = createRectangle(
            x1 = landscapeXPos,
            y1 = landscapeYPos + distance,
            width = lineWidth,
            height = lineHeightFinal,
        )
        canvas.drawRect(line, linePaintRecording)
    }

    private fun onDrawTransformingToPlayingState(canvas: Canvas) {
        val animationRunTimeElapsed = transformAnimationCurrentTime - transformAnimationStartTime
        val slots = SCREEN_SLOTS
        // Integer division, so any width left over after 48 slots is unused on the left side.
        val slotWidth = myHorizontalSpace / slots
        for (slotNr in 0 until slots) {
            drawTransformingWaveformLine(
                canvas = canvas,
                slotNr = slotNr,
                slotWidth = slotWidth,
                elapsedTime = animationRunTimeElapsed,
            )
        }
    }

    private fun onDrawPlayingStates(canvas: Canvas) {
        // Reading the getter may compute and cache the player values on first draw.
        val values = normalizedAmplitudeValues
        val slots = SCREEN_SLOTS
        val framesDone = slots
        val slotWidth = myHorizontalSpace / slots.toFloat()
        for ((slotNr, amplitude) in values.withIndex()) {
            val lineWidth = 5.0f
            val maxVerticalHeight = 15f

            // With width 480 and slot width 10, slot 0 starts at 0 and slot 47 at 470, before
            // subtracting leftShift.
            val valueX = myHorizontalSpace - (framesDone - slotNr) * slotWidth
            val x = valueX - leftShift
            val landscapeXPos = x

            // Player bars use at most 90% of the content height, unlike the recording and morph
            // bars.
            val landscapeHeight = myVerticalSpace * 0.9f
            val smoothedAmplitude = easeOutQuad(amplitude)
            val lineHeightFinal = max(landscapeHeight * smoothedAmplitude, maxVerticalHeight)

            // myVerticalSpace / 2 is integer division, so an odd height centres the bar half a
            // pixel high.
            val landscapeYPos = paddingTop.toFloat() + myVerticalSpace / 2 - lineHeightFinal / 2

            val line = createRectangle(landscapeXPos, landscapeYPos, lineWidth, lineHeightFinal)
            // Bars whose left edge lies before the progress fraction are played: at width 480, a
            // bar at x = 240 gives 0.5 and is painted as played when progress is 0.6.
            val drawPaint =
                if ((landscapeXPos / myHorizontalSpace) < playerProgress) {
                    linePaintPlayed
                } else {
                    linePaintRecording
                }

            canvas.drawRect(line, drawPaint)
        }
    }

    private fun onDrawRecordingStates(canvas: Canvas) {
        // In RECORDING the newest tick time is used; any other state falls back to
        // recordingEndTime.
        val timeRef = if (animationState == AnimationState.RECORDING) {
            recordingCurrentTime
        } else {
            recordingEndTime
        }
        // Before the first tick recordingCurrentTime can be 0 or left over from an earlier
        // recording, so a negative span is clamped to 0 and no bars are drawn.
        val currentRecordingTime = max(timeRef - recordingStartTime, 0L)
        // 1000 ms gives 16 whole slots and 8 ms into the next one.
        val slots = currentRecordingTime / ONE_SLOT_DURATION_MILLIS
        val framesDoneModulo = (currentRecordingTime % ONE_SLOT_DURATION_MILLIS).toInt()
        if (slots > 0) {
            val slotWidth = myHorizontalSpace / SCREEN_SLOTS
            // The fraction of the current slot becomes a pixel shift: 8 ms with 10 px slots gives
            // 80 / 62 = 1 px, so the bars slide left smoothly between slots.
            leftShift = (framesDoneModulo * slotWidth) / ONE_SLOT_DURATION_MILLIS
            for (slotNr in 0 until slots) {
                drawRecordingWaveformLine(
                    canvas = canvas,
                    slotNr = slotNr.toInt(),
                    slotWidth = slotWidth,
                    maxSlots = slots.toInt(),
                    animationGap = leftShift,
                )
            }
        }
    }

    private fun setWaveformIntoPlayerMode() {
        this.animationState = AnimationState.PLAYER_MODE
    }

    private fun startTransforming() {
        // Values must be computed before the state switches, because the next draw in TRANSFORMING
        // reads them.
        calculateAnimationValues()
        this.animationState = AnimationState.TRANSFORMING
        transformAnimationStartTime = Clock.System.now()
        // Each 20 ms tick requests a redraw and refreshes the current time; once 400 ms have
        // passed, the timer cancels itself and the view enters player mode.
        transformRedrawTimer = RepeatHelper().repeatDelayed(20.milliseconds) {
            invalidate()
            transformAnimationCurrentTime = Clock.System.now()
            val elapsed = transformAnimationCurrentTime - transformAnimationStartTime
            if (elapsed >= TRANSFORM_ANIMATION_TIME) {
                transformRedrawTimer?.cancel()
                setWaveformIntoPlayerMode()
            }
        }
    }

    /**
     * Cancels both timers and clears all values and offsets so a new recording starts from slot 0
     * with nothing drawn.
     */
    fun reset() {
        recordingStartTime = 0
        recordingEndTime = 0
        transformAnimationStartTime = Instant.fromEpochSeconds(0)
        animationState = AnimationState.INVISIBLE
        recordingRedrawTimer?.cancel()
        recordingRedrawTimer = null
        transformRedrawTimer?.cancel()
        transformRedrawTimer = null
        scaleX = 1.0f
        leftShift = 0
        updateValues(emptyList())
        normalizedValuesForPlayMode = emptyList()
        valuesForTransformationAnimation = emptyList()
    }

    /**
     * Forces exactly 48 values: 30 values get 18 zeros appended on the right, 60 values keep only
     * the last 48, and an empty list gives 48 zeros.
     */
    fun setNormalizedWaveformValues(waveform: List<Float>) {
        val resultList = mutableListOf<Float>()
        if (waveform.isEmpty()) {
            for (i in 0 until SCREEN_SLOTS) {
                resultList.add(0.0f)
            }
        } else if (waveform.size < SCREEN_SLOTS) {
            resultList.addAll(waveform)

            for (i in 0 until SCREEN_SLOTS - waveform.size) {
                resultList += 0.0f
            }
        } else {
            val waveformCorrectSize = waveform.takeLast(SCREEN_SLOTS)
            resultList.addAll(waveformCorrectSize)
        }

        this.normalizedValuesForPlayMode = resultList
        invalidate()
    }

    // 0...1
    fun setPlayerProgress(percentDone: Float) {
        // Clamped to 0..1; redraws only in player mode, since no other draw path reads the
        // progress.
        playerProgress = max(0.0f, min(1.0f, percentDone))
        if (animationState == AnimationState.PLAYER_MODE) {
            invalidate()
        }
    }

    fun setToPlayingMode() {
        this.animationState = AnimationState.PLAYER_MODE
    }

    /**
     * Over duration ms, each animator frame scales every value by easeInQuart of the fraction and
     * passes the result through setNormalizedWaveformValues, which redraws; the animation state is
     * left unchanged.
     */
    fun setWaveFormValuesAndAnimate(waveform: List<Float>, duration: Long = 1500) {
        val animator = ValueAnimator()
        animator.setFloatValues(0f, 1f)
        animator.duration = duration
        animator.addUpdateListener { newValue ->
            val factors = waveform.map { easeInQuart(newValue.animatedValue as Float) * it }
            setNormalizedWaveformValues(factors)
        }
        animator.start()
    }

    fun startRecordingAnimation() {
        // reset runs first so the old timers stop and earlier values cannot show up in the new
        // recording.
        reset()
        animationState = AnimationState.RECORDING
        recordingStartTime = Date().time

        // Redraws about every 20 ms and records the time the next draw turns into slots.
        recordingRedrawTimer = RepeatHelper().repeatDelayed(20.milliseconds) {
            invalidate()
            recordingCurrentTime = Date().time
        }
    }

    fun stopRecording() {
        recordingEndTime = Date().time
        recordingRedrawTimer?.cancel()
        // Freezes the player values before the morph, which reads them per slot.
        normalizedValuesForPlayMode = normalizedAmplitudeValues
        startTransforming()
    }

    fun updateValues(waveformValues: List<Float>) {
        this.recordedValues = waveformValues
    }

    /**
     * Prefers cached player values, then resamples recordedValues to 48 and caches the result, and
     * otherwise returns the demo list.
     */
    val normalizedAmplitudeValues: List<Float>
        get() = if (normalizedValuesForPlayMode.isNotEmpty()) {
            normalizedValuesForPlayMode
        } else if (recordedValues.isNotEmpty()) {
            normalizedValuesForPlayMode = normalizeAmplitudeValues(recordedValues)
            normalizedValuesForPlayMode
        } else {
            STATIC_DEMO_AMPLITUDE_LIST
        }

    companion object {
        private val TRANSFORM_ANIMATION_TIME = 400.milliseconds
        private const val SCREEN_SLOTS = 48
        private const val ONE_SLOT_DURATION_MILLIS = 62

        /**
         * An empty input gives expectedListSize copies of 15, a single value is repeated, an exact
         * size is copied, and other sizes are expanded or shrunk.
         */
        fun normalizeAmplitudeValues(
            recordedValues: List<Float>,
            expectedListSize: Int = SCREEN_SLOTS,
        ): ArrayList<Float> {
            val result = ArrayList<Float>()
            if (recordedValues.isEmpty()) {
                for (i in 0 until expectedListSize) {
                    result.add(15f)
                }
            } else if (recordedValues.size == 1) {
                for (i in 0 until expectedListSize) {
                    result.add(recordedValues.first())
                }
            } else {
                // Positive when the input is shorter than expected.
                val howManyTimesBiggerLess =
                    expectedListSize - recordedValues.size // pos. if expand needed

                when {
                    howManyTimesBiggerLess == 0 -> return ArrayList(recordedValues)
                    howManyTimesBiggerLess < 0 -> return shrinkList(
                        recordedValues,
                        expectedListSize,
                    )

                    else -> return expandList(recordedValues, expectedListSize)
                }
            }
            return result
        }

        // ceil to more bars
        private fun expandList(
            recordedValues: List<Float>,
            expectedListSize: Int,
        ): ArrayList<Float> {
            var inputList = ArrayList<Float>()
            inputList.addAll(recordedValues)
            // Doubling by inserting midpoints while the list is at most half the target plus one:
            // with 10 values and target 48, 10 becomes 19, then 37.
            while (inputList.size <= expectedListSize / 2 + 1) {
                val newList = ArrayList<Float>()
                for (i in 0 until inputList.size - 1) {
                    newList.add(inputList[i])
                    newList.add((inputList[i] + inputList[i + 1]) / 2f)
                }
                if (newList.size < expectedListSize) {
                    newList.add(inputList.last())
                }
                inputList = newList
            }
            val howManyTimesBiggerLess = expectedListSize - inputList.size

            when {
                howManyTimesBiggerLess == 0 -> return inputList
            }
            // The remaining gap is filled by blending at evenly spaced indices: 11 missing from 37
            // gives a step of about 3.36, so blends land at 0, 3, 7, 10 and onward to 34, giving
            // 48.
            val modulo = inputList.size.toFloat() / howManyTimesBiggerLess

            val resultList = ArrayList<Float>()
            var indexPlus = 0f
            for (i in inputList.indices) {
                if (i == indexPlus.roundToInt()) {
                    // At index 0 the blend uses 0 as its neighbour, so the first inserted bar is
                    // half the first value.
                    val prev: Float = when (i) {
                        0 -> 0f
                        else -> inputList[i - 1]
                    }
                    resultList.add((inputList[i] + prev) / 2f)
                    indexPlus += modulo
                }
                resultList.add(inputList[i])
            }
            return resultList
        }

        // halve by averaging pairs while at least twice too long, then merge evenly spaced neighbours
        private fun shrinkList(
            recordedValues: List<Float>,
            expectedListSize: Int,
        ): ArrayList<Float> {
            var inputList = ArrayList<Float>()
            inputList.addAll(recordedValues)
            // Averaging pairs halves the list while it is at least twice the target; with an odd
            // length the last value has no partner and is dropped.
            while (inputList.size >= expectedListSize * 2) {
                val newList = ArrayList<Float>()
                inputList.forEachIndexed { index, value ->
                    if (index % 2 == 1) {
                        newList.add((inputList[index - 1] + value) / 2f)
                    }
                }
                inputList = newList
            }
            val howManyMissing = inputList.size - expectedListSize
            val resultList = ArrayList<Float>()
            when {
                howManyMissing == 0 -> return inputList
            }
            // Merging pairs at regular intervals removes the excess: 60 values with target 48 give
            // a step of 5, so pairs are merged at 5, 10 and onward to 55. The loop stops before
            // the last index, so that value is also dropped, and 48 values remain.
            val mod = inputList.size.toFloat() / howManyMissing
            var modPlussed = mod
            var i = 0
            while (i < inputList.size - 1) {
                // A merge consumes the next value as well, which the extra increment skips.
                if (i == modPlussed.toInt()) {
                    val next: Float = when {
                        i > inputList.size - 1 -> inputList.last()
                        else -> inputList[i + 1]
                    }
                    resultList.add((inputList[i] + next) / 2f)
                    modPlussed += mod
                    i++
                } else {
                    resultList.add(inputList[i])
                }
                i++
            }
            return resultList
        }

        /**
         * The sample waveform divided by its own maximum, so its largest entry becomes 1.0; used
         * when neither player nor recorded values exist.
         */
        val STATIC_DEMO_AMPLITUDE_LIST = ArrayList<Float>()
        private val STATIC_DEMO_SINUS_AMPLITUDE_LIST = ArrayList<Float>()
        private val sampleWaveform = arrayListOf(
            0.0f,
            0.0f,
            0.086732715f,
            0.1032017f,
            0.08749459f,
            0.117504425f,
            0.10107622f,
            0.07855045f,
            0.12574978f,
            0.2307631f,
            0.12368937f,
            0.09143531f,
            0.08508832f,
            0.104704246f,
            0.15555811f,
            0.20722218f,
            0.14009352f,
            0.11361897f,
            0.07388222f,
            0.1404383f,
            0.09166917f,
            0.049019087f,
            0.11844594f,
            0.078443594f,
            0.042137086f,
            0.024347682f,
            0.016211191f,
            0.018283302f,
            0.054576784f,
            0.0833047f,
            0.09679839f,
            0.073815934f,
            0.09843788f,
            0.08176086f,
            0.044142548f,
            0.10971709f,
            0.12034083f,
            0.06227394f,
            0.04597959f,
            0.044221617f,
            0.053573266f,
            0.04523058f,
            0.051768146f,
            0.03156423f,
            0.034980934f,
            0.04494916f,
            0.11768228f,
            0.17399089f,
        )

        init {
            // The fallback of 1 applies only if the sample list is empty.
            val divisor = sampleWaveform.maxOrNull() ?: 1f
            STATIC_DEMO_AMPLITUDE_LIST.addAll(
                sampleWaveform.map { it / divisor }.toList(),
            )
            STATIC_DEMO_SINUS_AMPLITUDE_LIST.addAll(listOf(0f, 0f))
            // Two zeros, 44 sine points ranging from 0 to 0.75, then two zeros, making 48 values.
            for (i in 1 until 45) {
                STATIC_DEMO_SINUS_AMPLITUDE_LIST.add(
                    (i - 4).times(0.42f).let { value -> (sin(value) + 1f) * 0.75f / 2f },
                )
            }
            STATIC_DEMO_SINUS_AMPLITUDE_LIST.addAll(listOf(0f, 0f))
        }

        /**
         * Converts position and size to the left, top, right and bottom that RectF expects.
         */
        fun createRectangle(x1: Float, y1: Float, width: Float, height: Float): RectF =
            RectF(x1, y1, width + x1, height + y1)
    }
}
