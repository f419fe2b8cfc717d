/*
 * Exercises MySavedFileStudio, the saved-files screen, by writing files into the recordings
 * directory and polling the pager pages for their names. Tests cover tab taps and page changes
 * against the header indicators, the search box and its clear icon, and opening a saved file in
 * EffectActivity. They also cover the rating dialog shown when the screen starts with
 * isEffectActivity set. SavedPages supplies the files and the waiting and clicking helpers; until
 * wraps every check on a page that fills asynchronously. HomeScreenActivity.isFileListMode is a
 * static, so the test that depends on it sets it first.
 */
package com.melsavik.girl.voice.changer.myStudio

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import com.melsavik.girl.voice.changer.FeedBackScreen
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.R
import com.melsavik.girl.voice.changer.myStudio.SavedPages.clickRow
import com.melsavik.girl.voice.changer.myStudio.SavedPages.shows
import com.melsavik.girl.voice.changer.myStudio.SavedPages.until
import com.melsavik.girl.voice.changer.voice_effects.EffectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MySavedFileStudioTest {
    /**
     * Builds and resumes the screen with isEffectActivity in its starting intent; true brings up
     * the rating dialog.
     */
    private fun start(effect: Boolean = false) = Robolectric.buildActivity(MySavedFileStudio::class.java,
        Intent(RuntimeEnvironment.getApplication(), MySavedFileStudio::class.java)
            .putExtra("isEffectActivity", effect)).setup().get()

    /**
     * ViewPager2 tags each page fragment "f" plus its position, so this returns page i's view, or
     * null while that page does not exist yet.
     */
    private fun MySavedFileStudio.page(i: Int) = supportFragmentManager.findFragmentByTag("f$i")?.view

    @Test
    fun tabTapGoesThroughAdGateAndShowsFolderAndSwipeMovesHeaders() {
        // Written before start, so the first listing already includes it.
        SavedPages.changedVoiceFile("alpha.wav")
        val a = start()
        // Tapping the changeVoice tab should land on page 1 and list the file there.
        a.findViewById<View>(R.id.changeVoice).performClick()
        assertTrue(until { a.page(1)?.shows("alpha") == true })
        assertEquals(1, a.binding.viewPager.currentItem)
        assertEquals(View.VISIBLE, a.binding.changeVoiceIndicator.visibility)
        assertEquals(View.GONE, a.binding.recordingIndicator.visibility)
        // A page change made in code must also move the indicators, which may only happen after
        // the looper runs, hence until.
        a.binding.viewPager.currentItem = 2
        assertTrue(until { a.binding.textToAudioIndicator.visibility == View.VISIBLE })
        assertEquals(View.GONE, a.binding.changeVoiceIndicator.visibility)
    }

    @Test
    fun searchFiltersCrossClearsBackCloses() {
        // Two files, so the filter has one to drop.
        SavedPages.changedVoiceFile("alpha.wav"); SavedPages.changedVoiceFile("beta.wav")
        val a = start()
        assertTrue(until { a.page(0)?.shows("alpha") == true })
        // "bet" matches beta only; the list updates asynchronously, so both conditions are polled
        // together.
        a.findViewById<EditText>(R.id.search_file_edt).setText("bet")
        assertTrue(until { a.page(0)!!.shows("beta") && !a.page(0)!!.shows("alpha") })
        // The clear icon empties the box, and the full list returns.
        a.findViewById<View>(R.id.search_img).performClick()
        assertEquals("", a.binding.searchFileEdt.text.toString())
        assertTrue(until { a.page(0)!!.shows("alpha") })
        // Back finishes the activity.
        a.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun savedFileOpensEffectActivity() {
        val file = SavedPages.changedVoiceFile("alpha.wav")
        HomeScreenActivity.isFileListMode = false // reached from EffectActivity after saving a recording's effect
        val a = start()
        // Page 0 lists this file; clickRow climbs from its name to the clickable row.
        assertTrue(until { a.page(0)?.shows("alpha") == true })
        a.page(0)!!.clickRow("alpha")
        val next = shadowOf(a).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, next.component!!.className)
        // The studio passes the file's full path as KEY_PATH_AUDIO.
        assertEquals(file.path, next.getStringExtra("KEY_PATH_AUDIO"))
        assertTrue(HomeScreenActivity.isFileListMode) // so EffectActivity keeps the saved file
    }

    @Test
    fun rateDialogStarsMoveHighlightAndLowRatingOpensFeedback() {
        // With isEffectActivity true, the rating dialog is the latest dialog.
        val a = start(true)
        val d = ShadowDialog.getLatestDialog()
        val stars = listOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5).map { d.findViewById<ImageView>(it) }
        assertTrue(d.isShowing)
        // Star 4 starts highlighted (it has a background) and star 2 does not.
        assertNotNull(stars[3].background); assertNull(stars[1].background)
        // Tapping star 2 moves the single highlight there.
        stars[1].performClick()
        assertNotNull(stars[1].background); assertNull(stars[3].background)
        // Confirming a two-star rating closes the dialog and opens FeedBackScreen.
        d.findViewById<View>(R.id.yes_btn).performClick()
        assertFalse(d.isShowing)
        assertEquals(FeedBackScreen::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun highRatingOpensStorePageAndNoCloses() {
        val a = start(true)
        var d = ShadowDialog.getLatestDialog()
        // Five stars then yes opens the store page for this package through a market URI.
        d.findViewById<View>(R.id.img5).performClick()
        d.findViewById<View>(R.id.yes_btn).performClick()
        assertEquals(Uri.parse("market://details?id=" + a.packageName), shadowOf(a).nextStartedActivity.data)
        // A second screen gives a fresh dialog, to check that no simply closes it.
        start(true)
        d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.no_btn).performClick()
        assertFalse(d.isShowing)
    }
}
