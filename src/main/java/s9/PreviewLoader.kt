/*
 * A suspend block that takes the preview screen, extracts samples from the file at its audioPath
 * and hands them to the screen's wave view. The Continuation argument is stored nowhere.
 */
package s9

import com.melsavik.girl.voice.changer.WaveformExtractor
import com.melsavik.girl.voice.changer.voicerecorder.RecordingPreViewActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Draws the waveform of the previewed recording into its wave view. */
class PreviewLoader(
    private val activity: RecordingPreViewActivity,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When extraction returns null, the wave view is left as it was; a null audioPath throws
        // at the !!.
        WaveformExtractor.extract(activity.audioPath!!)?.let { activity.binding.wave.setSamples(it) }
    }
}
