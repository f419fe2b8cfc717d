/*
 * Drives RecordAudioActivity under Robolectric with the Mic source from the shared helpers, so
 * each test controls exactly how many samples the recorder gets and can check the resulting .wav
 * down to the byte. Every test builds the screen through open, which sets the RECORD_AUDIO grant
 * first, then taps views through click, which runs the main looper so that posted UI updates land
 * before the asserts. Mic.feed belongs after a recording has started, because it waits for the fed
 * samples to be read. The after-test hook stops any recorder a test left running.
 */
package com.melsavik.girl.voice.changer.voicerecorder

import android.Manifest.permission.RECORD_AUDIO
import android.app.Dialog
import android.provider.Settings
import android.view.View
import android.widget.TextView
import com.melsavik.girl.voice.changer.R
import l9.RecordingsStore
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RecordAudioActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for every test, and the Mic constructor registers itself as the
     * ShadowAudioRecord source, so samples fed in one test never reach another.
     */
    private val mic = Mic()
    private lateinit var activity: RecordAudioActivity
    private lateinit var controller: ActivityController<RecordAudioActivity>

    /**
     * The grant is set before setup() so that it already holds in the first lifecycle callback
     * that setup() runs.
     */
    private fun open(granted: Boolean = true): RecordAudioActivity {
        if (granted) shadowOf(app).grantPermissions(RECORD_AUDIO) else shadowOf(app).denyPermissions(RECORD_AUDIO)
        controller = Robolectric.buildActivity(RecordAudioActivity::class.java).setup()
        activity = controller.get()
        return activity
    }

    /**
     * Runs the main looper after the tap so that work the click posts is done before the test
     * asserts.
     */
    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
    private fun dialogClick(id: Int): Dialog = ShadowDialog.getLatestDialog().also { it.findViewById<View>(id).performClick() }
    /**
     * Reads filePath on each access, so after a new recording starts it names the new file.
     */
    private val file get() = File(activity.filePath)

    @After
    fun stopRecorder() {
        // The check skips tests that failed before open assigned the activity.
        if (::activity.isInitialized) activity.recorder?.stop()
    }

    @Test
    fun recordWritesANewWavAndShowsTimeAndAmplitudes() {
        open()
        click(R.id.recoding_btn)
        assertTrue(activity.findViewById<View>(R.id.delete_btn).isEnabled)
        assertTrue(activity.findViewById<View>(R.id.stop_recorde_btn).isEnabled)
        assertEquals(app.getString(R.string.stop_recording), text(R.id.status_label))
        assertEquals(RecordingsStore.folder, file.parentFile)
        assertTrue(file.name.matches(Regex("record\\d{8}_\\d{6}\\.wav")))
        // 2.5 s at 44100 Hz is 110250 samples of 2 bytes, so 220500 data bytes follow the 44-byte
        // header, and the timer shows whole seconds, 00:02.
        mic.feed(2.5)
        assertEquals("00:02", text(R.id.tv_record1))
        // 8000 is the level that the Mic writes into every sample.
        assertTrue(activity.findViewById<RecorderVisualizer>(R.id.visualizer).amps.contains(8000))
        assertEquals(44L + 2 * 110250, file.length())
        controller.destroy() // e.g. a rotation: the recording stops and its .wav is finished
        assertFalse(activity.recordingStarted)
        // The length was already right while recording; wavDataBytes also checks the RIFF and data
        // sizes in the header, which destroy must have written.
        assertEquals(2 * 110250, wavDataBytes(file))
    }

    @Test
    fun pauseAndResumeKeepOneContinuousRecording() {
        open()
        click(R.id.recoding_btn)
        mic.feed(1.0)
        click(R.id.recoding_btn)
        assertTrue(activity.paused)
        assertEquals(app.getString(R.string.tap_to_record), text(R.id.status_label))
        assertEquals(R.drawable.resume_btn, icon(activity.findViewById(R.id.recoding_btn)))
        // This second must not reach the file: the final size counts only the 1.0 s and 1.5 s fed
        // while recording, 2.5 × 44100 × 2 = 220500 bytes.
        mic.feed(1.0)
        click(R.id.recoding_btn)
        assertFalse(activity.paused)
        assertEquals(app.getString(R.string.stop_recording), text(R.id.status_label))
        assertEquals(R.drawable.pause_recording_icon, icon(activity.findViewById(R.id.recoding_btn)))
        mic.feed(1.5)
        click(R.id.stop_recorde_btn)
        assertEquals(2 * 110250, wavDataBytes(file))
    }

    @Test
    fun doneRefusesUnderTwoSecondsThenSavesScansAndOpensThePreview() {
        open()
        click(R.id.recoding_btn)
        mic.feed(1.0)
        // One second is under the two-second minimum, so stop only shows a toast and the recording
        // goes on.
        click(R.id.stop_recorde_btn)
        assertEquals("audio is too short", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.recordingStarted)
        mic.feed(1.0)
        // The next second adds to the same file, giving 2 × 44100 = 88200 samples; a successful
        // stop hands the path to the media scanner and to RecordingPreViewActivity under
        // KEY_PATH_AUDIO, then finishes.
        click(R.id.stop_recorde_btn)
        assertEquals(2 * 88200, wavDataBytes(file))
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.path))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RecordingPreViewActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("KEY_PATH_AUDIO"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun deleteStopsRemovesTheFileAndResetsTheScreen() {
        open()
        click(R.id.recoding_btn)
        mic.feed(2.0)
        click(R.id.delete_btn)
        assertFalse(file.exists())
        assertFalse(activity.recordingStarted)
        assertFalse(activity.findViewById<View>(R.id.delete_btn).isEnabled)
        assertFalse(activity.findViewById<View>(R.id.stop_recorde_btn).isEnabled)
        assertEquals(app.getString(R.string.tap_to_record), text(R.id.status_label))
        val visualizer = activity.findViewById<RecorderVisualizer>(R.id.visualizer)
        assertTrue(visualizer.amps.isEmpty())
        assertEquals(View.GONE, visualizer.visibility)

        click(R.id.recoding_btn) // a new recording starts its time from 0
        // Had the time not been reset, the earlier 2.0 s plus this 0.5 s would pass the minimum,
        // so the too-short toast proves that the count restarted.
        mic.feed(0.5)
        click(R.id.stop_recorde_btn)
        assertEquals("audio is too short", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withoutTheMicrophoneItAsksTwiceThenOffersSettings() {
        open(granted = false)
        click(R.id.recoding_btn)
        val request = shadowOf(activity).lastRequestedPermission
        // 77 is the request code the activity uses when it asks for RECORD_AUDIO.
        assertEquals(77, request.requestCode)
        assertArrayEquals(arrayOf(RECORD_AUDIO), request.requestedPermissions)
        click(R.id.recoding_btn)
        // Further taps while still denied bring up a dialog whose yes button opens this app's
        // details page in Settings and closes the dialog.
        click(R.id.recoding_btn)
        assertFalse(dialogClick(R.id.yes_btn).isShowing)
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)
        click(R.id.recoding_btn)
        // No only dismisses the dialog.
        assertFalse(dialogClick(R.id.no_btn).isShowing)

        shadowOf(app).grantPermissions(RECORD_AUDIO)
        // A grant result of 0 is PERMISSION_GRANTED; delivering it starts recording without
        // another tap, and any byte past the 44-byte header shows that samples arrived.
        activity.onRequestPermissionsResult(77, arrayOf(RECORD_AUDIO), intArrayOf(0))
        assertTrue(activity.recordingStarted)
        mic.feed(0.1)
        assertTrue(file.length() > 44)
    }

    @Test
    fun backClosesWhenIdleAndAsksBeforeDiscardingARecording() {
        // With nothing recorded, back closes the screen at once.
        open().onBackPressed()
        assertTrue(activity.isFinishing)

        open()
        click(R.id.recoding_btn)
        mic.feed(0.5)
        // Back during a recording pauses it before asking, so nothing is recorded while the dialog
        // is up.
        click(R.id.back_btn)
        assertTrue(activity.paused)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.go_back_without_saving), (dialog.findViewById<TextView>(R.id.text)).text.toString())
        // No keeps both the paused state and the file, so the user can resume.
        dialogClick(R.id.no_btn)
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertTrue(activity.paused && file.exists())
        click(R.id.back_btn)
        // Yes discards: the file is deleted and the screen finishes.
        dialogClick(R.id.yes_btn)
        assertFalse(file.exists())
        assertTrue(activity.isFinishing)
    }
}
