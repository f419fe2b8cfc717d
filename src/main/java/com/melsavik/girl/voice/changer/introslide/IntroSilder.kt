/*
 * Runs a paged intro built from the intro_pages string array, with one text page per entry shown
 * in a ViewPager2. A page-change callback keeps the single button's label in step with the current
 * page, whether the page changed by a swipe or by code. The button's click handler reads the
 * pager's current item to decide whether to advance a page or to finish through done.
 */
package com.melsavik.girl.voice.changer.introslide

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.R
import pa.PrefManager

/**
 * How-to-use slider: one page per intro_pages text, Next, and Done on the last page. Done opens
 * the home screen on the first launch (IsReportTimeLaunch true, then set false), else just closes.
 */
class IntroSilder : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_intro_silder)
        val pages = resources.getStringArray(R.array.intro_pages)
        val pager = findViewById<ViewPager2>(R.id.intro_pager)
        val next = findViewById<TextView>(R.id.intro_next)
        // The adapter keeps no state of its own. Each holder inflates intro_page, and
        // onBindViewHolder refills its intro_text from pages as holders are recycled.
        pager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = pages.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.intro_page, parent, false)
            ) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.intro_text).text = pages[position]
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // With 3 pages, position 2 shows intro_done and positions 0 and 1 show intro_next.
                // With a single page, position 0 is already the last page.
                next.setText(if (position == pages.size - 1) R.string.intro_done else R.string.intro_next)
            }
        })
        next.setOnClickListener {
            // On page 1 of 3 a tap moves to page 2, which fires onPageSelected and updates the
            // label. On the last page the tap calls done instead of moving past the end.
            if (pager.currentItem < pages.size - 1) pager.currentItem = pager.currentItem + 1 else done()
        }
    }

    private fun done() {
        val prefs = PrefManager.getInstance(this).sharedPreferences
        // The flag defaults to true when it has never been written, so only the first call of done
        // opens HomeScreenActivity.
        if (prefs.getBoolean("IsReportTimeLaunch", true)) {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            prefs.edit().putBoolean("IsReportTimeLaunch", false).apply()
            startActivity(Intent(this, HomeScreenActivity::class.java))
        }
        // Runs in both branches, so the slider closes after Done either way.
        finish()
    }
}
