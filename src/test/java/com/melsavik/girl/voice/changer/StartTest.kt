package com.melsavik.girl.voice.changer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsavik.girl.voice.changer.introslide.IntroSilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pa.PrefManager

/**
 * Starts the app as Android does: the Application from the manifest, then the manifest's launcher (Splash).
 * The first test prints the screen the launcher reaches (README: how to start the app).
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val prefs get() = PrefManager.getInstance(RuntimeEnvironment.getApplication()).sharedPreferences

    private fun splashOpens(): String? {
        val splash = Robolectric.buildActivity(Splash::class.java).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity.component?.className
    }

    /** Runs the slider to its end: Next on every page but the last, which shows Done. */
    private fun runIntro(): IntroSilder {
        val intro = Robolectric.buildActivity(IntroSilder::class.java).setup().get()
        val next = intro.findViewById<TextView>(R.id.intro_next)
        val pages = intro.resources.getStringArray(R.array.intro_pages).size
        repeat(pages - 1) {
            assertEquals("Next", next.text.toString())
            next.performClick()
        }
        assertEquals("Done", next.text.toString())
        next.performClick()
        assertTrue(intro.isFinishing)
        return intro
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun firstLaunchShowsIntroThenHome_laterLaunchesGoHome() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppVoice)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(Splash::class.java.name, launch.component?.className)
        val reached = shadowOf(Robolectric.buildActivity(Splash::class.java, launch).setup().get()).nextStartedActivity
        assertEquals(IntroSilder::class.java.name, reached.component?.className)
        val screen = Robolectric.buildActivity(IntroSilder::class.java, reached).setup().get()
        println("Screen after Splash: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }

        val intro = runIntro()
        assertEquals(HomeScreenActivity::class.java.name, shadowOf(intro).nextStartedActivity.component?.className)
        assertFalse(prefs.getBoolean("IsReportTimeLaunch", true))

        assertEquals(HomeScreenActivity::class.java.name, splashOpens())
        // Opened again later (Home's "how to use"), the intro just closes at its end.
        assertNull(shadowOf(runIntro()).nextStartedActivity)
    }
}
