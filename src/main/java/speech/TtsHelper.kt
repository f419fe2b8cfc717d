package speech

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import java.util.Locale

/**
 * Owns the engine that speaks ([tts]). Once the engine is ready it sets the device language and reports
 * through [onLanguageSupportListener] / [initListener] whether it is supported; speaking start and end go
 * to [speakingListener], the end also to [doneListener].
 */
class TtsHelper(context: Context, private val activity: Activity) : TextToSpeech.OnInitListener {
    var tts: TextToSpeech? = TextToSpeech(context, this)
    var onLanguageSupportListener: ((Boolean, Voice?) -> Unit)? = null
    var initListener: ((Boolean, String?) -> Unit)? = null
    var speakingListener: UtteranceListener? = null
    var doneListener: (() -> Unit)? = null
    var currentText: String? = null

    init {
        tts?.setOnUtteranceProgressListener(UtteranceListener { speaking ->
            speakingListener?.callback?.invoke(speaking)
            if (!speaking) doneListener?.invoke()
        })
    }

    override fun onInit(status: Int) {
        val engine = tts
        val locale = Locale.getDefault()
        val voice = if (status == TextToSpeech.SUCCESS && engine != null &&
            engine.setLanguage(locale) >= TextToSpeech.LANG_AVAILABLE) engine.voice else null
        val name = locale.displayLanguage
        // Posted: an engine that fails at once reports inside the constructor, before the listeners are set.
        Handler(Looper.getMainLooper()).post {
            (activity as? com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech)?.languageName = name
            initListener?.invoke(voice != null, name)
            onLanguageSupportListener?.invoke(voice != null, voice)
        }
    }

    fun stop() {
        tts?.stop()
    }
}
