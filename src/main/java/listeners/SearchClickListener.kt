/*
 * Resets a screen's search field on tap: the field is looked up by id in the given activity, then
 * emptied and unfocused, and the soft keyboard is closed.
 */
package listeners

import android.app.Activity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.musicfile.fragments.ArtistFolder

/** The search cross: empties the screen's search field, drops its focus and hides the keyboard. */
open class SearchClickListener(private val activity: Activity, private val imm: InputMethodManager) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val search = activity.findViewById<EditText>(R.id.search_file_edt)
        search.setText("")
        search.clearFocus()
        // Uses the field's own window token, so the keyboard closes for whichever window holds the
        // field.
        imm.hideSoftInputFromWindow(search.windowToken, 0)
    }
}

class ArtistSearchClickListener(activity: ArtistFolder, imm: InputMethodManager) : SearchClickListener(activity, imm)
