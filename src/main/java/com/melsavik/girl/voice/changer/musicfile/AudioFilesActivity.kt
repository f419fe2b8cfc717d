/*
 * Runs a screen of saved audio split into four pages (recordings, music, albums, artists) on a
 * ViewPager2, with a search field and a banner ad that can be turned off. onCreate inflates the
 * layout, requires every child view, builds the binding, and only then wires the click listeners,
 * pager adapter, page transformer, page-change callback and search focus listener. A tab click
 * logs an analytics event, then either passes control to AdManager with an AudioFilesAdCallback
 * carrying a per-button index, or switches the highlight and pager page itself. The binding and
 * the input manager exist only after onCreate has run.
 */
package com.melsavik.girl.voice.changer.musicfile

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import pager.AudioFilesPageChangeCallback
import androidx.viewpager2.widget.ViewPager2
import x8.AdManager
import analytics.AnalyticsLogger
import audiofiles.AudioFilesAdCallback
import audiofiles.SavedFilesPagerAdapter
import base.BaseActivity
import com.google.android.gms.internal.ads.tm
import com.melsavik.girl.voice.changer.R
import databinding.ActivityHomeBinding
import listeners.SearchFocusChangeListener
import pa.PrefManager
import m7.AppState
import transformers.PageTransformer
import androidx.viewbinding.ViewBindings

/**
 * One onClick method serves all six clickable views, which are told apart by view id.
 */
class AudioFilesActivity : BaseActivity(), View.OnClickListener {

    private lateinit var adapter: SavedFilesPagerAdapter

    /**
     * Set in onCreate; calling getInputMethodManager before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var imm: InputMethodManager

    /**
     * Stays null until onCreate assigns it, and onClick checks it for null before every tab-ad
     * decision.
     */
    private var adManager: PrefManager? = null

    /**
     * Built by hand in onCreate from views looked up one by one; any access before that throws.
     */
    private lateinit var binding: ActivityHomeBinding

    fun getInputMethodManager(): InputMethodManager {
        return imm
    }

    fun getBinding(): ActivityHomeBinding {
        return binding
    }

