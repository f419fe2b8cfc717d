/*
 * Gives HomeActivity a SearchFocusChangeListener built with selector 1.
 */
package focus

import com.melsavik.girl.voice.changer.musicfile.HomeActivity
import listeners.SearchFocusChangeListener

class HomeFocusListener(activity: HomeActivity) : SearchFocusChangeListener(1, activity)
