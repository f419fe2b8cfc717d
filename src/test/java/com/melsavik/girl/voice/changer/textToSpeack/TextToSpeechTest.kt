/*
 * Covers the TextToSpeech screen with one behaviour per test: speaking with a spinner, the
 * unsupported-language dialog, empty-text warnings, copy, clear and share, saving to a named WAV
 * after a permission prompt, change voice into EffectActivity, the 3000-character warning, and
 * back. The screen holds two engines. The one inside its TtsHelper speaks, and activity.tts writes
 * files, so each test talks to the engine its action uses. Tests that write files set that
 * engine's synthesize result to SUCCESS first and then poll with waitFor. The top-level helpers
 * are also used by TextToSpeakTest.
 */
package com.melsavik.girl.voice.changer.textToSpeack

import android.Manifest
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import speech.TtsHelper
import storage.AudioStorage
import java.io.File
import java.util.Locale
import android.speech.tts.TextToSpeech as Engine

/** Runs the main looper until [check] holds; the engine writes files on a worker thread. */
internal fun waitFor(check: () -> Boolean) {
    // Runs up to 300 rounds. Each round runs the queued main-looper tasks without moving the
    // clock, then sleeps 10 ms, giving roughly 3 s of real time before failing.
    repeat(300) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(10)
    }
    fail("timed out")
}

/** The engine the screen speaks with (TtsHelper.tts). */
internal fun helperEngine(activity: Any): Engine = ReflectionHelpers.getField<TtsHelper>(activity, "ttsHelper").tts!!

