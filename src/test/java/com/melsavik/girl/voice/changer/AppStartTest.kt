package com.melsavik.girl.voice.changer

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.melsavik.girl.voice.changer.introslide.IntroSilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as Android does: the Application from the manifest, then the manifest's launcher, then the
 * screen the launcher opens. Prints that screen (README: how to start the app).
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun launcherOpensTheIntroOnTheFirstStart() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is AppVoice)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val launcher = start(launch)
        val screen = start(shadowOf(launcher).nextStartedActivity)
        println("Screen after ${launcher.javaClass.simpleName}: ${screen.javaClass.name}")
        texts(screen.window.decorView).forEach { println("  $it") }
        assertEquals(IntroSilder::class.java, screen.javaClass)
    }

    private fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
