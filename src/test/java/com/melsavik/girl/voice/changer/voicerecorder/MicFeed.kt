package com.melsavik.girl.voice.changer.voicerecorder

import android.content.ContentValues
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import audio.VoiceRecorder
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Microphone for the recorder tests: serves as many samples as fed, then empty reads. */
class Mic(private val level: Short = 8000) : ShadowAudioRecord.AudioRecordSource {
    @Volatile private var target = 0L
    @Volatile private var served = 0L
    @Volatile private var settled = 0L

    init {
        ShadowAudioRecord.setSource(this)
    }

    override fun readInShortArray(data: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
        val n = minOf(size.toLong(), target - served).toInt()
        if (n <= 0) {
            settled = served
            Thread.sleep(1)
            return 0
        }
        data.fill(level, offset, offset + n)
        served += n
        return n
    }

    /** Feeds this many seconds of sound, waits until the recorder has handled them, then runs the main looper. */
    fun feed(seconds: Double) {
        target += (seconds * VoiceRecorder.SAMPLE_RATE).toLong()
        val end = System.currentTimeMillis() + 5000
        while (settled != target && System.currentTimeMillis() < end) Thread.sleep(2)
        idle()
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The drawable resource an ImageView shows. */
fun icon(view: ImageView) = shadowOf(view.drawable).createdFromResId

/** Writes a 16-bit mono .wav of the given length holding a steady level. */
fun writeWav(file: File, frames: Int): File {
    file.parentFile!!.mkdirs()
    val wav = ByteBuffer.allocate(44 + frames * 2).order(ByteOrder.LITTLE_ENDIAN)
    wav.put("RIFF".toByteArray()).putInt(36 + frames * 2).put("WAVEfmt ".toByteArray()).putInt(16)
        .putShort(1).putShort(1).putInt(44100).putInt(88200).putShort(2).putShort(16)
        .put("data".toByteArray()).putInt(frames * 2)
    repeat(frames) { wav.putShort(16000) }
    file.writeBytes(wav.array())
    return file
}

/** Adds the MediaStore row the media scanner makes for a recording. */
fun index(file: File): Uri {
    val resolver = RuntimeEnvironment.getApplication().contentResolver
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
        put(MediaStore.MediaColumns.MIME_TYPE, "audio/x-wav")
    }
    val uri = resolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)!!
    resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.DATA, file.absolutePath) }, null, null)
    return uri
}

/** The data size a .wav header states, checked against the file's length. */
fun wavDataBytes(file: File): Int {
    val wav = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
    check(String(file.readBytes(), 0, 4) == "RIFF" && wav.getInt(4) == wav.capacity() - 8)
    check(wav.getInt(40) == wav.capacity() - 44)
    return wav.getInt(40)
}
