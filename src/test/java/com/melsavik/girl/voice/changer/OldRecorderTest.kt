/*
 * Exercises the older recorder screen MainActivity, its VoiceActivity playback list and
 * NeedleMeterView under Robolectric. Recording is checked through the MediaRecorder shadow's state
 * (recording or released) and the output path it was given. Playback is checked through the
 * SoundPool shadow's record of playbacks per path. Permission answers go through
 * answerPermissionRequest, and dialog buttons go through press, which idles the main looper
 * afterwards.
 */
package com.melsavik.girl.voice.changer

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.ToggleButton
import com.melsavik.girl.voice.changer.customratingbar.NeedleMeterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaRecorder
import testutil.answerPermissionRequest
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OldRecorderTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Grants microphone and storage before setup, so the screen starts with both permissions held.
     */
    private fun recorderScreen(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun latestAlert(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog()

    /**
     * Dialog button handlers are delivered as messages on the main looper, so the looper is idled
     * after the click for their effects to happen.
     */
    private fun press(which: Int) {
        latestAlert().getButton(which).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun recordToggleRecordsThenOpensVoices() {
        val a = recorderScreen()
        val toggle = a.findViewById<ToggleButton>(R.id.btnRecord)
        toggle.performClick()
        val recorder = shadowOf(a.recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        val path = recorder.outputPath
        val folder = File(Environment.getExternalStorageDirectory(), "Girl Voice Changer")
        assertEquals(folder.absolutePath, File(path).parent)
        // The regex requires digits between Sound and .m4a, for example Sound12.m4a.
        assertTrue(File(path).name.matches(Regex("Sound\\d+\\.m4a")))
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.imageView1).visibility)
        assertTrue(a.anim.isRunning)

        toggle.performClick()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertEquals(View.GONE, a.findViewById<View>(R.id.imageView1).visibility)
        val voices = shadowOf(a).nextStartedActivity
        assertEquals(VoiceActivity::class.java.name, voices.component?.className)
        assertEquals(path, voices.getStringExtra("filename"))
    }

    @Test
    fun recordingThatCannotStartTogglesBack_destroyStopsARunningOne() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val a = controller.get()
        // A plain file at the folder's path means the folder cannot be created there. The first
        // toggle then leaves isplaying false, and the second starts nothing and hides the image.
        val folder = File(Environment.getExternalStorageDirectory(), "Girl Voice Changer").apply { writeText("a file in the folder's place") }
        val toggle = a.findViewById<ToggleButton>(R.id.btnRecord)
        toggle.performClick()
        assertFalse(a.isplaying)
        toggle.performClick()
        assertEquals(View.GONE, a.findViewById<View>(R.id.imageView1).visibility)
        assertNull(shadowOf(a).nextStartedActivity)

        // Once the file is removed, recording starts, and destroying the activity releases the
        // recorder.
        folder.delete()
        toggle.performClick()
        val recorder = shadowOf(a.recorder)
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.state)
        controller.destroy()
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
    }

    @Test
    fun asksStorageThenMicrophone_denialShowsAlert() {
        // With no permissions held, setup first requests storage alone; after storage is granted,
        // microphone follows as a separate single-permission request.
        val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val storage = shadowOf(a).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions.single())
        // grantPermissions makes later permission checks see storage as held, while
        // answerPermissionRequest only delivers the result callback.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        answerPermissionRequest(a, PackageManager.PERMISSION_GRANTED)
        val mic = shadowOf(a).lastRequestedPermission
        assertEquals(Manifest.permission.RECORD_AUDIO, mic.requestedPermissions.single())

        // Denying the microphone shows the "Alert!!" dialog. Positive asks for the microphone
        // again as a new request, and negative finishes the activity.
        answerPermissionRequest(a, PackageManager.PERMISSION_DENIED)
        assertEquals("Alert!!", shadowOf(latestAlert()).title)
        press(DialogInterface.BUTTON_POSITIVE)
        assertNotSame(mic, shadowOf(a).lastRequestedPermission)
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(a).lastRequestedPermission.requestedPermissions.single())

        answerPermissionRequest(a, PackageManager.PERMISSION_DENIED)
        press(DialogInterface.BUTTON_NEGATIVE)
        assertTrue(a.isFinishing)
    }

    @Test
    fun privacyLinkShowsPolicyWithClose() {
        val a = recorderScreen()
        // The privacy link opens an alert whose positive button reads Close and dismisses it.
        a.findViewById<View>(R.id.privacy_policy).performClick()
        assertEquals("Close", latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        press(DialogInterface.BUTTON_POSITIVE)
        assertFalse(latestAlert().isShowing)
    }

    @Test
    fun backMenuRatesMoreAppsAndExitStopsRecording() {
        val a = recorderScreen()
        // Back opens a list dialog with these three items in this order, and item picks one by
        // index.
        fun menu(item: Int) {
            a.onBackPressed()
            assertEquals(listOf("Rate us 5 stars", "More Free apps", "Exit"), shadowOf(latestAlert()).items.map { it.toString() })
            shadowOf(latestAlert()).clickOnItem(item)
        }
        menu(0)
        assertEquals("market://details?id=" + a.packageName, shadowOf(a).nextStartedActivity.dataString)
        menu(1)
        // More Free apps opens a store search by publisher name.
        assertEquals("market://search?q=pub:ExampleStudio", shadowOf(a).nextStartedActivity.dataString)

        // Exit while recording releases the recorder and finishes the activity.
        a.findViewById<ToggleButton>(R.id.btnRecord).performClick()
        val recorder = shadowOf(a.recorder)
        menu(2)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, recorder.state)
        assertTrue(a.isFinishing)
    }

    @Test
    fun voicesPlayAtTheirRates_secondTapStops_backReleases() {
        // A tiny file with a recording's name is enough, since the pool's shadow records playbacks
        // by path.
        val file = File(app.filesDir, "Sound1.m4a").apply { writeText("x") }
        val intent = android.content.Intent(app, VoiceActivity::class.java).putExtra("filename", file.path)
        val a = Robolectric.buildActivity(VoiceActivity::class.java, intent).setup().get()
        val list = a.findViewById<ListView>(R.id.listView1)
        // The voice list has nine rows.
        assertEquals(9, list.adapter.count)
        val pool = shadowOf(a.sp)
        // performItemClick with a freshly built row view fires the list's item listener as a tap
        // on that row would.
        fun row(position: Int) = list.performItemClick(list.adapter.getView(position, null, list), position, 0)

        row(0)
        val first = pool.getPathPlaybacks(file.path).last()
        // Row 0 plays at left volume 0.1, right volume 1.0 and rate 1.8, and row 8 plays at rate
        // 0.95. Tapping row 8 again adds no playback, leaving 2 in total, so a second tap stops
        // it.
        assertEquals(listOf(0.1f, 1.0f, 1.8f), listOf(first.leftVolume, first.rightVolume, first.rate))
        row(8)
        assertEquals(0.95f, pool.getPathPlaybacks(file.path).last().rate)
        row(8)
        assertEquals(2, pool.getPathPlaybacks(file.path).size)

        // Tapping the icon inside row 2 also plays it, at rate 1.4, and sets entry 2 of the static
        // VoiceActivity.images array to the pause drawable.
        val icon = list.adapter.getView(2, null, list).findViewById<ImageView>(R.id.imageView1)
        icon.performClick()
        assertEquals(1.4f, pool.getPathPlaybacks(file.path).last().rate)
        assertEquals(R.drawable.pause, VoiceActivity.images[2])

        // Back resets every icon in the shared images array to play and finishes the activity.
        a.onBackPressed()
        assertTrue(VoiceActivity.images.all { it == R.drawable.play })
        assertTrue(a.isFinishing)
    }

    @Test
    fun needleTurnsTowardsTheTouch() {
        val needle = NeedleMeterView(app, Robolectric.buildAttributeSet().build())
        // The angle follows the touch point: a down at (130, 150) gives π/2 and invalidates the
        // view, and a move to (30, 50) gives π.
        needle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 130f, 150f, 0))
        assertEquals(Math.PI / 2, needle.angle.toDouble(), 1e-6)
        assertTrue(shadowOf(needle).wasInvalidated())
        needle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 30f, 50f, 0))
        assertEquals(Math.PI, needle.angle.toDouble(), 1e-6)
    }
}
