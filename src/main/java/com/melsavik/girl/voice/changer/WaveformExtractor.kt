/*
 * Checks the RIFF and WAVE ids, then walks the chunks, taking the channels, rate and bit depth
 * from fmt and reading data in 20 ms windows. Each window's largest absolute sample is divided by
 * 32768. Any IOException returns null, including the end-of-file reached when there is no data
 * chunk.
 */
package com.melsavik.girl.voice.changer

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.FileInputStream
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/** Reads the waveform of a 16-bit PCM .wav: one peak (0..1) per 20 ms, or null for any other file. */
object WaveformExtractor {
    @JvmStatic
    fun extract(path: String): FloatArray? = try {
        DataInputStream(BufferedInputStream(FileInputStream(path))).use { read(it) }
    } catch (e: IOException) {
        null
    }

    private fun read(input: DataInputStream): FloatArray? {
        val id = ByteArray(4)
        input.readFully(id)
        if (String(id, Charsets.US_ASCII) != "RIFF") return null
        // Skips the RIFF size, which is not needed.
        input.readInt()
        input.readFully(id)
        if (String(id, Charsets.US_ASCII) != "WAVE") return null
        var channels = 0
        var rate = 0
        var bits = 0
        while (true) {
            input.readFully(id)
            // Chunk sizes are little-endian but readInt reads big-endian, hence the byte reversal.
            // The mask reads the size as unsigned.
            val size = Integer.reverseBytes(input.readInt()).toLong() and 0xffffffffL
            // Other chunks are skipped at their size plus one byte when the size is odd, because
            // chunks are padded to an even length.
            when (String(id, Charsets.US_ASCII)) {
                "fmt " -> {
                    val fmt = ByteBuffer.wrap(ByteArray(size.toInt()).also { input.readFully(it) })
                        .order(ByteOrder.LITTLE_ENDIAN)
                    // Format tag 1 means integer PCM; any other format is rejected.
                    if (fmt.getShort(0).toInt() != 1) return null
                    channels = fmt.getShort(2).toInt()
                    rate = fmt.getInt(4)
                    bits = fmt.getShort(14).toInt()
                }
                "data" -> {
                    // A data chunk that comes before fmt still has bits at 0, so it is rejected
                    // here.
                    if (bits != 16 || channels < 1 || rate < 1) return null
                    // At 44100 Hz stereo this is 882 frames, 2 channels and 2 bytes each, which is
                    // 3528 bytes. The max keeps rates below 50 from giving an empty window.
                    val window = ByteArray(max(1, rate / 50) * channels * 2)
                    val peaks = ArrayList<Float>()
                    var left = size
                    while (left >= 2) {
                        // Rounds down to an even count so every short is whole. A single trailing
                        // byte ends the loop. Channels stay interleaved, so the peak covers all of
                        // them.
                        val n = min(window.size.toLong(), left).toInt() and 1.inv()
                        input.readFully(window, 0, n)
                        left -= n
                        val samples = ByteBuffer.wrap(window, 0, n).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
                        var peak = 0
                        while (samples.hasRemaining()) peak = max(peak, abs(samples.get().toInt()))
                        // A sample of -32768 gives exactly 1.0.
                        peaks.add(peak / 32768f)
                    }
                    return peaks.toFloatArray()
                }
                else -> input.skipBytes((size + (size and 1)).toInt())
            }
        }
    }
}
