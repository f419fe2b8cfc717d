/*
 * Shows the user's saved audio files in a four-page ViewPager2 under four text tabs (all,
 * changeVoice, textToAudio, recordedVoice), with a search field, an optional banner and an
 * optional rating dialog. Taps on a tab go through onClick, which reads the "isSavedTabAd"
 * preference: when it is false the tab is highlighted and the pager moved at once, otherwise
 * AdManager is handed an AdDisplayAction carrying the target page index. Swipes reach the same
 * highlight methods through PageChangeCallback, so tab styling follows the pager either way. Every
 * handler reads binding, which onCreate must build before any listener can fire.
 */
package com.melsavik.girl.voice.changer.myStudio

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager2.widget.ViewPager2

import com.google.android.gms.internal.ads.tm
import com.google.android.material.tabs.TabLayout

import com.melsavik.girl.voice.changer.R

import audiofiles.SavedFilesPagerAdapter
import analytics.AnalyticsLogger
import rating.RateUsDialogState
import base.BaseActivity
import g9.AdDisplayAction
import g9.RateUsImageClickListener
import m7.AppState
import pa.PrefManager
import transformers.PageTransformer
import w8.DialogCloseListener
import w8.RateUsYesListener
import listeners.SearchFocusChangeListener
import x8.AdManager
import z8.SavedFilesBinding

/**
 * Registers itself as the click listener for six views, so the single onClick below dispatches on
 * the view id.
 */
class MySavedFileStudio : BaseActivity(), View.OnClickListener {
   /**
    * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, which
    * is why all listeners are attached only after it is set.
    */
   lateinit var binding: SavedFilesBinding
    lateinit var adapter: SavedFilesPagerAdapter
    /**
     * Set once in onCreate; the search branch of onClick declares a local imm that shadows this
     * field.
     */
    lateinit var  imm:InputMethodManager
    /**
     * Its sharedPreferences is read again on every tab tap, so a changed "isSavedTabAd" value
     * takes effect on the next tap.
     */
    lateinit var myPrf: PrefManager

    companion object {
         /**
          * Page 0 of the pager; the other three tabs use the literals 1, 2 and 3 in both
          * onPageSelected and onClick, so reordering pages means editing all of those places
          * together.
          */
         const val ALL_TAB_INDEX  = 0;
     }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content set here is replaced by setContentView(binding.root) further down; the
        // hierarchy shown on screen is the separate rootView inflated next.
        setContentView(R.layout.activity_my_studio)