@RunWith(RobolectricTestRunner::class)
class TextToSpeechTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * JUnit creates a new test instance per test, so each test gets its own controller and
     * activity.
     */
    private val controller =
        Robolectric.buildActivity(TextToSpeech::class.java, Intent(context, TextToSpeech::class.java))
    /**
     * A getter, so each read returns the newest dialog.
     */
    private val latestDialog: Dialog get() = ShadowDialog.getLatestDialog()

    private fun start(): TextToSpeech = controller.setup().get()

    @Test
    fun speaksWithSpinnerUntilDoneAndStopsWhenLeft() {
        val activity = start()
        val engine = shadowOf(helperEngine(activity))
        activity.binding.text.setText("Hello there")
        // Speaking shows the spinner and hides play until the engine reports done.
        activity.binding.speechBtn.performClick()
        assertEquals("Hello there", engine.lastSpokenText)
        assertEquals(View.VISIBLE, activity.binding.progress.visibility)
        assertEquals(View.GONE, activity.binding.speechBtn.visibility)
        shadowOf(Looper.getMainLooper()).idle() // the engine reports start, then done
        assertEquals(View.GONE, activity.binding.progress.visibility)
        assertEquals(View.VISIBLE, activity.binding.speechBtn.visibility)
        // Pausing stops speech, and destroying shuts down both the helper's engine and the file
        // engine.
        controller.pause()
        assertTrue(engine.isStopped)
        controller.stop().destroy()
        assertTrue(engine.isShutdown)
        assertTrue(shadowOf(activity.tts).isShutdown)
    }

    @Test
    fun unsupportedLanguageDialogYesOpensRenameDialogNoCloses() {
        val activity = start()
        // Robolectric's engine reports no available language, so a successful init leads to the
        // dialog.
        shadowOf(helperEngine(activity)).onInitListener.onInit(Engine.SUCCESS) // no language available
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = latestDialog
        // The message is the default locale's display language, a space, then the no_language
        // string.
        assertEquals(
            Locale.getDefault().displayLanguage + " " + activity.getString(R.string.no_language),
            dialog.findViewById<TextView>(R.id.text).text.toString()
        )
        // Yes closes this dialog and opens the rename dialog.
        dialog.findViewById<View>(R.id.yes_btn).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(latestDialog.isShowing)
        assertTrue(latestDialog.findViewById<View>(R.id.edittext_name) is EditText)

        activity.binding.text.setText("Hi")
        // Each press builds a new dialog rather than reusing the first one.
        activity.binding.speechBtn.performClick() // play shows the dialog again instead of speaking
        val again = latestDialog
        assertTrue(again !== dialog && again.isShowing)
        again.findViewById<View>(R.id.no_btn).performClick()
        assertFalse(again.isShowing)
    }

    @Test
    fun emptyTextToastsAndCopyIsThrottled() {
        val activity = start()
        val b = activity.binding
        // Text of only spaces counts as empty.
        b.text.setText("   ")
        // Four buttons give four "pleas_write_something" toasts.
        for (button in listOf(b.speechBtn, b.saveToDeviceBtn, b.changeVoice, b.clearBtn)) button.performClick()
        assertEquals(4, ShadowToast.shownToastCount())
        assertEquals(activity.getString(R.string.pleas_write_something), ShadowToast.getTextOfLatestToast())
        b.text.setText("")
        // Share with empty text shows the other message.
        b.shareBtn.performClick()
        assertEquals(activity.getString(R.string.write_something), ShadowToast.getTextOfLatestToast())
        // Copy adds no toast here, so the count stays at 4 + 1 = 5.
        b.textSaveBtn.performClick() // within 2.5 s of the last warning
        assertEquals(5, ShadowToast.shownToastCount())
    }

    @Test
    fun copyClearAndShare() {
        val activity = start()
        activity.binding.text.setText("Copy me")
        // Copy puts the text on the clipboard once the looper runs.
        activity.binding.textSaveBtn.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Copy me", clipboard.primaryClip!!.getItemAt(0).text.toString())

        // Share wraps an intent that carries the text as EXTRA_TEXT inside a chooser.
        activity.binding.shareBtn.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("Copy me", send.getStringExtra(Intent.EXTRA_TEXT))

        activity.binding.clearBtn.performClick()
        assertEquals("", activity.binding.text.text.toString())
    }

    @Test
    fun saveToDeviceAsksPermissionThenWritesNamedWav() {
        val activity = start()
        activity.binding.text.setText("Save me")
        // Without the permission, save asks for it with request code 101.
        activity.binding.saveToDeviceBtn.performClick()
        assertEquals(101, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // Robolectric does not answer permission requests by itself, so the result is delivered by
        // hand after granting.
        activity.onRequestPermissionsResult(
            101, arrayOf(Manifest.permission.READ_MEDIA_AUDIO), intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        val rename = latestDialog
        val name = rename.findViewById<EditText>(R.id.edittext_name)
        // The proposed name is "text_" plus 14 digits.
        assertTrue(name.text.toString().matches(Regex("text_\\d{14}")))
        name.setText(" ")
        rename.findViewById<View>(R.id.yes_btn).performClick()
        assertTrue(rename.isShowing) // a blank name keeps it open

        // Set before confirming, so the file engine writes the text into the file.
        shadowOf(activity.tts).simulateSynthesizeToFileResult(Engine.SUCCESS)
        name.setText("greeting")
        rename.findViewById<View>(R.id.yes_btn).performClick()
        assertFalse(rename.isShowing)
        // The wait dialog shows while the file is written and hides when it is done.
        val wait = activity.progressDialog!!
        assertTrue(wait.isShowing)
        assertEquals("Please Wait...", wait.findViewById<TextView>(R.id.tv_message).text.toString())
        waitFor { !wait.isShowing }
        // The typed name gets ".wav" and the file lands in AudioStorage.directory.
        assertEquals("Save me", File(AudioStorage.directory, "greeting.wav").readText().trim())
    }

    @Test
    fun changeVoiceWritesWavAndOpensEffects() {
        val activity = start()
        activity.binding.text.setText("Change me")
        activity.binding.changeVoice.performClick()
        // Change voice asks for permission with its own request code, 102.
        assertEquals(102, shadowOf(activity).lastRequestedPermission.requestCode)
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(activity.tts).simulateSynthesizeToFileResult(Engine.SUCCESS)
        // Once the permission is granted, a second tap writes the file and starts EffectActivity.
        activity.binding.changeVoice.performClick()
        var started: Intent? = null
        // skips any other start the main looper runs meanwhile (a permission request, a chooser)
        waitFor { started = shadowOf(activity).nextStartedActivity; started?.component?.className == EffectActivity::class.java.name }
        val file = File(started!!.getStringExtra("KEY_PATH_AUDIO")!!)
        // The file sits directly in AudioStorage.directory, named "text" plus 14 digits and
        // ".wav", and the wait dialog has closed.
        assertEquals(AudioStorage.directory.absolutePath, file.parent)
        assertTrue(file.name.matches(Regex("text\\d{14}\\.wav")))
        assertEquals("Change me", file.readText().trim())
        assertFalse(activity.progressDialog!!.isShowing)
    }

    @Test
    fun warnsFromThreeThousandCharacters() {
        val activity = start()
        // At 2999 characters there is no warning yet.
        activity.binding.text.setText("a".repeat(2999))
        assertEquals(0, ShadowToast.shownToastCount())
        // The 3000th character triggers the toast.
        activity.binding.text.append("a")
        assertEquals("Character limit exceeded", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backClosesScreen() {
        val activity = start()
        activity.binding.backBtn.performClick()
        assertTrue(activity.isFinishing)
    }
}
