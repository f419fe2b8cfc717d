package x6

import android.app.Activity

class SearchFocusChangeListener(selector: Int, activity: Activity) : listeners.SearchFocusChangeListener(selector, activity)
