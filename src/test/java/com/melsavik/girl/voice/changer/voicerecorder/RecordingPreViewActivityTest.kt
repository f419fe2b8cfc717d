/*
 * Exercises RecordingPreViewActivity on a one-second .wav that each test instance writes fresh
 * into the recordings folder. open() registers the file with the shadow media player and starts
 * the screen on it through KEY_PATH_AUDIO. menu() taps the menu button, taps an item in the popup
 * it shows, then runs the looper. Tests that need a content URI call index first, so that a
 * MediaStore row exists for the path, while the other tests leave the file unindexed so the screen
 * has to deal with the plain file.
 */
package com.melsavik.girl.voice.changer.voicerecorder

import android.app.AppOpsManager
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Process
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import l9.RecordingsStore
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
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class RecordingPreViewActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * 44100 frames at 44100 Hz is one second of the steady level 16000.
     */
    private val file = writeWav(File(RecordingsStore.folder, "record20240102_030405.wav"), 44100)

    private fun open(): RecordingPreViewActivity {
        // The 1000 ms duration matches the file's one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(1000, 0))
        val intent = Intent(app, RecordingPreViewActivity::class.java).putExtra("KEY_PATH_AUDIO", file.path)
        return Robolectric.buildActivity(RecordingPreViewActivity::class.java, intent).setup().get()
    }

    private fun menu(activity: RecordingPreViewActivity, item: Int) {
        activity.binding.menuBtn.performClick()
        // The popup is reached through the application shadow because it is not part of the
        // activity's view tree.
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        idle()
    }

    private fun dialogText() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.text).text.toString()
    private fun dialogClick(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun showsTheNameDrawsTheWaveformAndPlaysAtOnce() {
        val activity = open()
        assertEquals(file.name, activity.binding.fileName.text.toString())
        assertEquals(50, activity.binding.wave.peaks.size)
        // Every sample is 16000, which is about 0.488 of the 16-bit full scale 32768, so each peak
        // must sit just under 0.5.
        assertTrue(activity.binding.wave.peaks.all { it > 0.48f && it < 0.5f })
        assertEquals(R.drawable.play_button, icon(activity.binding.playEffect))
        // Tapping play while playing shows resume_button_icon; a second tap brings back
        // play_button.
        activity.binding.playEffect.performClick()
        assertEquals(R.drawable.resume_button_icon, icon(activity.binding.playEffect))
        activity.binding.playEffect.performClick()
        assertEquals(R.drawable.play_button, icon(activity.binding.playEffect))
    }

    @Test
    fun menuSharesSavesUnderANewNameAndAsksToWriteSettingsForTheRingtone() {
        // Indexing gives the path a MediaStore URI, and the screen must use that URI both for
        // sharing and for the ringtone.
        val uri = index(file)
        val activity = open()
        menu(activity, R.id.share_btn)
        val chooser = shadowOf(activity).nextStartedActivity
        // Share goes through a chooser, and the ACTION_SEND intent itself is the chooser's
        // EXTRA_INTENT.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("audio/*", send.type)
        assertEquals(uri, send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))

        val appOps = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // With WRITE_SETTINGS refused through app ops, the ringtone item sends the user to the
        // manage-write-settings screen instead.
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        menu(activity, R.id.set_ringtone_btn)
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        appOps.setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // Once the op is allowed, the same item sets the system ringtone to the recording's
        // MediaStore URI.
        menu(activity, R.id.set_ringtone_btn)
        assertEquals(uri, RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE))
        assertEquals(app.getString(R.string.ringtone_set), ShadowToast.getTextOfLatestToast())

        menu(activity, R.id.save)
        // An empty name is refused with a toast.
        dialogClick(R.id.yes_btn)
        assertEquals("enter name", ShadowToast.getTextOfLatestToast())
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edittext_name).setText("My/take")
        dialogClick(R.id.yes_btn) // no folder "My": the rename fails, the recording and the dialog stay
        assertTrue(file.exists() && ShadowDialog.getLatestDialog().isShowing && !activity.isFinishing)
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.edittext_name).setText("My take\n")
        // The trailing newline is dropped: the file becomes My take.wav, the old name is gone and
        // the dialog closes.
        dialogClick(R.id.yes_btn)
        assertFalse(file.exists())
        assertTrue(File(file.parentFile, "My take.wav").exists())
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        File("My take.wav").delete() // saveRecording's leftover copy step makes this folder in the working directory
    }

    @Test
    fun deleteAnotherAndBackAskBeforeDroppingTheUnsavedRecording() {
        val uri = index(file)
        val activity = open()
        activity.binding.deleteRecording.performClick()
        // Delete asks with the are_you_want text, and no keeps everything as it was.
        assertEquals(app.getString(R.string.are_you_want), dialogText())
        dialogClick(R.id.no_btn)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        activity.binding.backBtn.performClick()
        // Back shows the discard dialog once the looper has run.
        idle()
        assertEquals(app.getString(R.string.go_back_without_saving), dialogText())
        dialogClick(R.id.no_btn)
        assertFalse(activity.isFinishing)

        activity.binding.anotherBtn.performClick()
        // Yes on another removes the recording's MediaStore row, so a query on its URI finds no
        // rows, and then the screen returns to RecordAudioActivity.
        dialogClick(R.id.yes_btn)
        assertEquals(0, app.contentResolver.query(uri, null, null, null, null)!!.use { it.count })
        assertEquals(RecordAudioActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deletingARecordingTheMediaStoreHasNotIndexedRemovesItsFile() {
        // Without index there is no MediaStore row, so confirming delete removes the file itself.
        val activity = open()
        activity.binding.deleteRecording.performClick()
        dialogClick(R.id.yes_btn)
        assertFalse(file.exists())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRecordingThatCannotBePreparedOpensWithoutPlaying() {
        // ASSERT makes the shadow player fail on any call made in a wrong state, and the queued
        // IOException makes setting this path as the data source throw, so both opening the screen
        // and tapping play must leave the unprepared player alone.
        ShadowMediaPlayer.setCreateListener { _, player -> player.invalidStateBehavior = ShadowMediaPlayer.InvalidStateBehavior.ASSERT }
        ShadowMediaPlayer.addException(DataSource.toDataSource(file.path), IOException("unreadable"))
        val intent = Intent(app, RecordingPreViewActivity::class.java).putExtra("KEY_PATH_AUDIO", file.path)
        val activity = Robolectric.buildActivity(RecordingPreViewActivity::class.java, intent).setup().get()
        activity.binding.playEffect.performClick()
        assertFalse(activity.isFinishing)
    }

    @Test
    fun changeVoiceOpensTheEffectsScreenOnTheRecording() {
        val activity = open()
        // Change voice passes the same path on to EffectActivity.
        activity.binding.changeVoiceBtn.performClick()
        idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("KEY_PATH_AUDIO"))
    }
}
