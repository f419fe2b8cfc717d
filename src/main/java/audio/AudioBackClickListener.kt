/*
 * Gives TextToSpeech's binding.text field focus, then asks InputMethodManager to show the keyboard
 * for it.
 */
package audio

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech

/** Tapping the text area (selector 4) focuses the editor and opens the keyboard. */
class AudioBackClickListener(private val activity: TextToSpeech, @Suppress("UNUSED_PARAMETER") type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Focus comes first because showSoftInput acts on the view that has focus.
        activity.binding.text.requestFocus()
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(activity.binding.text, InputMethodManager.SHOW_IMPLICIT)
    }
}
