/*
 * Exercises MyStudio, the tabbed saved-files screen, with a saved file from SavedPages. One test
 * walks through the tabs, search, the clear icon, opening the file in EffectActivity, and back.
 * The other covers the rating dialog's store, mail and dismiss paths when the screen starts with
 * isEffectActivity. Pages are found by whichever fragment is resumed rather than by tag, and every
 * wait goes through until because lists fill asynchronously.
 */
package com.melsavik.girl.voice.changer.myStudio

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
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
class MyStudioTest {
    /**
     * isEffectActivity true makes the rating dialog appear on start.
     */
    private fun start(effect: Boolean = false) = Robolectric.buildActivity(MyStudio::class.java,
        Intent(RuntimeEnvironment.getApplication(), MyStudio::class.java)
            .putExtra("isEffectActivity", effect)).setup().get()

    /**
     * ViewPager2 keeps off-screen page fragments below resumed, so the single resumed fragment is
     * the visible page. singleOrNull gives null while none or several are resumed, and until keeps
     * polling.
     */
    private fun MyStudio.current() = supportFragmentManager.fragments.singleOrNull { it.isResumed }?.view

    @Test
    fun tabsPagesSearchAndFileOpen() {
        val file = SavedPages.changedVoiceFile("alpha.wav")
        val a = start()
        // Four tabs, the second titled "Changed voice".
        assertEquals(4, a.binding.tabs.tabCount)
        assertEquals("Changed voice", a.binding.tabs.getTabAt(1)!!.text)
        // Selecting the tab must move the pager to 1, and the page must list alpha.
        a.binding.tabs.getTabAt(1)!!.select()
        assertTrue(until { a.binding.viewPager.currentItem == 1 && a.current()?.shows("alpha") == true })
        // "zzz" matches nothing, so the file must disappear.
        a.binding.searchFileEdt.setText("zzz")
        assertTrue(until { a.current()?.shows("alpha") == false })
        a.findViewById<View>(R.id.search_img).performClick()
        assertEquals("", a.binding.searchFileEdt.text.toString())
        assertTrue(until { a.current()?.shows("alpha") == true })
        a.current()!!.clickRow("alpha")
        val next = shadowOf(a).nextStartedActivity
        assertEquals(EffectActivity::class.java.name, next.component!!.className)
        assertEquals(file.path, next.getStringExtra("KEY_PATH_AUDIO"))
        a.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun rateDialogStarsSubmitAndNo() {
        // a is reassigned for each new screen because started intents are read per activity.
        var a = start(true)
        var d = ShadowDialog.getLatestDialog()
        val stars = listOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5).map { d.findViewById<ImageView>(it) }
        // Star 4 is highlighted by default.
        assertNotNull(stars[3].background)
        // Five stars then yes opens the store page for this package.
        stars[4].performClick()
        assertNotNull(stars[4].background); assertNull(stars[3].background)
        d.findViewById<View>(R.id.yes_btn).performClick()
        assertFalse(d.isShowing)
        assertEquals(Uri.parse("market://details?id=" + a.packageName), shadowOf(a).nextStartedActivity.data)

        // Registers an activity that resolves a mailto SENDTO intent, so the low-rating path has a
        // mail app to start.
        val mail = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        shadowOf(a.packageManager).addResolveInfoForIntent(mail,
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "mail"; name = "Mail" } })
        a = start(true)
        d = ShadowDialog.getLatestDialog()
        // One star then yes starts a SENDTO intent instead of the store.
        d.findViewById<View>(R.id.img1).performClick()
        d.findViewById<View>(R.id.yes_btn).performClick()
        assertEquals(Intent.ACTION_SENDTO, shadowOf(a).nextStartedActivity.action)

        // A third screen checks that no just closes the dialog.
        start(true)
        d = ShadowDialog.getLatestDialog()
        d.findViewById<View>(R.id.no_btn).performClick()
        assertFalse(d.isShowing)
    }
}
