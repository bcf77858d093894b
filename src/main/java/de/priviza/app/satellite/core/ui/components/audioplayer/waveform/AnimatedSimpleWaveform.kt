/*
 * Draws a row of rounded vertical bars from amplitude values, coloured up to a seek fraction and,
 * in interaction mode, enlarged around it. Given amplitudes are zero-padded or shrunk to one value
 * per bar. Null or empty input falls back to a built-in sample curve, scaled to a peak of 1 and
 * resized by the shared shrink and expand helpers. Bars sit in equal slots across the measured
 * container width.
 */
package de.priviza.app.satellite.core.ui.components.audioplayer.waveform

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.util.easeOutQuad
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * seekPosition is compared with each bar's left edge as a fraction of the width, so values below 0
 * leave all bars inactive and values above 1 activate all of them.
 */
@Suppress("LongParameterList")
@Composable
fun AnimatedSimpleWaveform(
    seekPosition: Float,
    amplitudes: List<Float>?,
    modifier: Modifier = Modifier,
    mode: WaveformMode = WaveformMode.PRESENTATION,
    height: Dp = 40.dp,
    lines: Int = 29,
    lineWidth: Dp = 3.dp,
    minimalAmplitudeHeight: Dp = 5.dp,
    activeColor: Color = Cozy.color.primaryNew,
    inactiveColor: Color = Cozy.color.outline,
) {
    val minimalAmplitudeHeightPx = with(LocalDensity.current) { minimalAmplitudeHeight.toPx() }

    val normalizedAmplitude = if (!amplitudes.isNullOrEmpty()) {
        normalizedWaveformValues(
            waveform = amplitudes,
            lines = lines,
        )
    } else {
        buildDefaultWaveform(
            lines = lines,
            minimalAmplitudeHeight = minimalAmplitudeHeightPx,
        )
    }

    BoxWithConstraints(
        modifier = Modifier
            .fillMaxWidth()
            .height(height)
            .then(modifier),
        contentAlignment = Alignment.CenterStart,
    ) {
        with(LocalDensity.current) {
            val containerWidth = maxWidth.toPx()
            val containerHeight = maxHeight.toPx()

            // With 29 lines in a 290 px container, a bar starts every 10 px at the left edge of
            // its slot.
            val lineSpace = containerWidth / lines

            normalizedAmplitude.forEachIndexed { index, value ->
                val x = index * lineSpace
                // Bars use at most 90% of the container height after easing and never drop below
                // minimalAmplitudeHeight, so zero padding still shows as a short bar.
                val lineHeight = max(
                    a = containerHeight * 0.9f * easeOutQuad(value),
                    b = minimalAmplitudeHeight.toPx(),
                )

                val fillHeight = when (mode) {
                    WaveformMode.PRESENTATION -> lineHeight.toDp()
                    WaveformMode.INTERACTION -> {
                        // Within 0.1 of the seek point the factor is 1 - 5 × distance, falling
                        // from full height to half height; a distance of 0.04 gives 0.8 ×
                        // lineHeight. Every other bar stays at half height.
                        val seekDistance: Float = abs(seekPosition - x / containerWidth)

                        // Lines close to the seek position grow towards their full height
                        if (seekDistance < 0.1)
                            (lineHeight * ((0.5f - seekDistance * 5) + 0.5f)).toDp()
                        else
                            (lineHeight * 0.5f).toDp()
                    }
                }

                // With 29 lines and seekPosition 0.5, bar 14 starts at about 0.483 and is active,
                // while bar 15 starts at about 0.517 and is not.
                val lineColor = if (x / containerWidth < seekPosition) {
                    activeColor
                } else {
                    inactiveColor
                }

                // Each bar is its own child aligned CenterStart, so it is centred vertically and
                // placed horizontally only by its offset.
                Box(
                    modifier = Modifier
                        .width(lineWidth)
                        .offset(x = x.toDp())
                        .height(fillHeight)
                        .clip(RoundedCornerShape(99.dp))
                        .background(lineColor),
                )
            }
        }
    }
}

/**
 * Only the count changes here, not the values themselves; a list of exactly lines entries is
 * copied unchanged.
 */
fun normalizedWaveformValues(
    waveform: List<Float>,
    lines: Int,
): List<Float> {
    return mutableListOf<Float>().apply {
        when {
            waveform.isEmpty() -> {
                repeat(lines) {
                    add(0f)
                }
            }

            // Lists longer than lines are resampled to lines values; shorter ones are
            // padded with zeros.
            waveform.size > lines -> {
                addAll(shrinkList(waveform, lines))
            }

            else -> {
                addAll(waveform)
                repeat(times = lines - waveform.size) {
                    add(0f)
                }
            }
        }
    }
}

/**
 * Divides every sample by the largest one so the peak becomes 1; the 1f fallback applies only to
 * an empty sample list.
 */
private fun buildDefaultWaveform(
    lines: Int,
    minimalAmplitudeHeight: Float,
): List<Float> {
    val maxAmplitude = sampleWaveform.maxOrNull() ?: 1f
    val normalsWave = sampleWaveform.map { it / maxAmplitude }.toList()

    return normalizeAmplitudeValues(
        recordedValues = normalsWave,
        expectedListSize = lines,
        minimalAmplitudeHeight = minimalAmplitudeHeight,
    )
}

/**
 * Empty input is filled with minimalAmplitudeHeight and a single value is repeated. Otherwise the
 * size difference decides: equal sizes are copied, surplus goes to shrinkList and shortfall to
 * expandList.
 */
