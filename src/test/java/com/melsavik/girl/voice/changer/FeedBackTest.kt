/*
 * Robolectric tests that run one scenario on both feedback activities: on launch the banner is
 * hidden; an empty submit shows a toast and keeps the screen open; a filled submit starts a mailto
 * send and finishes; back finishes.
 */
package com.melsavik.girl.voice.changer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** FeedBackScreen and its twin FeedBack share activity_feed_back and its job. */
@RunWith(RobolectricTestRunner::class)
class FeedBackTest {

    private fun sendsFeedback(screen: Class<out Activity>) {
        val a = Robolectric.buildActivity(screen).setup().get()
        // Idling the main looper runs any work posted during setup before the banner's visibility
        // is checked.
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, a.findViewById<View>(R.id.banner_adView).visibility)

        val submit = a.findViewById<View>(R.id.submit_btn)
        submit.performClick()
        // With the text field empty, the toast must be the please-write message and the activity
        // must stay open.
        assertEquals(a.getString(R.string.pleas_write_something), ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)

        a.findViewById<EditText>(R.id.text).setText("Lovely voices")
        submit.performClick()
        // The shadow records each started intent, so the mail intent is read here exactly as the
        // activity sent it.
        val mail = shadowOf(a).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        // The subject must be the app name followed by " FeedBack", and the body must be the typed
        // text unchanged.
        assertEquals(a.getString(R.string.app_name) + " FeedBack", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("Lovely voices", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(a.isFinishing)

        // A fresh instance is built because the first one is already finishing.
        val again = Robolectric.buildActivity(screen).setup().get()
        again.findViewById<View>(R.id.back_btn).performClick()
        assertTrue(again.isFinishing)
    }

    @Test
    fun feedBackScreenSendsFeedback() = sendsFeedback(FeedBackScreen::class.java)

    @Test
    fun feedBackTwinSendsFeedback() = sendsFeedback(FeedBack::class.java)
}
