/*
 * Hosts a pager whose pages 0 to 3 are reached from the recording, music, album and artist tabs,
 * with a search field above it. onCreate binds the layout by hand and shows or hides a banner. It
 * routes every tab, back and search click to onClick, and wires up the pager adapter, page
 * transformer, page callback and search focus listener. A tab click first restyles the tab row
 * through one of the select methods and then moves the pager, so that the highlighted label and
 * indicator match the page index. Those select methods are public, so code that holds this
 * activity can also restyle the tabs.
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
import androidx.viewpager2.widget.ViewPager2
import m7.AppState
import base.BaseActivity
import callbacks.PageTransformers
import com.melsavik.girl.voice.changer.R
import databinding.HomeBinding
import focus.HomeFocusListener
import pager.HomePageChangeCallback
import pager.HomePagerAdapter
import androidx.viewbinding.ViewBindings

class HomeActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set once in onCreate. Every other method reads views through it, so none of them may run
     * before onCreate has bound it.
     */
    lateinit var binding: HomeBinding
    lateinit var adapter: HomePagerAdapter
    /**
     * Kept from onCreate, where it asks for the keyboard on the search field. The search-icon
     * branch of onClick fetches its own local manager instead of using this field.
     */
    lateinit var imm: InputMethodManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        // A separate tree is inflated without a parent so the binding below can be built from its
        // views and then installed as the content view.
        var inflate = layoutInflater.inflate(R.layout.activity_home, null, false)
        // Each required view is looked up in turn; missingId names the first one that is absent
        var missingId = R.id.album
        // Example: if the layout lacks R.id.music, every lookup before it succeeds and missingId
        // has just been set to R.id.music. The elvis then returns null from run, and the exception
        // reports that resource's name.
        binding = run {
            val album = ViewBindings.findChildViewById<TextView>(inflate, R.id.album) ?: return@run null
            missingId = R.id.album_indicator
            val albumIndicator = ViewBindings.findChildViewById<View>(inflate, R.id.album_indicator) ?: return@run null
            missingId = R.id.artist
            val artist = ViewBindings.findChildViewById<TextView>(inflate, R.id.artist) ?: return@run null
            missingId = R.id.artist_indicator
            val artistIndicator = ViewBindings.findChildViewById<View>(inflate, R.id.artist_indicator) ?: return@run null
            missingId = R.id.back_btn
            val backBtn =
                ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.back_btn) ?: return@run null
            missingId = R.id.banner_adView
            val bannerAdView =
                ViewBindings.findChildViewById<LinearLayout>(inflate, R.id.banner_adView) ?: return@run null
            missingId = R.id.header_title
            // header_title, layout and search_img1 are only checked for presence; they are not
            // passed to HomeBinding.
            ViewBindings.findChildViewById<TextView>(inflate, R.id.header_title) ?: return@run null
            missingId = R.id.layout
            ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.layout) ?: return@run null
            missingId = R.id.music
            val music = ViewBindings.findChildViewById<TextView>(inflate, R.id.music) ?: return@run null
            missingId = R.id.music_indicator
            val musicIndicator = ViewBindings.findChildViewById<View>(inflate, R.id.music_indicator) ?: return@run null
            missingId = R.id.recording_btn
            val recordingBtn =
                ViewBindings.findChildViewById<TextView>(inflate, R.id.recording_btn) ?: return@run null
            missingId = R.id.recording_indicator
            val recordingIndicator =
                ViewBindings.findChildViewById<View>(inflate, R.id.recording_indicator) ?: return@run null
            missingId = R.id.search_file_edt
            val searchFileEdt =
                ViewBindings.findChildViewById<EditText>(inflate, R.id.search_file_edt) ?: return@run null
            missingId = R.id.search_img
            val searchImg =
                ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.search_img) ?: return@run null
            missingId = R.id.search_img1
            ViewBindings.findChildViewById<AppCompatImageView>(inflate, R.id.search_img1) ?: return@run null
            missingId = R.id.search_layout
            ViewBindings.findChildViewById<ConstraintLayout>(inflate, R.id.search_layout) ?: return@run null
            missingId = R.id.viewPager
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(inflate, R.id.viewPager) ?: return@run null
            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            HomeBinding(
                inflate as ConstraintLayout, album, albumIndicator, artist, artistIndicator, backBtn,
                bannerAdView, music, musicIndicator, recordingBtn, recordingIndicator, searchFileEdt,
                searchImg, viewPager
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
        )

        // From here on the views on screen are the ones held by binding, so the listeners attached
        // below act on visible views.
        setContentView(binding.root)

        imm =
            this.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may not show it.
        imm.showSoftInput(binding.searchFileEdt, InputMethodManager.SHOW_IMPLICIT)
        // Load banner ad
        if (AppState.isAdsEnabled(this)) {
            AppState(this).loadBanner(binding.bannerAdView)
        } else {
            // With ads off, GONE removes the banner from the layout so it takes no space.
            binding.bannerAdView.visibility = View.GONE
        }
        // All six clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        binding.recordingBtn.setOnClickListener(this)
        binding.artist.setOnClickListener(this)
        binding.music.setOnClickListener(this)
        binding.album.setOnClickListener(this)
        binding.backBtn.setOnClickListener(this)
        binding.searchImg.setOnClickListener(this)


        adapter = HomePagerAdapter(
            supportFragmentManager, lifecycle, binding.searchFileEdt
        )
        binding.viewPager.adapter = adapter
        // Set custom page transformer
        binding.viewPager.setPageTransformer(PageTransformers.DEFAULT)
        // The page callback and the focus listener both receive this activity, so its public
        // binding and select methods are reachable from them.
        val viewPagerCallback = HomePageChangeCallback(this)
        binding.viewPager.registerOnPageChangeCallback(viewPagerCallback)
        binding.searchFileEdt.onFocusChangeListener = HomeFocusListener(this)
    }

    /**
     * Dispatches on view id, and ids not listed do nothing. Each tab branch restyles first and
     * then sets currentItem: recording is 0, music 1, album 2 and artist 3. Example: tapping album
     * shows only albumIndicator, colours the album label app_color_blue and moves the pager to
     * page 2.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn -> {
                onBackPressed()
            }

            R.id.recording_btn -> {
                selectRecordingTab()
                binding.viewPager.currentItem = 0
            }

            R.id.music -> {
                selectMusicTab()
                binding.viewPager.currentItem = 1
            }

            R.id.album -> {
                selectAlbumTab()
                binding.viewPager.currentItem = 2
            }

            R.id.artist -> {
                selectArtistTab()
                binding.viewPager.currentItem = 3
            }

            R.id.search_img -> {
                // clearFocus fires the focus listener if the field had focus. The text is then
                // emptied, and the keyboard is hidden using the field's window token.
                binding.searchFileEdt.clearFocus()
                binding.searchFileEdt.setText("")
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.searchFileEdt.windowToken, 0)
            }
        }
    }

    /**
     * Every select method keeps one rule: exactly one indicator is VISIBLE and exactly one label
     * is app_color_blue, while the rest are GONE and app_color_dark_blue. This one highlights the
     * artist tab, page 3.
     */
    fun selectArtistTab() {
        binding.recordingIndicator.visibility = View.GONE
        binding.musicIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.GONE
        binding.artistIndicator.visibility = View.VISIBLE
        binding.music.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))
    }

    /**
     * Highlights the music tab, page 1, by the same rule of one visible indicator and one blue
     * label.
     */
    fun selectMusicTab() {
        binding.musicIndicator.visibility = View.VISIBLE
        binding.recordingIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.GONE
        binding.artistIndicator.visibility = View.GONE
        binding.music.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))

    }

    /**
     * Highlights the recording tab, page 0.
     */
    fun selectRecordingTab() {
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
     * Highlights the album tab, page 2. A new tab must be handled in all four methods, or two
     * indicators could show at once.
     */
    fun selectAlbumTab() {
        binding.recordingIndicator.visibility = View.GONE
        binding.musicIndicator.visibility = View.GONE
        binding.albumIndicator.visibility = View.VISIBLE
        binding.artistIndicator.visibility = View.GONE
        binding.music.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.artist.setTextColor(resources.getColor(R.color.app_color_dark_blue))
        binding.album.setTextColor(resources.getColor(R.color.app_color_blue))
        binding.recordingBtn.setTextColor(resources.getColor(R.color.app_color_dark_blue))
    }

}