    /**
     * Each show*Tab method makes exactly one of the four indicators visible and gives only the
     * matching label app_color_blue, so calling any one of them fully replaces the previous tab's
     * highlight.
     */
    fun showAlbumTab() {
        binding.recordingIndicator.visibility = View.GONE
        binding.musicIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.VISIBLE
        binding.artistIndicator.visibility = View.GONE
        binding.music.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))
    }

    fun showArtistTab() {
        binding.recordingIndicator.visibility = View.GONE
        binding.musicIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.GONE
        binding.artistIndicator.visibility = View.VISIBLE
        binding.music.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))
    }

    fun showMusicTab() {
        binding.recordingIndicator.visibility = View.GONE
        binding.musicIndicator.visibility = View.VISIBLE
        binding.albumIndicator.visibility = View.GONE
        binding.artistIndicator.visibility = View.GONE
        binding.music.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))
    }

    fun showRecordingTab() {
        binding.recordingIndicator.visibility = View.VISIBLE
        binding.musicIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.GONE
        binding.artistIndicator.visibility = View.GONE
        binding.music.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_blue))
    }

    /**
     * Until binding is assigned below, the content view is the first inflation of activity_home,
     * not the tree that the listeners are attached to.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        // This separate inflation is what becomes binding.root and is set as the content view
        // further down.
        val view = layoutInflater.inflate(R.layout.activity_home, null, false)

        // Every child view of the layout is required; the first missing one fails with its resource name
        fun findRequiredView(id: Int): View =
            ViewBindings.findChildViewById<View>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // Each lookup fails fast: a missing id throws NullPointerException naming the resource,
        // and a view of the wrong class throws ClassCastException at the cast.
        val album = findRequiredView(R.id.album) as TextView
        val albumIndicator = findRequiredView(R.id.album_indicator)
        val artist = findRequiredView(R.id.artist) as TextView
        val artistIndicator = findRequiredView(R.id.artist_indicator)
        val backBtn = findRequiredView(R.id.back_btn) as AppCompatImageView
        val bannerAdView = findRequiredView(R.id.banner_adView) as LinearLayout
        val headerTitle = findRequiredView(R.id.header_title) as TextView
        val layout = findRequiredView(R.id.layout) as ConstraintLayout
        val music = findRequiredView(R.id.music) as TextView
        val musicIndicator = findRequiredView(R.id.music_indicator)
        val recordingBtn = findRequiredView(R.id.recording_btn) as TextView
        val recordingIndicator = findRequiredView(R.id.recording_indicator)
        val searchFileEdt = findRequiredView(R.id.search_file_edt) as EditText
        val searchImg = findRequiredView(R.id.search_img) as AppCompatImageView
        val searchImg1 = findRequiredView(R.id.search_img1) as AppCompatImageView
        val searchLayout = findRequiredView(R.id.search_layout) as ConstraintLayout
        val viewPager = findRequiredView(R.id.viewPager) as ViewPager2
        // The arguments must follow the order of ActivityHomeBinding's constructor parameters;
        // swapping two views of the same type would compile but bind the wrong widgets.
        binding = ActivityHomeBinding(
            view as ConstraintLayout, album, albumIndicator, artist, artistIndicator,
            backBtn, bannerAdView, headerTitle, layout, music,
            musicIndicator, recordingBtn, recordingIndicator, searchFileEdt, searchImg,
            searchImg1, searchLayout, viewPager
        )
        setContentView(binding.root)

        AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_screen")

        // Its only use in this class is the non-null check in each tab branch of onClick; the flag
        // itself is read from PrefManager.preferences.
        adManager = PrefManager.getInstance(this)

        imm = (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
        // Asks for the keyboard on the search field as soon as the screen opens.
        getInputMethodManager().showSoftInput(binding.searchFileEdt, 1)

        // When ads are off, the banner container is removed from layout with GONE rather than left
        // as an empty gap.
        if (AppState.isAdsEnabled(this)) {
            AppState(this, 16).loadBanner(this.binding.bannerAdView)
        } else {
            this.binding.bannerAdView.visibility = View.GONE
        }

        this.binding.recordingBtn.setOnClickListener(this)
        this.binding.artist.setOnClickListener(this)
        this.binding.music.setOnClickListener(this)
        this.binding.album.setOnClickListener(this)
        this.binding.backBtn.setOnClickListener(this)
        this.binding.searchImg.setOnClickListener(this)

        // The pager receives the search EditText directly, so the pages it creates can use what
        // the user types.
        adapter =
            SavedFilesPagerAdapter(
                supportFragmentManager,
                lifecycle,
                this.binding.searchFileEdt,
                0
            )
        // Page positions 0 to 3 stand for recordings, music, albums and artists, the same order
        // that onClick assigns to currentItem.
        this.binding.viewPager.adapter = adapter
        this.binding.viewPager.setPageTransformer(
            PageTransformer(8)
        )
        this.binding.viewPager.registerOnPageChangeCallback(
            AudioFilesPageChangeCallback(this)
        )
        this.binding.searchFileEdt.onFocusChangeListener =
            SearchFocusChangeListener(
                2,
                this
            )
    }

    /**
     * view!! below throws on a null view; the safe call here only guards the analytics logging.
     */
    override fun onClick(view: View?) {
        view?.let { AnalyticsLogger.onViewClicked(it) }
        val i: Int = view!!.id
        // Search icon: clears focus and text, then hides the keyboard through a fresh
        // system-service lookup instead of the imm field.
        if (i == R.id.search_img) {
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_screen_search_cross_btn")
            binding.searchFileEdt.clearFocus()
            binding.searchFileEdt.setText("")
            getSystemService(INPUT_METHOD_SERVICE).let {
                (it as InputMethodManager).hideSoftInputFromWindow(
                    this.binding.searchFileEdt.windowToken,
                    0
                )
            }

        } else if (i == R.id.back_btn) {
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_back_btn")

            // Back does not finish the activity here; control passes to the ad callback with index
            // 0.
            AdManager.getInstance().show(this, AudioFilesAdCallback(this, 0))
        } else if (i == R.id.recording_btn) {
            tm.u(binding.music)
            tm.u(binding.album)
            tm.u(binding.artist)
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_recording")

            // The preference defaults to true, so when the key has never been stored, every tab
            // click goes through the ad path. On that path the else branch is skipped, so this
            // method neither changes the highlight nor moves the pager.
            if (adManager != null && PrefManager.preferences.getBoolean("isAudioFilesTabAd", true)) {
                AdManager.getInstance().show(this, AudioFilesAdCallback(this, 1))
            } else {
                showRecordingTab()
                // With no ad path, the highlight and the pager page are changed together, for
                // example recordings gives index 0.
                binding.viewPager.currentItem = 0
            }
        } else if (i == R.id.music) {
            tm.u(this.binding.recordingBtn)
            tm.u(this.binding.album)
            tm.u(this.binding.artist)
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_music")

            if (adManager != null && PrefManager.preferences.getBoolean("isAudioFilesTabAd", true)) {
                // The callback indices run 1 to 4 for recordings, music, albums and artists, one
                // higher than their pager positions.
                AdManager.getInstance().show(this, AudioFilesAdCallback(this, 2))
            } else {
                showMusicTab()
                // Music is pager position 1.
                binding.viewPager.currentItem = 1
            }
        } else if (i == R.id.album) {

            tm.u(this.binding.recordingBtn)
            tm.u(this.binding.music)
            tm.u(this.binding.artist)
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_album")

            if (adManager != null && PrefManager.preferences.getBoolean("isAudioFilesTabAd", true)) {
                AdManager.getInstance().show(this, AudioFilesAdCallback(this, 3))
            } else {
                showAlbumTab()
                // Albums is pager position 2.
                binding.viewPager.currentItem = 2
            }
        } else if (i == R.id.artist) {
            tm.u(this.binding.recordingBtn)
            tm.u(this.binding.music)
            tm.u(this.binding.album)
            AnalyticsLogger.logEvent(this, "audio_files_screen", "audio_files_artist")

            if (adManager != null && PrefManager.preferences.getBoolean("isAudioFilesTabAd", true)) {
                AdManager.getInstance().show(this, AudioFilesAdCallback(this, 4))
            } else {
                showArtistTab()
                // Artists is pager position 3, the last page.
                binding.viewPager.currentItem = 3
            }
        }
    }
    companion object {
        /**
         * 0 is the position that onClick assigns for the recordings tab.
         */
        const val DEFAULT_TAB = 0
    }
}
