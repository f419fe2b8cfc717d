package speech

import android.speech.tts.UtteranceProgressListener

/** Reports speaking state: true when an utterance starts, false when it is done, fails or is stopped. */
class UtteranceListener(val callback: (Boolean) -> Unit) : UtteranceProgressListener() {
    override fun onStart(utteranceId: String?) = callback(true)

    override fun onDone(utteranceId: String?) = callback(false)

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) = callback(false)

    override fun onStop(utteranceId: String?, interrupted: Boolean) = callback(false)
}
