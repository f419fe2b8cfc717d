/*
 * Sends each edit of a search field to the list adapter of the screen that the action code names;
 * any other code does nothing. Only the changed text is needed, so the before and after callbacks
 * stay empty.
 */
package listeners

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolderFiles
import com.melsavik.girl.voice.changer.musicfile.fragments.AudioFolderFiles
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import m9.EffectAdapter

/** Search watcher: 4 = ArtistFolderFiles, 5 = AudioFolderFiles, 13 = EffectActivity; filters the screen's list. */
class SearchTextWatcher(private val action: Int, private val activity: Activity) : TextWatcher {
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        val query = s.toString()
        // The activity must match the code: a watcher built with 4 on any other activity throws
        // ClassCastException on the first keystroke.
        when (action) {
            4 -> (activity as ArtistFolderFiles).adapter?.filter(query)
            5 -> (activity as AudioFolderFiles).adapter?.filter(query)
            13 -> {
                // Set before filtering, because EffectAdapter.filter reads this flag: an empty
                // query brings back the grouped list.
                EffectAdapter.isSearching = query.isNotEmpty()
                (activity as EffectActivity).adapter?.filter(query)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable) {
    }
}
