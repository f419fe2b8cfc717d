/*
 * Drives the home screen under Robolectric by building a fresh resumed activity. It taps its four
 * cards, drawer items, rating dialog, back button and ad slots, then checks the intents, dialogs,
 * toasts and preferences that result. The helpers share the main looper: tap and idle advance it
 * so that posted and delayed work runs, and started pops the next started intent so each check
 * sees only what the last action launched. Some checks read process-wide state, such as
 * HomeScreenActivity.isFileListMode, PrefManager preferences and AppVoice.appOpenManager.
 */
package com.melsavik.girl.voice.changer

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.melsavik.girl.voice.changer.introslide.IntroSilder
import com.melsavik.girl.voice.changer.musicfile.AudioFilesActivity
import com.melsavik.girl.voice.changer.myStudio.MySavedFileStudio
import com.melsavik.girl.voice.changer.textToSpeack.TextToSpeech
import com.melsavik.girl.voice.changer.voicerecorder.RecordAudioActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import pa.PrefManager
import testutil.answerPermissionRequest
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HomeScreenActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * linkedMapOf keeps insertion order, so loops visit the cards in this order. The permission
     * test zips these entries with request codes 101, 102, 105, 103 in the same order, so
     * reordering entries breaks that pairing.
     */
    private val cards = linkedMapOf(
        R.id.audioList_btn to AudioFilesActivity::class.java,
        R.id.record_voice to RecordAudioActivity::class.java,
        R.id.textToSpeech_btn to TextToSpeech::class.java,
        R.id.my_saved_file_btn to MySavedFileStudio::class.java
    )

    /**
     * setup() carries the activity through create, start and resume and makes it visible, so its
     * views exist and it is resumed when returned.
     */
    private fun home(): ActivityController<HomeScreenActivity> =
        Robolectric.buildActivity(HomeScreenActivity::class.java).setup()

    /**
     * Advances the main looper's clock by ms and runs every task due by then; the default 0 only
     * runs what is already due. For example, idle(1000) lets a one-second delayed unlock run.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** A finger tap, which (unlike performClick) respects the 1 s click lock. */
    private fun tap(v: View) {
        // Down and up share one timestamp and one point inside the view, so the view sees a
        // zero-length press and treats it as a click. The final idle runs that click, because View
        // posts it on ACTION_UP rather than running it inline.
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call yields only intents not yet
     * checked, and null once none are left.
     */
    private fun started(a: HomeScreenActivity): Intent? = shadowOf(a).nextStartedActivity

    /**
     * Returns the most recently created dialog even after it is dismissed, which lets tests assert
     * isShowing is false after a button click.
     */
    private fun latestDialog(): Dialog = ShadowDialog.getLatestDialog()

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun cardsWithPermissionOpenTheirScreensOncePerLock() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val c = home()
        val a = c.get()
        // For each card: the first tap opens its screen, an immediate second tap opens nothing,
        // and after a second the card is clickable again.
        for ((id, screen) in cards) {
            val card = a.findViewById<View>(id)
            tap(card)
            assertEquals(screen.name, started(a)?.component?.className)
            // isFileListMode ends up true only for the audio list and saved files cards, and false
            // for recording and text to speech.
            assertEquals(id == R.id.audioList_btn || id == R.id.my_saved_file_btn, HomeScreenActivity.isFileListMode)
            tap(card)
            assertNull(started(a))
            idle(1000)
            assertTrue(card.isClickable)
            // Pause then resume mimics coming back to Home; without it the next card's tap would
            // open nothing, as the check after the loop shows.
            c.pause().resume()
        }
        // While a flow is under way (no return to Home yet), the unlocked card does nothing.
        tap(a.findViewById(R.id.record_voice))
        assertEquals(RecordAudioActivity::class.java.name, started(a)?.component?.className)
        idle(1000)
        tap(a.findViewById(R.id.record_voice))
        assertNull(started(a))
    }

    @Test
    fun cardsWithoutPermissionAskThenOpen_twoDenialsShowSettingsDialog() {
        val a = home().get()
        // With no permission held, each card requests one with its own code: audio list 101,
        // record 102, text to speech 105, saved files 103. Granting it then launches that card's
        // screen.
        for ((code, entry) in listOf(101, 102, 105, 103).zip(cards.entries)) {
            tap(a.findViewById(entry.key))
            assertEquals(code, shadowOf(a).lastRequestedPermission.requestCode)
            answerPermissionRequest(a, PackageManager.PERMISSION_GRANTED)
            idle()
            assertEquals(entry.value.name, started(a)?.component?.className)
        }
        idle(1000)
        // Two denials raise the "permissions" preference counter to 2. After that, the next tap
        // shows the settings dialog instead of asking again.
        for (card in listOf(R.id.record_voice, R.id.my_saved_file_btn)) {
            tap(a.findViewById(card))
            answerPermissionRequest(a, PackageManager.PERMISSION_DENIED)
        }
        assertEquals(2, PrefManager.getInstance(a).sharedPreferences.getInt("permissions", 0))
        idle(1000)

        // Keeping the last request lets assertSame prove that the following tap made no new
        // request and showed the dialog instead.
        val asked = shadowOf(a).lastRequestedPermission
        tap(a.findViewById(R.id.record_voice))
        assertSame(asked, shadowOf(a).lastRequestedPermission)
        latestDialog().click(R.id.no_btn)
        assertFalse(latestDialog().isShowing)
        // Yes on the dialog opens the app's details page in system settings, addressed by a
        // package: URI for this app.
        tap(a.findViewById(R.id.audioList_btn))
        latestDialog().click(R.id.yes_btn)
        assertFalse(latestDialog().isShowing)
        val settings = started(a)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + a.packageName, settings.dataString)
    }

    @Test
    fun drawerMenuItems() {
        val a = home().get()
        val drawer = a.findViewById<DrawerLayout>(R.id.drawerLayout)
        // The drawer slides as it is drawn: draw it once the slide's time has passed.
        fun settle() {
            idle(1000)
            // An 8 by 8 bitmap is enough, since only the draw pass matters here, not the pixels it
            // produces.
            a.window.decorView.draw(Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
            idle()
        }
        fun item(id: Int): Intent? {
            a.findViewById<View>(id).performClick()
            settle()
            return started(a)
        }
        item(R.id.menu_btn)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        item(R.id.meun_close_btn)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        item(R.id.menu_btn)
        // Back with the drawer open only closes the drawer; the null latest dialog shows that no
        // exit dialog appeared.
        a.onBackPressed()
        settle()
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertNull(ShadowDialog.getLatestDialog())

        // Share wraps its intent in a chooser; the wrapped intent's text names the app and holds a
        // store link built from the package name.
        val chooser = item(R.id.share_btn)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val text = share.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text.contains(a.getString(R.string.app_name)))
        assertTrue(text.contains("details?id=" + a.packageName))

        // The privacy item starts no activity and shows a toast instead.
        assertNull(item(R.id.privacy_btn))
        assertEquals("Privacy policy page is not found!", ShadowToast.getTextOfLatestToast())
        assertEquals(
            "market://search?q=pub:" + a.getString(R.string.account_name),
            item(R.id.moreApp_btn)?.dataString
        )
        assertEquals(FeedBackScreen::class.java.name, item(R.id.getFeedBack)?.component?.className)
        assertEquals(IntroSilder::class.java.name, item(R.id.how_to_use)?.component?.className)
        // By this point IsReportTimeLaunch reads false even though the read's default is true, so
        // the key has been stored as false.
        assertFalse(PrefManager.getInstance(a).sharedPreferences.getBoolean("IsReportTimeLaunch", true))
    }

    @Test
    fun rateUsSwitchesSetTheRating_yesGoesToStoreOrFeedback() {
        val a = home().get()
        // Opens the rating dialog, where the first four of five switches start checked. It
        // optionally taps star n, presses a button and returns the dismissed dialog.
        fun rate(star: Int?, button: Int): Dialog {
            a.findViewById<View>(R.id.rateUs_btn).performClick()
            idle(1000)
            val d = latestDialog()
            val stars = listOf(R.id.img1, R.id.img2, R.id.img3, R.id.img4, R.id.img5).map { d.findViewById<SwitchCompat>(it) }
            assertEquals(listOf(true, true, true, true, false), stars.map { it.isChecked })
            if (star != null) {
                stars[star - 1].performClick()
                // List(5) { it < star } builds the expected pattern; for star 2 that is true,
                // true, false, false, false.
                assertEquals(List(5) { it < star }, stars.map { it.isChecked })
            }
            d.click(button)
            assertFalse(d.isShowing)
            return d
        }
        // A rating of 2 sends yes to FeedBackScreen, while 5 and the untouched four both open the
        // store page for this package.
        rate(2, R.id.yes_btn)
        assertEquals(FeedBackScreen::class.java.name, started(a)?.component?.className)
        rate(5, R.id.yes_btn)
        assertEquals("market://details?id=" + a.packageName, started(a)?.dataString)
        rate(null, R.id.yes_btn)
        assertEquals("market://details?id=" + a.packageName, started(a)?.dataString)
        // No starts nothing, even after a rating of 1.
        rate(1, R.id.no_btn)
        assertNull(started(a))
    }

    @Test
    fun backShowsExitDialog_noCloses_yesLeaves() {
        val a = home().get()
        a.onBackPressed()
        latestDialog().click(R.id.no_btn)
        assertFalse(latestDialog().isShowing)
        // No only dismisses the exit dialog and leaves the activity running; yes finishes it.
        assertFalse(a.isFinishing)
        a.onBackPressed()
        latestDialog().click(R.id.yes_btn)
        assertFalse(latestDialog().isShowing)
        assertTrue(a.isFinishing)
    }

    @Test
    fun nativeSlotHidesWithoutAd_andOffline() {
        val online = home().get()
        idle(1000)
        // After a second online with no ad loaded, both the ad container and the loading text are
        // hidden.
        assertEquals(View.GONE, online.findViewById<View>(R.id.native_ad_container).visibility)
        assertEquals(View.GONE, online.findViewById<View>(R.id.tv_ad_loading).visibility)

        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the active network info makes the device look offline; a home screen built
        // afterwards hides the ad container and native_ad_tutorial.
        shadowOf(cm).setActiveNetworkInfo(null)
        val offline = home().get()
        assertEquals(View.GONE, offline.findViewById<View>(R.id.native_ad_container).visibility)
        assertEquals(View.GONE, offline.findViewById<View>(R.id.native_ad_tutorial).visibility)
    }

    @Test
    fun returnToForegroundAsksForAppOpenAd_neverOverSplash_showsNothingWithoutAd() {
        val manager = AppVoice.appOpenManager
        // AppVoice registered it for process events; the test calls its ON_START handler itself, since
        // Robolectric never runs ProcessLifecycleOwner's initializer, so the process never reaches ON_START.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // The observer count dropping by one proves the manager was registered, and removing it
        // keeps process events from calling it alongside the direct calls below.
        val observers = process.observerCount
        process.removeObserver(manager)
        assertEquals(observers - 1, process.observerCount)

        // With only Splash built, coming to the foreground shows nothing and showCount stays 0.
        // Once a home screen exists, one request is counted, but with no ad loaded no ad, splash
        // dialog or other dialog appears.
        Robolectric.buildActivity(Splash::class.java).setup()
        manager.onMoveToForeground()
        idle(2000)
        assertEquals(0, manager.showCount)
        home()
        manager.onMoveToForeground()
        idle(2000)
        assertEquals(1, manager.showCount)
        assertFalse(manager.isShowingAd)
        assertNull(manager.splashDialog)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
