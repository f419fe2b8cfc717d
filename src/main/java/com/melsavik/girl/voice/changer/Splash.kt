package com.melsavik.girl.voice.changer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.melsavik.girl.voice.changer.introslide.IntroSilder
import pa.PrefManager

/** Launcher: the intro on the first launch, the home screen after that. */
class Splash : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val firstLaunch = PrefManager.getInstance(this).sharedPreferences.getBoolean("IsReportTimeLaunch", true)
        startActivity(Intent(this, if (firstLaunch) IntroSilder::class.java else HomeScreenActivity::class.java))
        finish()
    }
}
