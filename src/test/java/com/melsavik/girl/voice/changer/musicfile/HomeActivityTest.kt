/*
 * Drives the music-file browser end to end under Robolectric. It seeds a fake audio MediaStore
 * with two rows, starts HomeActivity, and checks tab taps and page changes against the indicator
 * views. It then waits for the music page's list to load, filters it through the search box, opens
 * a row and inspects the intent sent to EffectActivity. Clearing the search brings back both rows,
 * and the back button finishes the screen. MediaRows is installed before the activity is built, so
 * the first query already sees the rows.
 */
package com.melsavik.girl.voice.changer.musicfile

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.count
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.row
import com.melsavik.girl.voice.changer.musicfile.MediaRows.Companion.waitUntil
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    @Test
    fun browsesSearchesOpensAFileAndGoesBack() {
        // Rows are title, path, duration in ms and artist, in MediaRows' column order; Bella's
        // 61000 ms is 1:01.
        MediaRows.install(arrayOf("Bella", "/music/bella.mp3", 61000L, "Ann"), arrayOf("Ciao", "/music/ciao.mp3", 5000L, "Bob"))
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // Tapping the album tab jumps straight to page index 2 without a swipe.
        activity.findViewById<View>(R.id.album).performClick()
        assertEquals(2, pager.currentItem)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.album_indicator).visibility)
        // Changing currentItem directly checks that the indicators follow the page itself, not
        // only tab taps.
        pager.currentItem = 1
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.music_indicator).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.album_indicator).visibility)

        lateinit var rv: RecyclerView
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its position, and the
        // list fills asynchronously. The test therefore polls until page 1 exists and shows both
        // rows; rv keeps the last list seen.
        waitUntil {
            val page = activity.supportFragmentManager.findFragmentByTag("f1")?.view
            page != null && count(page.findViewById<RecyclerView>(R.id.data_rv).also { rv = it }) == 2
        }
        val search = activity.findViewById<EditText>(R.id.search_file_edt)
        // Typing "ciao" should leave only the matching row, and the count is checked without
        // running the looper.
        search.setText("ciao")
        assertEquals(1, count(rv))
        // After filtering, adapter position 0 is the Ciao row, so its path must reach
        // EffectActivity as KEY_PATH_AUDIO.
        row(rv, 0).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, intent.component!!.className)
        assertEquals("/music/ciao.mp3", intent.getStringExtra("KEY_PATH_AUDIO"))

        // The search icon empties the text, which restores both rows.
        activity.findViewById<View>(R.id.search_img).performClick()
        assertEquals("", search.text.toString())
        assertEquals(2, count(rv))
        activity.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(activity.isFinishing)
    }
}