        // Bind the inflated layout, failing on the first missing view
        val rootView = layoutInflater.inflate(R.layout.activity_my_studio, null, false)
        // Looks views up only inside rootView, so every binding field refers to the views that end
        // up on screen, not to the first content view.
        fun <T : View> findRequiredView(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(id)))

        val all = findRequiredView<TextView>(R.id.all)
        val backBtn = findRequiredView<AppCompatImageView>(R.id.back_btn)
        val bannerAdView = findRequiredView<LinearLayout>(R.id.banner_adView)
        val changeVoice = findRequiredView<TextView>(R.id.changeVoice)
        val changeVoiceIndicator = findRequiredView<View>(R.id.changeVoice_indicator)
        // Looked up only to require that these views exist; the results are dropped because the
        // binding constructor takes no parameters for them.
        findRequiredView<TextView>(R.id.header_title)
        findRequiredView<ConstraintLayout>(R.id.layout)
        val recordedVoice = findRequiredView<TextView>(R.id.recordedVoice)
        val recordedVoiceIndicator = findRequiredView<View>(R.id.recordedVoice_indicator)
        val recordingIndicator = findRequiredView<View>(R.id.recording_indicator)
        val scrollView = findRequiredView<HorizontalScrollView>(R.id.scrollView)
        val searchFileEdt = findRequiredView<EditText>(R.id.search_file_edt)
        val searchImg = findRequiredView<AppCompatImageView>(R.id.search_img)
        findRequiredView<AppCompatImageView>(R.id.search_img_icon)
        findRequiredView<TabLayout>(R.id.tabs)
        val textToAudio = findRequiredView<TextView>(R.id.textToAudio)
        val textToAudioIndicator = findRequiredView<View>(R.id.textToAudio_indicator)
        findRequiredView<Guideline>(R.id.top_gud)
        val viewPager = findRequiredView<ViewPager2>(R.id.viewPager)

        // Arguments are positional and must follow the constructor's parameter order; the cast
        // requires the layout root to be a ConstraintLayout, else a ClassCastException is thrown.
        binding = SavedFilesBinding(rootView as ConstraintLayout, all, backBtn, bannerAdView, changeVoice,
            changeVoiceIndicator, recordedVoice, recordedVoiceIndicator, recordingIndicator, scrollView,
            searchFileEdt, searchImg, textToAudio, textToAudioIndicator, viewPager)
        setContentView(binding.root)

        AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_screen")

        myPrf =  PrefManager.getInstance(this)

        imm  =  getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks for the keyboard on the search field as soon as the screen opens.
        imm!!.showSoftInput(binding.searchFileEdt, 1)

        // When ads are disabled the container is set to GONE so it takes no space instead of
        // leaving an empty strip.
        if(AppState.isAdsEnabled(this)) {
            AppState(this, 16).loadBanner(binding.bannerAdView)
        }else{
            binding.bannerAdView.visibility = View.GONE
        }

        binding.searchFileEdt.onFocusChangeListener = SearchFocusChangeListener(5,this);
        binding.searchImg.setOnClickListener(this)
        binding.backBtn.setOnClickListener(this)
        binding.all.setOnClickListener(this)
        binding.changeVoice.setOnClickListener(this)
        binding.textToAudio.setOnClickListener(this)
        binding.recordedVoice.setOnClickListener(this)


        // The adapter is given the search EditText itself rather than a snapshot of its text.
        adapter = SavedFilesPagerAdapter(supportFragmentManager, lifecycle, binding.searchFileEdt,1)
        binding.viewPager.adapter = adapter
        binding.viewPager.setPageTransformer(PageTransformer(9))


        // Without this callback, swiping between pages would leave the tab indicator and label
        // colours on the previous tab.
        binding.viewPager.registerOnPageChangeCallback(PageChangeCallback())
        // The dialog appears only when the launching intent carries "isEffectActivity" as true; a
        // missing extra defaults to false and skips it.
        if (intent != null && intent.getBooleanExtra("isEffectActivity",false)){
            // The starting rating of 4 matches the fourth image being the only one given
            // round_shape below, so the initial highlight and state agree.
            var rateUsState = RateUsDialogState().apply {
                this.rating = 4
            }
            var loveDialogue =Dialog(this)
            loveDialogue.requestWindowFeature(Window.FEATURE_NO_TITLE)
            loveDialogue.setCancelable(true)
            loveDialogue.setContentView(R.layout.rate_us_layout_new)
            loveDialogue.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            var yesBtn = loveDialogue.findViewById<TextView>(R.id.yes_btn)
            var noBtn = loveDialogue.findViewById<ImageView>(R.id.no_btn)
            var img1:ImageView = loveDialogue.findViewById(R.id.img1)
            var img2:ImageView = loveDialogue.findViewById(R.id.img2)
            var img3:ImageView = loveDialogue.findViewById(R.id.img3)
            var img4:ImageView = loveDialogue.findViewById(R.id.img4)
            var img5:ImageView = loveDialogue.findViewById(R.id.img5)

            img1.background=null
            img2.background=null
            img3.background=null
            img4.background=resources.getDrawable(R.drawable.round_shape,null)
            img5.background=null
            // Each image gets its own listener built from all five images, the activity and the
            // shared rateUsState; the position of this and rateUsState differs per call, and since
            // arguments are positional that order must be kept.
            img1.setOnClickListener(RateUsImageClickListener(rateUsState,img1,this,img2,img3,img4,img5))
            img2.setOnClickListener(RateUsImageClickListener(img1,img2,this,img3,img4,img5,rateUsState))
            img3.setOnClickListener(RateUsImageClickListener(img1,img2,img3,this,img4,img5,rateUsState))
            img4.setOnClickListener(RateUsImageClickListener(img1,img2,img3,img4,this,img5,rateUsState))
            img5.setOnClickListener(RateUsImageClickListener(img1,img2,img3,img4,img5,this,rateUsState))
            yesBtn.setOnClickListener(RateUsYesListener(this,rateUsState,loveDialogue))
            noBtn.setOnClickListener(DialogCloseListener(this,5,loveDialogue))

            // Copying the current attributes first keeps the window's other settings while only
            // width and height are overridden, making the dialog full width and as tall as its
            // content.
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(loveDialogue.window!!.attributes)
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            loveDialogue.window!!.attributes = layoutParams
            loveDialogue.show()
        }

    }


    /**
     * Inner so it can call the enclosing activity's select methods; positions other than 0 to 3
     * fall through the when and change nothing.
     */
    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            when (position) {
                ALL_TAB_INDEX -> selectAllTab()
                1 -> selectChangeVoiceTab()
                2 -> selectTextToAudioTab()
                3 -> selectRecordedVoiceTab()
            }
        }
    }




    /**
     * Each tab branch calls tm.u on the tapped label and then on the other three, logs a
     * tab-specific event, then chooses between direct switching and AdManager.
     */
    override fun onClick(v: View?) {
        v?.let { AnalyticsLogger.logViewClick(it) }
        when(v!!.id){
            R.id.all->{
                tm.u(v)
                tm.u(binding.changeVoice)
                tm.u(binding.textToAudio)
                tm.u(binding.recordedVoice)
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_all")

                // getBoolean defaults to true, so while the key has never been stored every tab
                // tap takes the AdManager path.
                var isAdOn= myPrf.sharedPreferences.getBoolean("isSavedTabAd",true)

                if (!isAdOn){
                    selectAllTab();
                    // Example: with the flag false, tapping from page 2 to this tab runs
                    // selectAllTab, then setCurrentItem(0) makes the pager fire onPageSelected(0),
                    // which runs selectAllTab again; the repeat is harmless because it sets the
                    // same state.
                    binding.viewPager.setCurrentItem(ALL_TAB_INDEX)
                } else {
                // In this path the method itself neither highlights the tab nor moves the pager;
                // it only hands index 0 to AdManager inside an AdDisplayAction.
                AdManager.getInstance().show(this, AdDisplayAction(this, ALL_TAB_INDEX))                }

            }
            R.id.changeVoice->{
                tm.u(v)
                tm.u(binding.all)
                tm.u(binding.textToAudio)
                tm.u(binding.recordedVoice)
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_change_voice")

                var isAdOn= myPrf.sharedPreferences.getBoolean("isSavedTabAd",true)

                if (!isAdOn){
                    selectChangeVoiceTab();
                    binding.viewPager.setCurrentItem(1)
                } else {
                    AdManager.getInstance().show(this, AdDisplayAction(this, 1))                }

            }
            R.id.textToAudio->{
                tm.u(v)
                tm.u(binding.changeVoice)
                tm.u(binding.all)
                tm.u(binding.recordedVoice)
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_text_to_audio")

                var isAdOn= myPrf.sharedPreferences.getBoolean("isSavedTabAd",true)

                if (!isAdOn){
                    selectTextToAudioTab();
                    binding.viewPager.setCurrentItem(2)
                } else {
                    AdManager.getInstance().show(this, AdDisplayAction(this, 2))                }
            }
            R.id.recordedVoice->{
                tm.u(v)
                tm.u(binding.changeVoice)
                tm.u(binding.textToAudio)
                tm.u(binding.all)
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_recorded_voice")

                var isAdOn= myPrf.sharedPreferences.getBoolean("isSavedTabAd",true)

                if (!isAdOn){
                    selectRecordedVoiceTab();
                    binding.viewPager.setCurrentItem(3)
                } else {
                    AdManager.getInstance().show(this, AdDisplayAction(this, 3))                }
            }
            // Clears the query, drops focus from the field and hides the keyboard using the
            // field's window token.
            R.id.search_img->{
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_screen_cross_search_btn")
                binding.searchFileEdt.setText("")
                binding.searchFileEdt.clearFocus()
                val imm: InputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm!!.hideSoftInputFromWindow(binding.searchFileEdt.windowToken, 0)

            }
            // Delegates to onBackPressed so leaving by this button behaves the same as the system
            // back key.
            R.id.back_btn ->{
                AnalyticsLogger.logEvent(this,"saved_files_screen","saved_files_back_btn")
                onBackPressed()
            }
            else->{
            }
        }
    }

    /**
     * The all tab's underline is recordingIndicator; each select method sets all four indicators
     * and all four label colours, so its result does not depend on which tab was selected before.
     */
    fun selectAllTab(){
        binding.recordingIndicator.setVisibility(View.VISIBLE)
        binding.changeVoiceIndicator.setVisibility(View.GONE)
        binding.textToAudioIndicator.setVisibility(View.GONE)
        binding.recordedVoiceIndicator.setVisibility(View.GONE)
        binding.changeVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.recordedVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.textToAudio.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.all.setTextColor(this.resources.getColor(R.color
            .app_color_blue) )
    }
    /**
     * Shows only changeVoiceIndicator and gives only the changeVoice label app_color_blue.
     */
    fun selectChangeVoiceTab(){
        binding.recordingIndicator.setVisibility(View.GONE)
        binding.changeVoiceIndicator.setVisibility(View.VISIBLE)
        binding.textToAudioIndicator.setVisibility(View.GONE)
        binding.recordedVoiceIndicator.setVisibility(View.GONE)
        binding.changeVoice.setTextColor(this.resources.getColor(R.color
            .app_color_blue) )
        binding.recordedVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.textToAudio.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.all.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
    }

    /**
     * Shows only recordedVoiceIndicator and colours only the recordedVoice label with
     * app_color_blue.
     */
    fun selectRecordedVoiceTab(){
        binding.recordingIndicator.setVisibility(View.GONE)
        binding.changeVoiceIndicator.setVisibility(View.GONE)
        binding.textToAudioIndicator.setVisibility(View.GONE)
        binding.recordedVoiceIndicator.setVisibility(View.VISIBLE)
        binding.changeVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.recordedVoice.setTextColor(this.resources.getColor(R.color
            .app_color_blue) )
        binding.textToAudio.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.all.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
    }

    /**
     * Shows only textToAudioIndicator and colours only the textToAudio label with app_color_blue;
     * the other labels get app_color_dark_blue.
     */
    fun selectTextToAudioTab(){
        binding.recordingIndicator.setVisibility(View.GONE)
        binding.changeVoiceIndicator.setVisibility(View.GONE)
        binding.textToAudioIndicator.setVisibility(View.VISIBLE)
        binding.recordedVoiceIndicator.setVisibility(View.GONE)
        binding.changeVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.recordedVoice.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
        binding.textToAudio.setTextColor(this.resources.getColor(R.color
            .app_color_blue) )
        binding.all.setTextColor(this.resources.getColor(R.color
            .app_color_dark_blue) )
    }
}
