/*
 * Checks EffectActivity, which plays an audio file through BASS with a list of voice effects, by
 * feeding it a generated WAV whose sample values are known. Helpers build and read 16-bit PCM
 * files and compute the playback rate an effect implies, so played positions and rendered samples
 * can be compared as numbers. Tests cover loading and bad input; tapping, pausing and seeking;
 * effect search; and saving a rendered effect. They also cover a locked effect behind a rewarded
 * ad, the menu's save, ringtone and share, and the back dialog with cleanup of temporary input.
 * Each start replaces controller, and the back test sets the static
 * HomeScreenActivity.isFileListMode itself.
 */
package com.melsavik.girl.voice.changer.voice_effects

import android.Manifest
import android.app.Dialog
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio
import com.un4seen.bass.BASS
import l9.RecordingsStore
import m9.EffectAdapter
import m9.EffectSpanSizeLookup
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import q9.EffectItem
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlin.math.pow

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class EffectActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reassigned by every start, so pause, resume and destroy act on the latest activity.
     */
    private lateinit var controller: ActivityController<EffectActivity>

    /** 2 s of 8 kHz mono 16-bit PCM: a ramp, sample i = i - 8000. */
    private fun wav(name: String): File {
        // 16000 samples at 8000 Hz make 2 s, behind a canonical 44-byte PCM header.
        val n = 16000
        val b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN)
        // The header holds RIFF size 36 + 2n, a 16-byte fmt chunk, format 1 (PCM), 1 channel, 8000
        // Hz, 16000 bytes/s, block align 2 and 16 bits, followed by data of 2n = 32000 bytes.
        b.put("RIFF".toByteArray()).putInt(36 + 2 * n).put("WAVEfmt ".toByteArray()).putInt(16).putShort(1)
            .putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16).put("data".toByteArray()).putInt(2 * n)
        // Values run from -8000 to 7999, so each sample's value gives its own index.
        for (i in 0 until n) b.putShort((i - 8000).toShort())
        return File(app.filesDir, name).apply { writeBytes(b.array()) }
    }

    private fun samples(f: File): Pair<Int, ShortArray> {
        val b = ByteBuffer.wrap(f.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        // Reads the sample rate at byte 24 and the data length at byte 40, so it only fits files
        // with the same 44-byte layout.
        return b.getInt(24) to ShortArray(b.getInt(40) / 2) { b.getShort(44 + 2 * it) }
    }

    /**
     * The rate at which a rendered effect moves through the input: tempo as a percent change,
     * times pitch as semitones (2^(p/12)), times speed. Example: tempo 50, pitch 12 and speed 1
     * give 1.5 × 2 × 1 = 3.0.
     */
    private fun rate(e: EffectItem) = (1 + e.tempo / 100.0) * 2.0.pow(e.pitch / 12.0) * e.speed

    /**
     * Moves the looper clock by ms and runs what falls due; 0 runs only what is already pending.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Starts EffectActivity with KEY_PATH_AUDIO = path and waits for the effects (read off the main thread). */
    private fun start(path: String?, load: Boolean = true): EffectActivity {
        val intent = Intent(app, EffectActivity::class.java)
        if (path != null) intent.putExtra("KEY_PATH_AUDIO", path)
        controller = Robolectric.buildActivity(EffectActivity::class.java, intent).setup()
        val a = controller.get()
        // Effects load off the main thread, so this polls for the adapter for up to 5 s of real
        // time. load = false skips the wait when the activity gives up on the file.
        val end = System.currentTimeMillis() + 5000
        while (load && a.adapter == null && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            idle()
        }
        // A final idle lets the first bind and layout finish.
        idle()
        return a
    }

    private fun row(a: EffectActivity, name: String): View {
        // Runs layout first, then returns the attached child whose effectText matches; first
        // throws if that row is not on screen.
        idle()
        val list = a.effectRecyclerView
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.effectText)?.text.toString() == name }
    }

    private fun latest(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * The back dialog is recognised by its text1 view.
     */
    private fun backDialogShown() = latest().isShowing && latest().findViewById<View>(R.id.text1) != null
    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun opensWavShowsGroupedEffectsAndPlaysTheFirst() {
        val input = wav("my voice.wav")
        val a = start(input.path)
        val item = a.binding.originalFile
        // The card at the top shows the input's file name.
        assertEquals("my voice.wav", item.effectText.text.toString())
        val adapter = a.adapter!!
        // Each group adds one header item to the effects, and position 0 is a header that spans
        // the full grid width.
        assertEquals(a.effects!!.size + a.effectGroups!!.size, adapter.itemCount)
        assertTrue(adapter.isHeader(0))
        val grid = a.effectRecyclerView.layoutManager as GridLayoutManager
        assertTrue(grid.spanSizeLookup is EffectSpanSizeLookup)
        assertEquals(grid.spanCount, grid.spanSizeLookup.getSpanSize(0))
        val first = a.effects!![0]
        // Loading starts playing the first effect straight away.
        assertTrue(first.isPlaying)
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(a.player!!.streamHandle))
        val start = a.player!!.position()
        idle(500)
        // Over 500 ms of looper time, the position must advance by 500 × rate, within 15. With a
        // rate of 1.5, that is about start + 750.
        assertEquals(start + 500 * rate(first), a.player!!.position().toDouble(), 15.0)
        // the seek bar is moved every 100 ms
        assertEquals(a.player!!.position().toDouble(), item.seekbar.progress.toDouble(), 100 * rate(first) + 1)
    }

    @Test
    fun noPathMissingFileOrUnreadableFileGoBack() {
        // No path, an empty path and a missing file all end in the back dialog; a missing file
        // also shows a toast.
        start(null, load = false)
        assertTrue(backDialogShown())
        start("", load = false)
        assertTrue(backDialogShown())
        start(File(app.filesDir, "gone.wav").path, load = false)
        assertEquals("File not found exception", ShadowToast.getTextOfLatestToast())
        assertTrue(backDialogShown())
        // A file that exists but is not audio shows an unsupported-format toast and finishes the
        // screen.
        val a = start(File(app.filesDir, "song.mp3").apply { writeText("not audio") }.path)
        assertTrue(ShadowToast.showedToast(a.getString(R.string.this_file_format_not_suported)))
        assertTrue(a.isFinishing)
    }

    @Test
    fun tappedEffectPlaysPausesResumesAndSeeks() {
        val a = start(wav("tap.wav").path)
        val chipmunk = a.effects!!.first { it.name == "Chipmunk" }
        row(a, "Chipmunk").performClick()
        // Tapping a row stores the effect's index in the effect list, not its adapter position, as
        // the static selectedIndex.
        assertEquals(a.effects!!.indexOf(chipmunk), EffectAdapter.selectedIndex)
        assertTrue(chipmunk.isPlaying)
        val player = a.player!!
        val start = player.position()
        idle(300)
        assertEquals(start + 300 * rate(chipmunk), player.position().toDouble(), 15.0)
        val play = a.binding.originalFile.playEffect
        // The play button toggles: pausing freezes the position across 300 ms, and tapping again
        // resumes.
        play.performClick()
        assertEquals(BASS.BASS_ACTIVE_PAUSED, BASS.BASS_ChannelIsActive(player.streamHandle))
        val paused = player.position()
        idle(300)
        assertEquals(paused, player.position())
        play.performClick()
        assertEquals(BASS.BASS_ACTIVE_PLAYING, BASS.BASS_ChannelIsActive(player.streamHandle))
        val seekBar = a.binding.originalFile.seekbar
        // Simulates a user drag to 250; because fromUser is true, the player seeks there.
        shadowOf(seekBar).onSeekBarChangeListener.onProgressChanged(seekBar, 250, true)
        assertEquals(250, player.position())
    }

    @Test
    fun searchFiltersByNameAndTheCrossClearsIt() {
        val a = start(wav("search.wav").path)
        val all = a.adapter!!.itemCount
        // "COP" matches "Police cop" regardless of case. While searching, the headers drop out and
        // only that row remains.
        a.binding.searchEditText.setText("COP")
        assertTrue(EffectAdapter.isSearching)
        assertEquals(1, a.adapter!!.itemCount)
        row(a, "Police cop")
        // The clear icon ends search mode and brings back every item and header.
        a.binding.searchImage.performClick()
        assertFalse(EffectAdapter.isSearching)
        assertEquals("", a.binding.searchEditText.text.toString())
        assertEquals(all, a.adapter!!.itemCount)
    }

    @Test
    fun savingRendersTheSelectedEffectIntoAWavAndOpensTheStudio() {
        val a = start(wav("my voice (1).wav").path)
        val chipmunk = a.effects!!.first { it.name == "Chipmunk" }
        row(a, "Chipmunk").performClick()
        val download = a.binding.originalFile.downloadEffect
        download.performClick()
        val first = latest()
        val proposed = first.findViewById<EditText>(R.id.edittext_name).text.toString()
        // The proposed name keeps only the letters and digits of the input's name, so "my voice
        // (1)" becomes "myvoice1". Two digits, an underscore and six digits follow.
        assertTrue(proposed, proposed.matches(Regex("myvoice1\\d\\d_\\d{6}")))
        first.click(R.id.no_btn)
        assertFalse(first.isShowing)

        download.performClick()
        val dialog = latest()
        val name = dialog.findViewById<EditText>(R.id.edittext_name)
        // A blank name shows a toast and keeps the dialog open.
        name.setText("  ")
        dialog.click(R.id.yes_btn)
        assertEquals(a.getString(R.string.pleas_write_something), ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        name.setText("chip out")
        dialog.click(R.id.yes_btn)

        // The output lands in RecordingsStore.directory under the typed name plus ".wav".
        val (sampleRate, out) = samples(File(RecordingsStore.directory, "chip out.wav"))
        val r = rate(chipmunk)
        assertEquals(8000, sampleRate)
        // Rendering at rate r keeps 8000 Hz but shortens 16000 samples to about 16000 / r. Output
        // sample k is input sample k × r, whose value is k × r − 8000. Example: at r = 2, the
        // output has about 8000 samples and out[3000] ≈ −2000.
        assertEquals(16000 / r, out.size.toDouble(), 2.0)
        for (k in listOf(10, 3000, 7000)) assertEquals(k * r - 8000, out[k].toDouble(), 1.5)
        // After saving, MySavedFileStudio opens with isEffectActivity true.
        val next = shadowOf(a).nextStartedActivity
        assertEquals(MySavedFileStudio::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("isEffectActivity", false))
    }

    @Test
    fun lockedEffectAsksForARewardedAdAndStaysLocked() {
        val a = start(wav("lock.wav").path)
        // lockState 1 marks a locked effect.
        val locked = a.effects!!.first { it.lockState == 1 }
        row(a, locked.name).performClick()
        // With no active network, the ad cannot load.
        shadowOf(a.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val saved = RecordingsStore.directory.list()?.size ?: 0
        a.binding.originalFile.downloadEffect.performClick()
        val reward = latest()
        val icon = reward.findViewById<ImageView>(R.id.icon).drawable as BitmapDrawable
        // The reward dialog's icon is a bitmap 16 pixels wide.
        assertEquals(16, icon.bitmap.width)
        // Yes on the reward dialog leads to a separate offline dialog, whose yes opens yet another
        // dialog; no closes it.
        reward.click(R.id.yes_btn)
        val offline = latest()
        assertNotSame(reward, offline)
        assertTrue(offline.isShowing)
        offline.click(R.id.yes_btn)
        val again = latest()
        assertNotSame(offline, again)
        assertTrue(again.isShowing)
        again.click(R.id.no_btn)
        assertFalse(again.isShowing)
        // Declining leaves the effect locked and writes no file.
        assertEquals(1, locked.lockState)
        assertEquals(saved, RecordingsStore.directory.list()?.size ?: 0)
    }

    @Test
    fun menuSavesTheOriginalVoiceSetsItAsRingtoneAndSharesIt() {
        // Setting the ringtone needs WRITE_SETTINGS.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_SETTINGS)
        val a = start(wav("ring.wav").path)
        row(a, "Chipmunk").performClick()
        a.binding.originalFile.menuBtn.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.save_btn).performClick()
        // Save from the menu writes the untouched input, even with Chipmunk selected.
        latest().findViewById<EditText>(R.id.edittext_name).setText("original")
        latest().click(R.id.yes_btn)
        // wav("in.wav") regenerates the same ramp, which gives the expected samples.
        assertArrayEquals(samples(wav("in.wav")).second, samples(File(RecordingsStore.directory, "original.wav")).second)

        // Opens the menu, taps set-ringtone and confirms.
        fun ringtone() {
            a.binding.originalFile.menuBtn.performClick()
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.set_ringtone_btn).performClick()
            latest().click(R.id.yes_btn)
        }
        ringtone()
        assertEquals("Ringtone set", ShadowToast.getTextOfLatestToast())
        // The default ringtone resolves through the content resolver to the bytes of a file in
        // RecordingsStore.directory whose name starts with "voice_".
        val row = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)!!
        val voice = RecordingsStore.directory.listFiles()!!.first { it.name.startsWith("voice_") }
        assertArrayEquals(voice.readBytes(), app.contentResolver.openInputStream(row)!!.use { it.readBytes() })

        // From here, MediaStoreProvider answers the "media" authority, as on a device that has
        // already indexed the file.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val toasts = ShadowToast.shownToastCount()
        ringtone() // the MediaStore refuses the row: nothing is set and no success is shown
        assertEquals(toasts, ShadowToast.shownToastCount())
        // The earlier ringtone stays the default.
        assertEquals(row, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        a.binding.originalFile.menuBtn.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.share_btn).performClick()
        val chooser = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/*", send.type)
        assertEquals("content", send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.scheme)
    }

    /** The MediaStore of a device, which has indexed the app's files: finds them by path, deletes them. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * Kept from the last query that matched an existing file. delete uses it, so a matching
         * query must come first.
         */
        private var path: String? = null
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, args: Array<String>?, o: String?): Cursor {
            val cursor = MatrixCursor(arrayOf(MediaStore.Audio.Media._ID))
            // args[0] is read as a file path. An existing file yields one row with _ID 1;
            // otherwise the cursor is empty.
            if (args != null && File(args[0]).exists()) cursor.addRow(arrayOf(1)).also { path = args[0] }
            return cursor
        }

        /**
         * Reports one deleted row only if the file on disk was removed.
         */
        override fun delete(uri: Uri, s: String?, args: Array<String>?) = if (File(path!!).delete()) 1 else 0
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, args: Array<String>?) = 0
        override fun getType(uri: Uri): String? = null
    }

    @Test
    fun backAsksThenFreesBassAndDeletesTheTemporaryInput() {
        // The temporary input is removed through this provider's delete.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // false marks the input as temporary, so leaving the screen should delete it.
        HomeScreenActivity.isFileListMode = false
        val input = wav("temp.wav")
        val a = start(input.path)
        val handle = a.player!!.streamHandle
        // Pausing the activity pauses the BASS channel.
        controller.pause()
        assertEquals(BASS.BASS_ACTIVE_PAUSED, BASS.BASS_ChannelIsActive(handle))
        controller.resume()
        a.binding.backButton.performClick()
        assertTrue(backDialogShown())
        // No keeps the screen open.
        latest().click(R.id.no_btn)
        assertFalse(latest().isShowing)
        assertFalse(a.isFinishing)
        // The hardware back key opens the same dialog.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        latest().click(R.id.yes_btn)
        assertTrue(a.isFinishing)
        // BASS returns -1 for the length of a freed handle, so the stream has been released.
        assertEquals(-1L, BASS.BASS_ChannelGetLength(handle, BASS.BASS_POS_BYTE))
        // Yes deleted the temporary input.
        assertFalse(input.exists())

        // true marks a file chosen from the list, which must survive leaving the screen.
        HomeScreenActivity.isFileListMode = true
        val chosen = wav("chosen.wav")
        val b = start(chosen.path)
        b.binding.backButton.performClick()
        latest().click(R.id.yes_btn)
        assertTrue(b.isFinishing)
        assertTrue(chosen.exists())
    }
}
