/*
 * Repeats the recorder and preview scenarios on MyVoice and RecordePreView, using the Mic source,
 * the writeWav fixture and the header check from the shared helpers. myVoice() grants RECORD_AUDIO
 * and builds the recorder screen, keeping it in a field so that the after-test hook can stop its
 * recorder. preview() registers the file with the shadow media player and then opens the screen on
 * it through KEY_PATH_AUDIO. Here taps call performClick directly, so the main looper runs only
 * inside Mic.feed and the explicit idle() calls.
 */
package com.melsavik.girl.voice.changer.voicerecorder

import android.Manifest.permission.RECORD_AUDIO
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import l9.RecordingsStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File

/** MyVoice and RecordePreView, the twins of RecordAudioActivity and RecordingPreViewActivity. */
@RunWith(RobolectricTestRunner::class)
class RecorderTwinsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val mic = Mic()
    /**
     * Stays null until a test opens MyVoice, and the hook stops a recorder only then.
     */
    private var myVoice: MyVoice? = null

    private fun myVoice(): MyVoice {
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        return Robolectric.buildActivity(MyVoice::class.java).setup().get().also { myVoice = it }
    }

    private fun preview(file: File): RecordePreView {
        // Gives the shadow player a 1000 ms duration for this path, so the screen's player can
        // prepare the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val intent = Intent(app, RecordePreView::class.java).putExtra("KEY_PATH_AUDIO", file.path)
        return Robolectric.buildActivity(RecordePreView::class.java, intent).setup().get()
    }

    /**
     * Always acts on the newest dialog, so each confirmation targets the dialog the last click
     * opened.
     */
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @After
    fun stopRecorder() {
        myVoice?.recorder?.stop()
    }

    @Test
    fun myVoiceRecordsPausesTimesAndOpensItsPreview() {
        val activity = myVoice()
        val record = activity.findViewById<View>(R.id.recoding_btn)
        record.performClick()
        mic.feed(1.0)
        // One second is below the minimum, so stop is refused and recording goes on.
        activity.findViewById<View>(R.id.stop_recorde_btn).performClick()
        assertEquals("audio is too short", ShadowToast.getTextOfLatestToast())
        record.performClick()
        assertTrue(activity.paused)
        // This second is fed while paused and left out: the 1.0 s and 1.5 s recorded make 2.5 ×
        // 44100 = 110250 samples, shown as 00:02 and written as 220500 data bytes.
        mic.feed(1.0)
        record.performClick()
        mic.feed(1.5)
        assertEquals("00:02", activity.binding.tvRecord1.text.toString())
        assertTrue(activity.binding.visualizer.amps.isNotEmpty())
        activity.findViewById<View>(R.id.stop_recorde_btn).performClick()
        assertEquals(2 * 110250, wavDataBytes(File(activity.filePath)))
        // A long enough stop opens RecordePreView, not RecordingPreViewActivity, with the
        // recording's path.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RecordePreView::class.java.name, next.component!!.className)
        assertEquals(activity.filePath, next.getStringExtra("KEY_PATH_AUDIO"))
    }

    @Test
    fun myVoiceBackButtonAsksAndYesDiscards() {
        val activity = myVoice()
        activity.findViewById<View>(R.id.recoding_btn).performClick()
        mic.feed(0.5)
        activity.findViewById<View>(R.id.back_btn).performClick()
        dialogClick(R.id.no_btn)
        // No leaves the recording paused and the screen open, and yes then deletes the file and
        // finishes.
        assertTrue(activity.paused && !activity.isFinishing)
        activity.findViewById<View>(R.id.back_btn).performClick()
        dialogClick(R.id.yes_btn)
        assertFalse(File(activity.filePath).exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun recordePreViewDrawsPlaysRenamesAndChangesVoice() {
        // 44100 frames at the 44100 Hz that the header states is one second of level 16000.
        val file = writeWav(File(RecordingsStore.folder, "record20240102_030406.wav"), 44100)
        val activity = preview(file)
        // The preview draws 50 peaks for this file and starts with the play icon showing.
        assertEquals(50, activity.binding.wave.peaks.size)
        assertEquals(R.drawable.play_button, icon(activity.binding.playEffect))
        activity.binding.changeVoiceBtn.performClick()
        // Lets any work the click posted run before the started intent is read.
        idle()
        val effects = shadowOf(activity).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, effects.component!!.className)
        assertEquals(file.path, effects.getStringExtra("KEY_PATH_AUDIO"))

        activity.binding.menuBtn.performClick()
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.save).performClick()
        // The slash turns the name into a path through a folder that does not exist, so the rename
        // cannot happen.
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edittext_name).setText("Twin/take")
        dialogClick(R.id.yes_btn) // the rename fails: the recording stays
        assertTrue(file.exists() && !activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edittext_name).setText("Twin take")
        dialogClick(R.id.yes_btn)
        // A plain name renames the file to Twin take.wav next to where it was.
        assertTrue(File(file.parentFile, "Twin take.wav").exists())
        File("Twin take.wav").delete() // onRenameConfirmed's leftover copy step makes this folder in the working directory
    }

    @Test
    fun recordePreViewAnotherAsksAndYesOpensMyVoice() {
        // 4410 frames is a tenth of a second.
        val file = writeWav(File(RecordingsStore.folder, "record20240102_030407.wav"), 4410)
        val activity = preview(file)
        activity.binding.anotherBtn.performClick()
        val text = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text).text.toString()
        assertEquals(app.getString(R.string.go_back_without_saving), text)
        dialogClick(R.id.no_btn)
        // No only closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.binding.anotherBtn.performClick()
        dialogClick(R.id.yes_btn)
        assertFalse(file.exists()) // not in the MediaStore: the file itself is deleted
        // Yes opens MyVoice, the twin's recorder, rather than RecordAudioActivity.
        assertEquals(MyVoice::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
