/*
 * Wires up MyStudio's saved-files screen. It holds a pager adapter built from the saved_tabs
 * titles, a page listener that stores the shown page in the activity, and a tab listener that
 * fades unselected tabs. The five star classes pass their arguments straight to
 * RateUsImageClickListener. The state argument and the position of MyStudio among the arguments
 * select which constructor runs and therefore which star number a tap sets. SubmitRatingListener
 * passes high ratings to RateUsYesListener and handles low ratings itself.
 */
package h9

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.Lifecycle
import androidx.viewpager.widget.ViewPager
import audiofiles.AudioListFragment
import com.google.android.material.tabs.TabLayout
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.myStudio.MyStudio
import ea.RatingState
import g9.RateUsImageClickListener
import listeners.SearchFocusChangeListener

/** The four saved-files pages (all, changed voice, text to audio, recorded voice) with their tab titles; the Lifecycle is not needed by a ViewPager v1 adapter. */
class StudioPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val search: EditText, activity: MyStudio) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * The page count follows the saved_tabs array, so each title there adds one page.
     */
    private val titles = activity.resources.getStringArray(R.array.saved_tabs)
    override fun getCount() = titles.size
    /**
     * A new fragment is built whenever the adapter needs one for a position, and the same search
     * field goes to every page. With this behavior flag only the fragment in view is resumed.
     */
    override fun getItem(position: Int): Fragment = AudioListFragment.newInstance(1, position, search)
    override fun getPageTitle(position: Int): CharSequence = titles[position]
}

/** Remembers the page shown in [MyStudio.pendingTab]. */
class PageChangeListener(private val activity: MyStudio) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        // Fires for swipes and for pages set in code alike, so pendingTab tracks the last page
        // selected.
        activity.pendingTab = position
    }
}

/** Dims the tabs that are not selected. */
class TabSelectedListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) { tab.view.alpha = 1f }
    /**
     * A selected tab is fully opaque; an unselected one fades to 60 percent.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) { tab.view.alpha = 0.6f }
    override fun onTabReselected(tab: TabLayout.Tab) {}
}

/**
 * Kotlin's by delegation forwards onFocusChange to a SearchFocusChangeListener built with selector
 * 5.
 */
class SearchFocusListener(activity: MyStudio) : View.OnFocusChangeListener by SearchFocusChangeListener(5, activity)

/**
 * Passing the state first selects the star-1 constructor. The later classes pass the state last,
 * and the slot MyStudio takes (third for star 2, up to sixth for star 5) selects the star.
 */
class FirstStarListener(s: RatingState, i1: ImageView, a: MyStudio, i2: ImageView, i3: ImageView, i4: ImageView, i5: ImageView) :
    View.OnClickListener by RateUsImageClickListener(s, i1, a, i2, i3, i4, i5)
class SecondStarListener(i1: ImageView, i2: ImageView, a: MyStudio, i3: ImageView, i4: ImageView, i5: ImageView, s: RatingState) :
    View.OnClickListener by RateUsImageClickListener(i1, i2, a, i3, i4, i5, s)
class ThirdStarListener(i1: ImageView, i2: ImageView, i3: ImageView, a: MyStudio, i4: ImageView, i5: ImageView, s: RatingState) :
    View.OnClickListener by RateUsImageClickListener(i1, i2, i3, a, i4, i5, s)
class FourthStarListener(i1: ImageView, i2: ImageView, i3: ImageView, i4: ImageView, a: MyStudio, i5: ImageView, s: RatingState) :
    View.OnClickListener by RateUsImageClickListener(i1, i2, i3, i4, a, i5, s)
/**
 * MyStudio in the sixth slot selects star 5, the top rating.
 */
class FifthStarListener(i1: ImageView, i2: ImageView, i3: ImageView, i4: ImageView, i5: ImageView, a: MyStudio, s: RatingState) :
    View.OnClickListener by RateUsImageClickListener(i1, i2, i3, i4, i5, a, s)

/** Rate-us submit: 4 or 5 stars open the store page, fewer close the dialog and send the feedback e-mail. */
class SubmitRatingListener(private val state: RatingState, private val activity: MyStudio, private val dialog: Dialog, selector: Int) :
    View.OnClickListener {
    /**
     * Built once and reused. For 4 or 5 stars it dismisses the dialog and opens the store page.
     */
    private val store = common.RateUsYesListener(state, activity, dialog, selector)
    override fun onClick(v: View?) {
        // stars is the same value as rating, so the delegate always sees 4 or 5 here and takes its
        // store branch. Its feedback-screen branch is never reached from this class.
        if (state.stars >= 4) return store.onClick(v)
        dialog.dismiss()
        // For ratings below 4, for example 3, the dialog closes and MyStudio sends the feedback
        // e-mail instead of opening a feedback screen.
        activity.sendFeedbackEmail()
    }
}
