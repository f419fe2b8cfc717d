package speech

import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech.Engine
import android.speech.tts.TextToSpeech.SUCCESS
import android.widget.Toast
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import java.io.File
import java.util.concurrent.CountDownLatch

/**
 * Renders [text] into [filePath] with the screen's engine and waits until it is written, then closes
 * the wait dialog. outPutType 1 (save) announces the file; 2 (change voice) opens EffectActivity on it.
 */
class SynthesisRunnable(
    private val activity: TextToSpeech,
    private val text: String,
    private val filePath: String,
    private val outPutType: Int
) : Runnable {
    override fun run() {
        val done = CountDownLatch(1)
        activity.tts.setOnUtteranceProgressListener(UtteranceListener { if (!it) done.countDown() })
        val params = Bundle()
        params.putString(Engine.KEY_PARAM_UTTERANCE_ID, filePath)
        if (activity.tts.synthesizeToFile(text, params, File(filePath), filePath) == SUCCESS) done.await()
        activity.runOnUiThread {
            activity.progressDialog?.dismiss()
            if (outPutType == 2) {
                activity.startActivity(
                    Intent(activity, EffectActivity::class.java).putExtra("KEY_PATH_AUDIO", filePath)
                )
            } else {
                Toast.makeText(activity, "Saved: $filePath", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
