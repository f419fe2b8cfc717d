/*
 * Walks the TextToSpeak screen through one long scenario: speaking typed text, the
 * unsupported-language dialog, saving the speech as a named WAV, sending text to EffectActivity,
 * and leaving. Speaking goes through the helper's engine, which helperEngine reads by reflection.
 * Saving uses the last engine Robolectric created. The steps depend on order: the language dialog
 * comes before saving, the synthesize result is set before the save click, and the looper must run
 * for engine callbacks to reach the screen.
 */
package com.melsavik.girl.voice.changer.textToSpeack

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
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
import org.robolectric.shadows.ShadowTextToSpeech
import storage.AudioStorage
import java.io.File
import android.speech.tts.TextToSpeech as Engine

@RunWith(RobolectricTestRunner::class)
class TextToSpeakTest {
    @Test
    fun speaksSavesAsWavChangesVoiceAndGoesBack() {
        val context = RuntimeEnvironment.getApplication()
        // The controller is kept so the activity can be destroyed at the end.
        val controller = Robolectric.buildActivity(TextToSpeak::class.java, Intent(context, TextToSpeak::class.java)).setup()
        val activity = controller.get()
        val text = activity.findViewById<EditText>(R.id.text)
        val play = activity.findViewById<View>(R.id.speech_btn)
        text.setText("Hello")
        // While speaking, the play button is hidden.
        play.performClick()
        assertEquals("Hello", shadowOf(helperEngine(activity)).lastSpokenText)
        assertEquals(View.GONE, play.visibility)
        shadowOf(Looper.getMainLooper()).idle() // start, then done
        assertEquals(View.VISIBLE, play.visibility)

        // Unsupported language: play opens the dialog, yes opens the rename dialog.
        shadowOf(helperEngine(activity)).onInitListener.onInit(Engine.SUCCESS)
        // Runs the dialog work that onInit posted.
        shadowOf(Looper.getMainLooper()).idle()
        // With no language available, play opens the dialog instead of speaking. Its yes leads to
        // the rename dialog, which no dismisses.
        play.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_btn).performClick()
        val fromNoLanguage = ShadowDialog.getLatestDialog()
        assertTrue(fromNoLanguage.isShowing && fromNoLanguage.findViewById<View>(R.id.edittext_name) != null)
        fromNoLanguage.findViewById<View>(R.id.no_btn).performClick()

        // Reading audio must be granted, or saving would ask for permission first.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // The save goes through the last created engine. Setting its result to SUCCESS before the
        // click lets the write finish, and the file then holds the spoken text.
        val saver = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        saver.simulateSynthesizeToFileResult(Engine.SUCCESS)
        activity.findViewById<View>(R.id.save_to_device_btn).performClick() // no ad: the rename dialog opens
        shadowOf(Looper.getMainLooper()).idle()
        val rename = ShadowDialog.getLatestDialog()
        // The typed name gets ".wav" added and the file is placed in AudioStorage.directory.
        rename.findViewById<EditText>(R.id.edittext_name).setText("hello_file")
        rename.findViewById<View>(R.id.yes_btn).performClick()
        assertFalse(rename.isShowing)
        val wait = activity.progressDialog!!
        // The progress dialog hides once the file has been written.
        waitFor { !wait.isShowing }
        assertEquals("Hello", File(AudioStorage.directory, "hello_file.wav").readText().trim())

        text.setText("Change me")
        // Change voice writes a file named "text" plus 14 digits and opens EffectActivity with its
        // path.
        activity.findViewById<View>(R.id.change_voice).performClick()
        var started: Intent? = null
        // Skips any other started intent until EffectActivity's appears.
        waitFor { started = shadowOf(activity).nextStartedActivity; started?.component?.className == EffectActivity::class.java.name }
        val changed = File(started!!.getStringExtra("KEY_PATH_AUDIO")!!)
        assertTrue(changed.name.matches(Regex("text\\d{14}\\.wav")))
        assertEquals("Change me", changed.readText().trim())

        activity.findViewById<View>(R.id.back_btn).performClick()
        // Runs the work that back posted, so finishing takes effect.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        // Destroying the screen shuts down the saving engine.
        controller.destroy()
        assertTrue(saver.isShutdown)
    }
}
