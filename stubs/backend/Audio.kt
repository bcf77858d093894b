// Stand-in for the app's backend: the audio it serves (voicemails, announcements, text-to-speech)
// is generated: 16-bit mono WAV tones, with the wave form the app draws.
package backend

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.MessageDigest
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin

internal class AudioFile(val bytes: ByteArray, val seconds: Double, val waveForm: List<Float>) {
    val checksum: String get() = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
}

internal object Audio {
    private const val RATE = 8000

    /** [seconds] of tones, their pitches derived from [seed]. */
    fun tones(seed: String, seconds: Double): AudioFile {
        val pieces = (seconds * 2).toInt().coerceAtLeast(1)
        return render(List(pieces) { "$seed#$it" to 0.5 })
    }

    /** One tone per word of [text], a short pause after each. */
    fun speech(text: String): AudioFile = render(text.split(Regex("\\s+")).filter { it.isNotEmpty() }.map { it to 0.25 + 0.03 * it.length.coerceAtMost(10) })

    /** Length and wave form of an uploaded file: read from a WAV header, else estimated (128 kbit/s). */
    fun describe(bytes: ByteArray): AudioFile {
        val wav = bytes.size > 44 && String(bytes, 0, 4, Charsets.US_ASCII) == "RIFF" && String(bytes, 8, 4, Charsets.US_ASCII) == "WAVE"
        // The data is taken to start at byte 44, and the byte rate is read from offset 28; RIFF
        // allows further chunks before the data chunk, and their bytes are then counted here as
        // sound.
        val seconds = if (wav) {
            (bytes.size - 44) / ByteBuffer.wrap(bytes, 28, 4).order(ByteOrder.LITTLE_ENDIAN).int.coerceAtLeast(1).toDouble()
        } else {
            bytes.size / 16000.0
        }
        val bars = 40
        val waveForm = List(bars) { bar ->
            val from = bytes.size * bar / bars
            val to = (bytes.size * (bar + 1) / bars).coerceAtLeast(from + 1).coerceAtMost(bytes.size)
            if (from >= to) 0f else (bytes.copyOfRange(from, to).sumOf { abs(it.toInt()) } / (to - from).toFloat() / 128f).coerceIn(0f, 1f)
        }
        return AudioFile(bytes, seconds, waveForm)
    }

    private fun render(pieces: List<Pair<String, Double>>): AudioFile {
        val samples = mutableListOf<Short>()
        for ((word, seconds) in pieces) {
            val frequency = 220.0 + abs(word.hashCode() % 440)
            val count = (seconds * RATE).toInt()
            repeat(count) { i ->
                val envelope = minOf(1.0, i / 400.0, (count - i) / 400.0)
                samples += (sin(2 * PI * frequency * i / RATE) * envelope * 12000).toInt().toShort()
            }
            repeat(RATE / 10) { samples += 0 }
        }
        val pcm = ByteBuffer.allocate(samples.size * 2).order(ByteOrder.LITTLE_ENDIAN).apply { samples.forEach { putShort(it) } }.array()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray()); putInt(36 + pcm.size); put("WAVE".toByteArray())
            put("fmt ".toByteArray()); putInt(16); putShort(1); putShort(1); putInt(RATE); putInt(RATE * 2); putShort(2); putShort(16)
            put("data".toByteArray()); putInt(pcm.size)
        }.array()
        val bars = 40
        val waveForm = List(bars) { bar ->
            val from = samples.size * bar / bars
            val to = (samples.size * (bar + 1) / bars).coerceAtLeast(from + 1).coerceAtMost(samples.size)
            (samples.subList(from, to).sumOf { abs(it.toInt()) } / (to - from).toFloat() / 12000f).coerceIn(0f, 1f)
        }
        return AudioFile(ByteArrayOutputStream().apply { write(header); write(pcm) }.toByteArray(), samples.size.toDouble() / RATE, waveForm)
    }
}
