package listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolder

/**
 * A search field's focus: the keyboard comes up while the field has focus and goes when it loses
 * it (selector 1 EffectActivity, 2 AudioFilesActivity, 3 ArtistFolderFiles, 4 AudioFolderFiles,
 * 5 MySavedFileStudio).
 */
open class SearchFocusChangeListener(selector: Int, private val activity: Activity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT) else imm.hideSoftInputFromWindow(v.windowToken, 0)
    }
}

class AudioFocusListener(activity: AudioFolder) : SearchFocusChangeListener(0, activity)
