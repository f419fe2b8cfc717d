/*
 * Wraps a BASS channel for one file. The live controls act on streamHandle, which must be set
 * before any of them is used. render builds its own decoding tempo stream, so saving leaves
 * playback alone. A main-looper handler polls the channel every 100 ms to move the seek bar and to
 * run playbackCallback once the stream stops; release cancels the polling and frees the stream.
 */
package n9

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.ImageView
import android.widget.SeekBar
import audio.VoiceRecorder
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import q9.EffectItem
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * Plays one audio file through a BASS tempo stream (streamHandle, set up by EffectActivity) and
 * renders effects of it into .wav files. Positions are in milliseconds.
 */
class BassPlayer(val path: String) {
    var streamHandle = 0
    var chorusHandle = 0
    private var echoHandle = 0
    var isLoaded = false
    var playbackCallback: Runnable? = null
    var seekBar: SeekBar? = null
    lateinit var seekIcon: ImageView
    lateinit var context: Context

    // Message 0: move the seek bar while the stream plays, and report the end of playback.
    val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Drops any queued tick first, so that no more than one poll is ever pending.
            removeMessages(0)
            val state = BASS.BASS_ChannelIsActive(streamHandle)
            seekBar?.max = toMs(BASS.BASS_ChannelGetLength(streamHandle, BASS.BASS_POS_BYTE))
            seekBar?.progress = position()
            if (state == BASS.BASS_ACTIVE_PLAYING) {
                // Any state other than playing or stopped ends the polling without a callback;
                // sending a new message 0 starts it again.
                sendEmptyMessageDelayed(0, 100)
            } else if (state == BASS.BASS_ACTIVE_STOPPED) {
                playbackCallback?.run()
            }
        }
    }

    /**
     * Example: 88200 bytes of 44.1 kHz 16-bit mono is 1.0 s, which gives 1000; negative results
     * are clamped to 0.
     */
    private fun toMs(bytes: Long): Int =
        (BASS.BASS_ChannelBytes2Seconds(streamHandle, bytes) * 1000).toInt().coerceAtLeast(0)

    fun position(): Int = toMs(BASS.BASS_ChannelGetPosition(streamHandle, BASS.BASS_POS_BYTE))

    fun seek(ms: Int) {
        // Converts milliseconds to seconds and then to a byte offset in the channel's format; 2500
        // ms seeks to 2.5 s.
        BASS.BASS_ChannelSetPosition(
            streamHandle, BASS.BASS_ChannelSeconds2Bytes(streamHandle, ms / 1000.0), BASS.BASS_POS_BYTE
        )
    }

    fun pause() {
        BASS.BASS_ChannelPause(streamHandle)
    }

    fun release() {
        handler.removeMessages(0)
        BASS.BASS_StreamFree(streamHandle)
        streamHandle = 0
    }

    fun setLoop(loop: Boolean) {
        BASS.BASS_ChannelFlags(streamHandle, if (loop) BASS.BASS_SAMPLE_LOOP else 0, BASS.BASS_SAMPLE_LOOP)
    }

    fun setSpeed(speed: Float) {
        val info = BASS.BASS_CHANNELINFO()
        if (BASS.BASS_ChannelGetInfo(streamHandle, info)) {
            // Speed scales the channel's own sample rate: a 44100 Hz stream at speed 1.5 plays at
            // 66150 Hz, which raises pitch and tempo together.
            BASS.BASS_ChannelSetAttribute(streamHandle, BASS.BASS_ATTRIB_FREQ, info.freq * speed)
        }
    }

    fun setVolume(volume: Float) {
        BASS.BASS_ChannelSetAttribute(streamHandle, BASS.BASS_ATTRIB_VOL, volume)
    }

    fun setStereo(stereo: Float) {
        BASS.BASS_ChannelSetAttribute(streamHandle, BASS.BASS_ATTRIB_PAN, stereo)
    }

    fun setEcho(echo: Boolean) {
        echoHandle = switchFx(echo, echoHandle, BASS.BASS_FX_DX8_ECHO)
    }

    fun setChorus(chorus: Boolean) {
        chorusHandle = switchFx(chorus, chorusHandle, BASS.BASS_FX_DX8_CHORUS)
    }

    /**
     * Adds the effect only when none is set and removes it only when one is, returning the handle
     * to keep; a failed BASS_ChannelSetFX gives 0, so the next "on" tries again.
     */
    private fun switchFx(on: Boolean, fx: Int, type: Int): Int = when {
        on && fx == 0 -> BASS.BASS_ChannelSetFX(streamHandle, type, 1)
        !on && fx != 0 -> {
            BASS.BASS_ChannelRemoveFX(streamHandle, fx)
            0
        }
        else -> fx
    }

    /** Renders the file with the effect's pitch, tempo, speed and volume into a 16-bit PCM .wav. */
    fun render(effect: EffectItem, out: File): Boolean {
        // Both streams are decode-only, so render pulls the data with ChannelGetData instead of
        // playing it; FREESOURCE means that freeing the tempo stream also frees the file stream.
        val handle = BASS_FX.BASS_FX_TempoCreate(
            BASS.BASS_StreamCreateFile(path, 0L, 0L, BASS.BASS_STREAM_DECODE),
            BASS.BASS_STREAM_DECODE or BASS_FX.BASS_FX_FREESOURCE
        )
        if (handle == 0) return false
        val info = BASS.BASS_CHANNELINFO()
        BASS.BASS_ChannelGetInfo(handle, info)
        BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO_PITCH, effect.pitch)
        BASS.BASS_ChannelSetAttribute(handle, BASS_FX.BASS_ATTRIB_TEMPO, effect.tempo)
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_FREQ, info.freq * effect.speed)
        // as in playback, "Police cop" plays at its channel volume
        val volume = if (effect.name == "Police cop") effect.channelVolume else effect.volume
        BASS.BASS_ChannelSetAttribute(handle, BASS.BASS_ATTRIB_VOL, volume)
        try {
            out.parentFile?.mkdirs()
            RandomAccessFile(out, "rw").use { file ->
                file.setLength(44)
                file.seek(44)
                val buffer = ByteBuffer.allocate(65536)
                while (true) {
                    // Returns the number of bytes copied, or -1 at the end or on an error; either
                    // one ends the loop.
                    val n = BASS.BASS_ChannelGetData(handle, buffer, buffer.capacity())
                    if (n <= 0) break
                    file.write(buffer.array(), 0, n)
                }
                VoiceRecorder.writeHeader(file, info.freq, info.chans)
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        } finally {
            // Runs on success and on failure alike, so the decoding streams are freed before
            // render returns.
            BASS.BASS_StreamFree(handle)
        }
    }
}