private fun normalizeAmplitudeValues(
    recordedValues: List<Float>,
    expectedListSize: Int,
    minimalAmplitudeHeight: Float,
): ArrayList<Float> {
    val normalizedValues = ArrayList<Float>()
    if (recordedValues.isEmpty()) {
        repeat(expectedListSize) {
            normalizedValues.add(minimalAmplitudeHeight)
        }
    } else if (recordedValues.size == 1) {
        repeat(expectedListSize) {
            normalizedValues.add(recordedValues[0])
        }
    } else {
        return when (expectedListSize - recordedValues.size) {
            0 -> ArrayList(recordedValues)
            in Int.MIN_VALUE..<0 -> shrinkList(recordedValues, expectedListSize)
            else -> expandList(recordedValues, expectedListSize)
        }
    }
    return normalizedValues
}

// Halves the list by averaging neighbouring pairs, then merges single pairs until the size fits
private fun shrinkList(
    recordedValues: List<Float>,
    expectedListSize: Int,
): ArrayList<Float> {
    var nearestValues = ArrayList<Float>().apply { addAll(recordedValues) }

    // Each pass averages the pairs (0,1), (2,3) and so on, dropping a trailing odd value. For 100
    // values and a target of 29, one pass leaves 50, which is below 58 and ends the loop.
    while (nearestValues.size >= expectedListSize * 2) {
        val valuesNearesterByTwo = mutableListOf<Float>()
        nearestValues.forEachIndexed { index, value ->
            if (index % 2 == 1) {
                valuesNearesterByTwo.add((nearestValues[index - 1] + value) / 2)
            }
        }
        nearestValues = ArrayList<Float>().apply { addAll(valuesNearesterByTwo) }
    }

    val surplusValues = nearestValues.size - expectedListSize
    if (surplusValues == 0) return nearestValues

    // With 50 values and a surplus of 21, the step is about 2.38, so the pairs starting at indices
    // 2, 4, 7, 9 and so on are merged and all other indices are copied.
    val step = nearestValues.size.toFloat() / surplusValues

    val shrinkedList = ArrayList<Float>()

    var i = 0
    var sourceIndex = step

    // The last value is added only when it is merged with its predecessor.
    while (i < nearestValues.size - 1) {
        if (i == sourceIndex.toInt()) {
            val nextValue = if (i > nearestValues.size - 1) {
                nearestValues.last()
            } else {
                nearestValues[i + 1]
            }

            shrinkedList.add((nearestValues[i] + nextValue) / 2)
            sourceIndex += step
            i += 2
        } else {
            shrinkedList.add(nearestValues[i])
            i += 1
        }
    }

    return shrinkedList
}

// Doubles the list by inserting averages between neighbours, then inserts single averages until the size fits
private fun expandList(
    recordedValues: List<Float>,
    expectedListSize: Int,
): ArrayList<Float> {
    var nearestValues = ArrayList<Float>().apply { addAll(recordedValues) }

    while (true) {
        // For 10 values and a target of 25, 10 is not above 13, so one pass yields 19 values: 18
        // interleaved values plus the kept last value, which is appended because 18 is still below
        // 25. Then 19 > 13 ends the loop.
        if (nearestValues.size > expectedListSize / 2 + 1) break
        val valuesNearesterByTwo = mutableListOf<Float>()
        for (i in 0..<nearestValues.size - 1) {
            valuesNearesterByTwo.add(nearestValues[i])
            valuesNearesterByTwo.add((nearestValues[i] + nearestValues[i + 1]) / 2)
        }

        if (valuesNearesterByTwo.size < expectedListSize) {
            valuesNearesterByTwo.add(nearestValues.last())
        }

        nearestValues = ArrayList<Float>().apply { addAll(valuesNearesterByTwo) }
    }

    val missingValues = expectedListSize - nearestValues.size
    if (missingValues == 0) return nearestValues

    // For 19 values and 6 missing, the step is about 3.17, so an average is inserted before
    // indices 0, 3, 6, 10, 13 and 16, which gives 25 values. At index 0 the value is averaged with
    // 0f.
    val step = nearestValues.size.toFloat() / missingValues

    val expandedList = ArrayList<Float>()
    var i = 0
    var sourceIndex = 0f

    while (i < nearestValues.size) {
        if (i == sourceIndex.roundToInt()) {
            val previousValue = if (i == 0) {
                0f
            } else {
                nearestValues[i - 1]
            }

            expandedList.add((nearestValues[i] + previousValue) / 2)
            sourceIndex += step
        }
        expandedList.add(nearestValues[i])
        i += 1
    }

    return expandedList
}

/**
 * Fixed sample curve, read only by buildDefaultWaveform.
 */
private val sampleWaveform: ArrayList<Float> = arrayListOf(
    0f, 0f, 0.086732715f, 0.1032017f, 0.08749459f, 0.117504425f, 0.10107622f, 0.07855045f,
    0.12574978f, 0.2307631f, 0.12368937f, 0.09143531f, 0.08508832f, 0.104704246f, 0.15555811f,
    0.20722218f, 0.14009352f, 0.11361897f, 0.07388222f, 0.1404383f, 0.09166917f, 0.049019087f,
    0.11844594f, 0.078443594f, 0.042137086f, 0.024347682f, 0.016211191f, 0.018283302f,
    0.054576784f, 0.0833047f, 0.09679839f, 0.073815934f, 0.09843788f, 0.08176086f,
    0.044142548f, 0.10971709f, 0.12034083f, 0.06227394f, 0.04597959f, 0.044221617f,
    0.053573266f, 0.04523058f, 0.051768146f, 0.03156423f, 0.034980934f, 0.04494916f,
    0.11768228f, 0.17399089f,
)
