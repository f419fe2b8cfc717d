/*
 * A suspend block that puts the given text on the system clipboard as a plain-text clip labelled
 * "text"; the coroutine scope it receives is not read.
 */
package speech

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The text_save_btn block: copies [text] to the clipboard. The Continuation argument is not used. */
class SaveTextBlock(
    private val activity: TextToSpeech,
    private val text: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The clipboard service is fetched from the text-to-speech activity on each run.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // setPrimaryClip replaces whatever clip the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
