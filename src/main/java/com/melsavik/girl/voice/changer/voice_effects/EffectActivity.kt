/*
 * Plays an audio file, given by path in the launching intent, through a BASS stream chain and
 * applies a chosen effect's pitch, tempo, echo, speed, volume and other settings. From there the
 * user can save, export, share or set the processed result as a ringtone. onCreate binds the
 * layout by hand and, for an existing file, calls loadEffects, which either starts a background
 * load of the effect list or builds the grid, initialises BASS and the player, and plays the
 * selected effect through togglePlayback. The selection is shared through
 * EffectAdapter.selectedIndex and the companion flags. initBass must run before initPlayer, and
 * the player must exist before togglePlayback is called. Leaving goes through showBackDialog and
 * releaseAndExit, which free BASS and can delete the input file.
 */
package com.melsavik.girl.voice.changer.voice_effects

import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import listeners.SearchFocusChangeListener
import listeners.SearchTextWatcher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.ss
import com.un4seen.bass.BASS
import com.un4seen.bass.BASS_FX
import com.melsavik.girl.voice.changer.HomeScreenActivity
import com.melsavik.girl.voice.changer.R

import androidx.core.content.res.ResourcesCompat

import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.UUID

import androidx.viewbinding.ViewBindings

import com.google.android.gms.ads.AdRequest

import m9.AdCallback
import base.BaseActivity
import m9.DialogCloseListener
import m9.EffectAdapter
import m9.EffectSpanSizeLookup
import m9.GoBackNoListener
import m9.GoBackYesListener
import m9.NoInternetRetryListener
import m9.RenameCancelListener
import m9.RenameConfirmListener
import m9.RewardCancelListener
import m9.RewardConfirmListener
import m9.RingtoneCancelListener
import m9.RingtoneConfirmListener
import m9.RingtoneMenuListener
import m9.SaveAction
import m9.SaveMenuListener
import m9.SeekBarListener
import m9.ShareMenuListener

import n9.BassPlayer

import pa.PrefManager

import s4.EffectsLoadTask

import u6.KeyboardUtils

import x5.ActivityEffectsBinding

import x8.AdManager
import x8.RewardAdCallback
import x8.RewardListener

import l9.RecordingsStore
import m7.AppState
import android.text.TextUtils
import q9.EffectItem
import t4.EffectItemBinding
import analytics.AnalyticsLogger
import h2.EffectsLoadListener
import l7.ActionCallback
import w2.PlaybackCallback
import common.ClickEnableRunnable

/**
 * Acts as the click listener for every button it wires, as the adapter's AdCallback and as the
 * RewardListener passed to AdManager.showRewardedAd, so ad results come back through
 * onRewardedAdRequest.
 */
class EffectActivity : BaseActivity(), View.OnClickListener, AdCallback, RewardListener {
    /**
     * Set in onCreate and used with !! when the search field is cleared, so it must be set before
     * any search click.
     */
    var inputMethodManager: InputMethodManager? = null
    /**
     * Assigned in onCreate just before loadEffects can run; touching it earlier throws an
     * uninitialized-property exception.
     */
    lateinit var effectRecyclerView: RecyclerView
    /**
     * Null until initPlayer runs for a non-empty audioPath; togglePlayback dereferences it with
     * !!, so playback must not be requested before that.
     */
    var player: BassPlayer? = null
    /**
     * Comes from AppState with the effects and is passed to the adapter with !!, so it must be
     * non-null whenever effects is non-empty.
     */
    var effectGroups: ArrayList<EffectItem>? = null
    var adapter: EffectAdapter? = null
    /**
     * Indexed by EffectAdapter.selectedIndex throughout; null or empty makes loadEffects start the
     * background load instead of showing the list.
     */
    var effects: ArrayList<EffectItem>? = null
    /**
     * Read from the intent extra "KEY_PATH_AUDIO"; releaseAndExit and showRenameDialog use it with
     * !!.
     */
    var audioPath: String? = null
    /**
     * Filled by saveEffectFile and exportEffectFile as "voice_" plus whole epoch seconds plus
     * ".wav"; 1234 seconds gives "voice_1234.wav".
     */
    var outputFileName: String? = null
    /**
     * When true, showBackDialog releases BASS and finishes at once instead of asking.
     */
    var exitConfirmed: Boolean = false
    lateinit var prefManager: PrefManager
    lateinit var binding: ActivityEffectsBinding
    /**
     * Builds the screen, reads the input path and decides whether effects load or the back dialog
     * opens.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_effects)
        // Resets the shared selection so the first effect is the one played when the list loads.
        EffectAdapter.selectedIndex = 0
        // Opens the keyboard with the screen and resizes the window for it, so the search field
        // stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // The layout is bound by hand; a missing view aborts with its resource name
        fun missingView(parent: View, id: Int): NullPointerException =
            NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))

        // Inflated without a parent; each required child is looked up by id, and the item row's
        // children are searched inside original_file rather than the root.
        val rootView = layoutInflater.inflate(R.layout.activity_effects, null, false)
        val backButton = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.back_btn)
            ?: throw missingView(rootView, R.id.back_btn)
        val bannerAdView = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.banner_adView)
            ?: throw missingView(rootView, R.id.banner_adView)
        val effectList = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.effect_list)
            ?: throw missingView(rootView, R.id.effect_list)
        val fileEnd = ViewBindings.findChildViewById<TextView>(rootView, R.id.file_end)
            ?: throw missingView(rootView, R.id.file_end)
        val headerTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.header_title)
            ?: throw missingView(rootView, R.id.header_title)
        val listLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.listLayout)
            ?: throw missingView(rootView, R.id.listLayout)
        val originalFileView = ViewBindings.findChildViewById<View>(rootView, R.id.original_file)
            ?: throw missingView(rootView, R.id.original_file)
        val card = ViewBindings.findChildViewById<ConstraintLayout>(originalFileView, R.id.card)
            ?: throw missingView(originalFileView, R.id.card)
        val downloadEffect = ViewBindings.findChildViewById<AppCompatImageView>(originalFileView, R.id.download_effect)
            ?: throw missingView(originalFileView, R.id.download_effect)
        val effectImage = ViewBindings.findChildViewById<ImageView>(originalFileView, R.id.effect_image)
            ?: throw missingView(originalFileView, R.id.effect_image)
        val effectText = ViewBindings.findChildViewById<TextView>(originalFileView, R.id.effectText)
            ?: throw missingView(originalFileView, R.id.effectText)
        val menuBtn = ViewBindings.findChildViewById<AppCompatImageView>(originalFileView, R.id.menu_btn)
            ?: throw missingView(originalFileView, R.id.menu_btn)
        val playEffect = ViewBindings.findChildViewById<AppCompatImageView>(originalFileView, R.id.play_effect)
            ?: throw missingView(originalFileView, R.id.play_effect)
        val seekbar = ViewBindings.findChildViewById<SeekBar>(originalFileView, R.id.seekbar_update)
            ?: throw missingView(originalFileView, R.id.seekbar_update)
        // The cast requires the original_file row's root to be a ConstraintLayout; any other root
        // type throws ClassCastException here.
        val originalFile = EffectItemBinding(
            originalFileView as ConstraintLayout,
            card, downloadEffect, effectImage, effectText, menuBtn, playEffect, seekbar
        )
        val searchEditText = ViewBindings.findChildViewById<EditText>(rootView, R.id.search_file_edt)
            ?: throw missingView(rootView, R.id.search_file_edt)
        val searchImage = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.search_img)
            ?: throw missingView(rootView, R.id.search_img)
        val searchImageIcon = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.search_img_icon)
            ?: throw missingView(rootView, R.id.search_img_icon)
        val searchLayout = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.search_layout)
            ?: throw missingView(rootView, R.id.search_layout)
        // The trailing 4 is passed through unchanged with the views.
        binding = ActivityEffectsBinding(
            rootView as ConstraintLayout, backButton,
            bannerAdView, effectList, fileEnd, headerTitle, listLayout,
            originalFile, searchEditText, searchImage, searchImageIcon, searchLayout, 4
        )
        // From here on findViewById searches this bound tree, which is why effectRecyclerView can
        // be looked up below.
        setContentView(binding.root)
        AnalyticsLogger.logEvent(this, "effect_screen", "effect_screen")
        prefManager = PrefManager.getInstance(this)
        inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        val isPremiumVersion = AppState.isPro(this)
        // A true isPro loads the banner into its container; false hides the container entirely.
        if (isPremiumVersion) {
            AppState(this, 16).loadBanner(binding.bannerAdView)
        } else {
            binding.bannerAdView.visibility = View.GONE
        }

        binding.searchImage.setOnClickListener(this)
        binding.originalFile.playEffect.setOnClickListener(this)
        binding.originalFile.downloadEffect.setOnClickListener(this)
        binding.searchEditText.onFocusChangeListener = SearchFocusChangeListener(1, this)
        val intent = intent
        // The extra may be absent; then audioPath stays null and the row text keeps its layout
        // default. A path such as "/x/rec/a.mp3" shows as "a.mp3".
        if (intent != null) {
            audioPath = intent.getStringExtra("KEY_PATH_AUDIO")
            if (audioPath != null) {
                binding.originalFile.effectText.text = File(audioPath!!).name
            }
        }
        binding.backButton.setOnClickListener(this)
        binding.originalFile.menuBtn.setOnClickListener(this)
        binding.searchEditText.addTextChangedListener(SearchTextWatcher(13, this))
        effectRecyclerView = findViewById(R.id.effect_list)
        // Only a path naming an existing regular file goes on to loadEffects; an empty path or a
        // missing file, or a path naming a directory, leads to the back dialog.
        if (!TextUtils.isEmpty(audioPath)) {
            val sampleFile = File(audioPath!!)
            if (sampleFile.exists() && sampleFile.isFile) {
                loadEffects()
            } else {
                val centeredToast = Toast.makeText(
                    this@EffectActivity,
                    "File not found exception",
                    Toast.LENGTH_SHORT
                )
                centeredToast.setGravity(
                    Gravity.CENTER,
                    0,
                    0
                )
                centeredToast.show()
                showBackDialog()
            }
        } else {
            showBackDialog()
        }
    }

    /**
     * Either exits at once when exitConfirmed is set, or shows a confirm dialog whose listeners
     * take over the decision.
     */
    fun showBackDialog() {
        if (exitConfirmed) {
            releaseAndExit()
            finish()
        } else {
            try {
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                Objects.requireNonNull(dialog.window)?.setGravity(Gravity.BOTTOM)
                // Not cancelable, so the dialog closes only through its yes or no button.
                dialog.setCancelable(false)
                dialog.setContentView(R.layout.go_back_layout)
                dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val btnNo: TextView = dialog.findViewById(R.id.no_btn)
                val btnYes: TextView = dialog.findViewById(R.id.yes_btn)
                btnYes.setOnClickListener(GoBackYesListener(this, dialog))
                btnNo.setOnClickListener(GoBackNoListener(this, dialog))
                // Copies the window's current attributes and widens them to full width with
                // wrapped height; every dialog in this class repeats this step after setting its
                // content.
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(dialog.window!!.attributes)
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = layoutParams
                dialog.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Guards initBass so BASS is set up at most once while it stays true.
     */
    var bassInitialized = false
    fun initBass() {
        if (bassInitialized) {
            return
        }
        // The flag is raised before the call and dropped again on failure, so a failed BASS_Init
        // can be retried on the next call.
        bassInitialized = true
        // Initialises output at a 44100 Hz sample rate; on failure no plugin is loaded.
        if (!BASS.BASS_Init(-1, 44100, 0)) {
            bassInitialized = false
            return
        }
        // Plugins are loaded by absolute path from the app's native library directory. Their
        // return values are not checked, and exceptions are swallowed, so a missing plugin does
        // not stop setup.
        val pluginDir = applicationInfo.nativeLibraryDir
        try {
            BASS.BASS_PluginLoad("$pluginDir/libbass_fx.so", 0)
            BASS.BASS_PluginLoad("$pluginDir/libbassmix.so", 0)
            BASS.BASS_PluginLoad("$pluginDir/libbasswv.so", 0)
        } catch (ignored: Exception) {
        }
    }

    /**
     * Creates the BassPlayer for audioPath, builds its stream chain for supported extensions and
     * leaves the screen if nothing playable results.
     */
    fun initPlayer() {
        if (!TextUtils.isEmpty(audioPath)) {
            val bassPlayer = BassPlayer(audioPath!!)
            player = bassPlayer
            val path = bassPlayer.path
            val canPlay: Boolean
            if (!TextUtils.isEmpty(path)) {
                // The check is case-insensitive and on the suffix alone: "Song.MP3" passes,
                // "song.aac" fails.
                val lowerPath = path.lowercase(Locale.getDefault())
                if (lowerPath.endsWith("mp3")
                    || lowerPath.endsWith("wav")
                    || lowerPath.endsWith("ogg")
                    || lowerPath.endsWith("m4a")
                    || lowerPath.endsWith("awb")
                    || lowerPath.endsWith("opus")
                    || lowerPath.endsWith("oga")
                    || lowerPath.endsWith("flac")
                ) {
                    // Decoding stream, wrapped into a reverse stream and then a tempo stream
                    bassPlayer.streamHandle = 0
                    BASS.BASS_StreamFree(0)
                    if (!TextUtils.isEmpty(path)) {
                        // Offset 0 and length 0 open the whole file; a failure leaves the handle
                        // at 0.
                        bassPlayer.streamHandle = BASS.BASS_StreamCreateFile(bassPlayer.path, 0L, 0L, 2097152)
                        Log.d("DBMediaPlayer", "initMediadddd: " + bassPlayer.streamHandle)
                    }
                    // The stream chain is source, then reverse stream, then tempo stream, and each
                    // new handle replaces streamHandle. If any step fails, streamHandle ends up 0
                    // and canPlay below is false. Every later BASS call in
                    // togglePlayback therefore checks for a non-zero handle first.
                    val sourceHandle = bassPlayer.streamHandle
                    if (sourceHandle != 0) {
                        val reverseHandle = BASS_FX.BASS_FX_ReverseCreate(sourceHandle, 2.0f, 2097152)
                        bassPlayer.streamHandle = reverseHandle
                        if (reverseHandle != 0) {
                            BASS.BASS_ChannelGetInfo(reverseHandle, BASS.BASS_CHANNELINFO())
                            bassPlayer.streamHandle = BASS_FX.BASS_FX_TempoCreate(bassPlayer.streamHandle, 65536)
                            if (bassPlayer.streamHandle == 0) {
                                Exception("DBMediaPlayer Couldnt create a resampled stream!").printStackTrace()
                                BASS.BASS_StreamFree(reverseHandle)
                                BASS.BASS_StreamFree(sourceHandle)
                            }
                        } else {
                            Exception("DBMediaPlayer Couldnt create a resampled stream!").printStackTrace()
                            BASS.BASS_StreamFree(sourceHandle)
                        }
                    } else {
                        Exception("DBMediaPlayer Couldnt create a resampled stream!").printStackTrace()
                        BASS.BASS_StreamFree(bassPlayer.streamHandle)
                    }
                    canPlay = bassPlayer.streamHandle != 0
                } else {
                    Exception("DBMidiPlayer:can not support file format").printStackTrace()
                    canPlay = false
                }
            } else {
                canPlay = false
            }
            // On failure the user sees a centred toast and onBackPressed is called.
            if (!canPlay) {
                val centeredToast = Toast.makeText(
                    this,
                    getString(R.string.this_file_format_not_suported),
                    Toast.LENGTH_SHORT
                )
                centeredToast.setGravity(
                    Gravity.CENTER,
                    0,
                    0
                )
                centeredToast.show()
                onBackPressed()
            }
            // Runs even after an unplayable file, so the player is still assigned and gets its
            // callback.
            player!!.playbackCallback = PlaybackCallback(29, this)
        }
    }

    /**
     * Releases the player and BASS, may delete the input file, then refreshes AppState.
     */
    fun releaseAndExit() {
        try {
            if (player != null) {
                player!!.release()
            }
            // Plugins and the BASS device are released here, but bassInitialized is left
            // unchanged.
            BASS.BASS_PluginFree(0)
            BASS.BASS_Free()
            // A null audioPath throws here; the outer catch prints it, and the AppState refresh
            // below is skipped.
            val audioFile = File(audioPath!!)
            var isFileDelete = false
            // The input file is deleted only when not in file-list mode. Below Q it is deleted
            // directly. From Q on, it is deleted too, then the MediaStore row that still names its
            // path, if any. super.onBackPressed skips this class's back handling and runs only
            // after a successful delete.
            if (!HomeScreenActivity.isFileListMode) {
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        isFileDelete = audioFile.delete()
                        if (isFileDelete) {
                            super.onBackPressed()
                        }
                    } else {
                        isFileDelete = audioFile.delete()
                        // The file is already deleted by this point. getMediaUri therefore returns
                        // either an existing row for the path or null, because it only inserts
                        // rows for files that still exist.
                        val mediaUri = getMediaUri(this, audioFile)
                        if (mediaUri != null) {
                            val res = contentResolver.delete(mediaUri, null, null)
                            if (res > 0) {
                                super.onBackPressed()
                            }
                        } else if (isFileDelete) {
                            super.onBackPressed()
                        }
                    }
                } catch (ignored: Exception) {
                }
            }
            // Refreshes shared state after every run that gets past the file lookup, whether or
            // not anything was deleted.
            AppState.getInstance().refresh()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses the cached effect lists when present; otherwise hands loading to a background task and
     * returns without playing.
     */
    fun loadEffects() {
        effects = AppState.getInstance().effectListNew
        effectGroups = AppState.getInstance().effectGroupListNew
        if (effects == null || effects!!.size <= 0) {
            // The listener carries an ActionCallback bound to this activity, so completion is
            // reported back here.
            val loadListener = EffectsLoadListener(this, ActionCallback(28, this))
            val effectsLoadTask = EffectsLoadTask(loadListener)
            effectsLoadTask.execute()
        } else {
            // A single-span grid: each row spans one column unless EffectSpanSizeLookup returns
            // otherwise.
            val horizontalLayoutManagaer =
                GridLayoutManager(this, 1)
            effectRecyclerView.layoutManager = horizontalLayoutManagaer
            adapter = EffectAdapter(
                effects!!,
                effectGroups!!, this
            )
            adapter!!.adCallback = this
            effectRecyclerView.adapter = adapter
            horizontalLayoutManagaer.spanSizeLookup = EffectSpanSizeLookup()
            // Setup errors are printed so the list still shows even when BASS or the player cannot
            // start.
            try {
                initBass()
                initPlayer()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The row shows the pause icon and seek bar before playback starts, matching the
            // playing state togglePlayback sets.
            isPaused = false
            binding.originalFile.playEffect
                .setImageDrawable(getDrawable(R.drawable.round_pouse_icon))
            binding.originalFile.seekbar.visibility = View.VISIBLE
            if (effects != null) {
                // With the selection reset in onCreate this is effects[0], played with status true
                // so togglePlayback leaves the icon set above.
                val effectModel = effects!![EffectAdapter.selectedIndex]
                togglePlayback(effectModel, true)
            }
        }
    }

    /**
     * Exports the selected effect when the ad was earned or the effect is unlocked; otherwise it
     * tries to load a rewarded ad, or offers a retry when offline.
     */
    override fun onRewardedAdRequest(adState: Boolean) {
        // adState true or a lockState of 0 allows export; for example, a locked effect (lockState
        // 1) with adState false goes to the network branch.
        if (effects != null && (adState || effects!![EffectAdapter.selectedIndex].lockState == 0)) {
            // Play mode 0 is set just before export; the download button sets 1 before showing the
            // ad.
            PrefManager.setPlayMode(0)
            exportEffectFile(effects!![EffectAdapter.selectedIndex])
        } else {
            val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
            // Uses activeNetworkInfo; a null value counts as offline.
            val activeNetwork = connectivityManager.activeNetworkInfo

            // if internet is connected the state is true otherwise it is false.
            val isConnected = activeNetwork != null && activeNetwork.isConnected
            if (isConnected) {
                val adRequest = AdRequest.Builder().build()
                ss.a(
                    this, getString(R.string.rewarded_video_ad_id), adRequest,
                    RewardAdCallback()
                )
                AdManager.getInstance().loadRewardedAd(this)
            } else {
                // Cancelable, unlike the back dialog: no closes it, and yes hands the activity to
                // NoInternetRetryListener.
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(true)
                dialog.setContentView(R.layout.no_iternet_layout)
                val window = dialog.window
                Objects.requireNonNull(window)
                    ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val btnYes: TextView = dialog.findViewById(R.id.yes_btn)
                val btnNo: TextView = dialog.findViewById(R.id.no_btn)
                btnNo.setOnClickListener(DialogCloseListener(dialog))
                btnYes.setOnClickListener(NoInternetRetryListener(this, dialog))
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(dialog.window!!.attributes)
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                dialog.window!!.attributes = layoutParams
                dialog.show()
            }
        }
    }

    /**
     * Dispatches on the clicked view's id; ids not listed here do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.back_btn -> {
                // The button is made unclickable, and a ClickEnableRunnable for it is posted to the
                // main looper after 1000 ms. Rapid taps then open only one dialog.
                v.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(v, 0), 1000)
                AnalyticsLogger.logEvent(
                    this@EffectActivity,
                    "effect_screen",
                    "effect_screen_back_btn"
                )
                showBackDialog()
            }
            // The search image clears the search: the adapter's search flag is dropped first, then
            // emptying the text notifies SearchTextWatcher.
            R.id.search_img -> {
                EffectAdapter.isSearching = false
                AnalyticsLogger.logEvent(
                    this@EffectActivity,
                    "effect_screen",
                    "effect_screen_search_cross_btn"
                )
                val searchEditText = binding.searchEditText
                searchEditText.setText("")
                searchEditText.clearFocus()
                // The keyboard is hidden only while the field is on screen, since hiding needs its
                // window token.
                if (searchEditText.isShown) {
                    inputMethodManager!!.hideSoftInputFromWindow(searchEditText.windowToken, 0)
                }
            }
            // Play toggles: the UI is first set to the playing look, and togglePlayback flips
            // effect.isPlaying, so an effect already playing is paused and the icon returns to
            // play.
            R.id.play_effect -> {
                AnalyticsLogger.logEvent(
                    this@EffectActivity,
                    "effect_screen",
                    "effect_screen_play_btn"
                )
                isPaused = false
                binding.originalFile.playEffect
                    .setImageDrawable(getDrawable(R.drawable.round_pouse_icon))
                binding.originalFile.seekbar.visibility = View.VISIBLE
                if (effects != null) {
                    val effectModel = effects!![EffectAdapter.selectedIndex]
                    togglePlayback(effectModel, true)
                }
            }
            // Saving a locked effect goes through a reward dialog; anything else goes straight to
            // AdManager, whose result arrives at onRewardedAdRequest.
            R.id.download_effect -> {
                v.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(v, 0), 1000)
                // The button was already disabled above, but the posted ClickEnableRunnable still runs
                // after 1000 ms. An early return here does not leave it dead.
                if (effects == null) {
                    return
                }
                AnalyticsLogger.logEvent(
                    this@EffectActivity,
                    "effect_screen",
                    "download_effect"
                )
                PrefManager.setPlayMode(1)
                // The "isRewarded" preference counts as true when it is missing, so a locked
                // effect (lockState 1) shows the dialog unless the preference is stored as false.
                if (PrefManager.preferences.getBoolean(
                        "isRewarded",
                        true
                    ) && effects!![EffectAdapter.selectedIndex].lockState == 1
                ) {
                    val effectRewarded = effects!![EffectAdapter.selectedIndex]
                    val dialog = Dialog(this)
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.setCancelable(true)
                    dialog.setContentView(R.layout.rewarded_layout)
                    val window = dialog.window
                    Objects.requireNonNull(window)
                        ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    val btnYes: TextView = dialog.findViewById(R.id.yes_btn)
                    val btnNo: ImageView = dialog.findViewById(R.id.no_btn)
                    val imageView: ImageView = dialog.findViewById(R.id.icon)
                    val assetManager = this@EffectActivity.assets
                    try {
                        // The effect's icon is read from assets, and use closes the stream; an
                        // IOException is swallowed and the dialog keeps its layout icon.
                        assetManager.open(effectRewarded.iconPath).use { iconStream ->
                            val bitmap = BitmapFactory.decodeStream(iconStream)
                            imageView.setImageBitmap(bitmap)
                        }
                    } catch (e: IOException) {
                    }
                    // Cancel and confirm listeners get the dialog so they can close it; confirm
                    // also receives the effect chosen when the dialog opened.
                    btnNo.setOnClickListener(RewardCancelListener(this, dialog))
                    btnYes.setOnClickListener(
                        RewardConfirmListener(
                            this@EffectActivity,
                            effectRewarded,
                            dialog
                        )
                    )
                    val layoutParams = WindowManager.LayoutParams()
                    layoutParams.copyFrom(dialog.window!!.attributes)
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                    layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                    dialog.window!!.attributes = layoutParams
                    dialog.show()
                } else {
                    // Passes this as both context and RewardListener.
                    AdManager.getInstance().showRewardedAd(this, this)
                }
            }
            // Opens the save, ringtone and share menu for the original recording row.
            R.id.menu_btn -> {
                menuOpen = true
                val buttonLocation = IntArray(2)
                v.getLocationOnScreen(buttonLocation)
                val pwindoPoint =
                    Point()
                pwindoPoint.x = buttonLocation[0]
                pwindoPoint.y = buttonLocation[1]
                val effectAdapter = adapter!!
                // The menu always acts on the first effect in the list, whatever is selected.
                val firstEffect = effects!![0]
                val menuContext = effectAdapter.context
                val popupWindow = PopupWindow(menuContext)
                popupWindow.setBackgroundDrawable(null)
                val menuView = (menuContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                    .inflate(R.layout.menu_layout, null)
                val saveBtn: TextView = menuView.findViewById(R.id.save_btn)
                val setRingtoneBtn: TextView = menuView.findViewById(R.id.set_ringtone_btn)
                val shareBtn: TextView = menuView.findViewById(R.id.share_btn)
                saveBtn.setOnClickListener(SaveMenuListener(effectAdapter, firstEffect, popupWindow))
                setRingtoneBtn.setOnClickListener(RingtoneMenuListener(effectAdapter, firstEffect, popupWindow))
                shareBtn.setOnClickListener(ShareMenuListener(effectAdapter, firstEffect, popupWindow))
                popupWindow.isFocusable = true
                popupWindow.width = FrameLayout.LayoutParams.WRAP_CONTENT
                popupWindow.height = FrameLayout.LayoutParams.WRAP_CONTENT
                popupWindow.contentView = menuView
                popupWindow.setBackgroundDrawable(BitmapDrawable())
                // Placed 20 px left of and 50 px below the button's top-left screen point; a
                // button at (300, 800) gives (280, 850).
                popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, pwindoPoint.x - 20, pwindoPoint.y + 50)
                popupWindow.showAsDropDown(
                    binding.originalFile.menuBtn,
                    -40,
                    0
                )
            }
        }
    }

    /**
     * Leaving the screen pauses playback and resets the row icon to play; nothing happens when no
     * player was built.
     */
    override fun onPause() {
        super.onPause()
        if (player != null) {
            stopPlayer()
            binding.originalFile.playEffect
                .setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.round_play_botton, null))
        }
    }

    /**
     * A null effect only shows a toast; otherwise playback stops, a default output name is set and
     * the rename dialog opens with a SaveAction in mode 0.
     */
    fun saveEffectFile(effect: EffectItem?) {
        if (effect == null) {
            Toast.makeText(this, "please select voice", Toast.LENGTH_SHORT).show()
            return
        }
        if (player != null) {
            stopPlayer()
        }
        val timeInSeconds = System.currentTimeMillis() / 1000
        outputFileName = "voice_" + timeInSeconds.toString() + ".wav"
        showRenameDialog(
            SaveAction(
                this,
                effect,
                0
            )
        )
    }

    /**
     * Same steps as saveEffectFile, but the SaveAction carries mode 2; onRewardedAdRequest calls
     * this after an ad was earned or for an unlocked effect.
     */
    fun exportEffectFile(effect: EffectItem?) {
        if (effect == null) {
            Toast.makeText(this, "please select voice", Toast.LENGTH_SHORT).show()
            return
        }
        if (player != null) {
            stopPlayer()
        }

        val timeInSeconds = System.currentTimeMillis() / 1000
        outputFileName = "voice_" + timeInSeconds.toString() + ".wav"
        showRenameDialog(
            SaveAction(
                this,
                effect,
                2
            )
        )
    }

    /**
     * Asks whether to set the given output file as ringtone; the dialog keeps Dialog's default
     * cancelable setting, so back or an outside touch also closes it.
     */
    fun showSetRingtoneDialog(outputFileName: String) {
        val dialog = Dialog(this)
        val window = dialog.window
        // The no-title feature is requested on the window before setContentView, since window
        // features must be requested before content is added.
        Objects.requireNonNull(window)?.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.setContentView(R.layout.set_ringtone_dialog)
        val btnYes: TextView = dialog.findViewById(R.id.yes_btn)
        val btnNo: TextView = dialog.findViewById(R.id.no_btn)
        btnYes.setOnClickListener(RingtoneConfirmListener(this, outputFileName, dialog))
        btnNo.setOnClickListener(RingtoneCancelListener(dialog))
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParams
        dialog.show()
    }

    /**
     * The back key always opens the back dialog and is consumed, so the system never finishes the
     * activity directly; all other keys go to the superclass.
     */
    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                showBackDialog()
                return true
            }
            else -> super.onKeyDown(keyCode, keyEvent)
        }

    }

    /**
     * Binds the player to the row's seek bar and icon, then either pauses a playing effect or
     * applies the effect's settings and starts the stream. A null effect throws at effect!!.
     */
    fun togglePlayback(effect: EffectItem?, status: Boolean) {
        val itemBinding = binding.originalFile
        val seekBar = itemBinding.seekbar as SeekBar
        val playIcon = itemBinding.playEffect
        player!!.seekBar = seekBar
        player!!.seekIcon = playIcon
        player!!.context = this
        // A new SeekBarListener is attached on every call, replacing the previous one.
        seekBar.setOnSeekBarChangeListener(
            SeekBarListener(
                this,
                3
            )
        ) // seek action
        // status false is the path for calls that did not already set the playing UI, so the pause
        // icon and seek bar are set here.
        if (!status) {
            binding.originalFile.playEffect.setImageDrawable(
                ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.round_pouse_icon,
                    null
                )
            )
            binding.originalFile.seekbar.visibility = View.VISIBLE
        }
        KeyboardUtils.hideKeyboard(this, binding.searchEditText)
        // isPlaying on the effect object is the toggle state: true pauses and marks isPaused,
        // false applies settings and plays.
        if (effect!!.isPlaying) {
            effect.isPlaying = false
            if (player != null) {
                binding.originalFile.playEffect.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.round_play_botton,
                        null
                    )
                )
                player!!.pause()
                isPaused = true
            }
        } else {
            val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
            val device_volume_is_off =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0 // check if volumen set in 0
            // A muted music stream only triggers a toast; playback still proceeds.
            if (device_volume_is_off) {
                Toast.makeText(this, R.string.keep_your_device_s_volume_up, Toast.LENGTH_SHORT)
                    .show()
            }
            AppState.getInstance().refresh()
            effect.isPlaying = true
            isPaused = false
            if (player != null) {
                player!!.setLoop(effect.loop)
                // pitch
                if (player!!.streamHandle != 0) {
                    BASS.BASS_ChannelSetAttribute(player!!.streamHandle, 65537, effect.pitch.toFloat())
                }
                // tempo
                if (player!!.streamHandle != 0) {
                    BASS.BASS_ChannelSetAttribute(player!!.streamHandle, 65536, effect.tempo)
                }
                player!!.setEcho(effect.echo)
                player!!.setSpeed(effect.speed)
                player!!.setVolume(effect.volume)
                val effectName = effect.name
                // matches needs the whole name to equal the pattern, so "Police cop" applies this
                // extra attribute and "Police cop 2" does not.
                if (effectName.matches(Regex("Police cop"))) {
                    if (player!!.streamHandle != 0) {
                        BASS.BASS_ChannelSetAttribute(player!!.streamHandle, 2, effect.channelVolume)
                    }
                }
                // Fan manages its own chorus: the FX handle is created once, stored on the player
                // and reused, then removed and reset to 0 when chorus is off.
                if (effectName.matches(Regex("Fan"))) {
                    val fanPlayer = player!!
                    val chorusOn = effect.chorus
                    val handle = fanPlayer.streamHandle
                    if (handle != 0) {
                        if (chorusOn) {
                            if (fanPlayer.chorusHandle == 0) {
                                fanPlayer.chorusHandle = BASS.BASS_ChannelSetFX(handle, 0, 1)
                            }
                            if (fanPlayer.chorusHandle != 0) {
                                // Fixed chorus parameters, applied on every play while chorus is
                                // on.
                                val chorus = BASS.BASS_DX8_CHORUS()
                                chorus.fWetDryMix = 50.0f
                                chorus.fDepth = 25.0f
                                chorus.fFeedback = 20.0f
                                chorus.fFrequency = 1.1f
                                chorus.fDelay = 66.0f
                                chorus.lWaveform = 0
                                BASS.BASS_FXSetParameters(fanPlayer.chorusHandle, chorus)
                            }
                        } else {
                            val fxHandle = fanPlayer.chorusHandle
                            if (fxHandle != 0) {
                                BASS.BASS_ChannelRemoveFX(handle, fxHandle)
                                fanPlayer.chorusHandle = 0
                            }
                        }
                    }
                }
                // BassPlayer's own chorus and stereo setters still run for every effect, Fan
                // included.
                player!!.setChorus(effect.chorus)
                player!!.setStereo(effect.stereo)

                // isLoaded is true only after a first play; a later play of a looping effect first
                // seeks to the current position.
                if (player!!.isLoaded && effect.loop) {
                    player!!.seek(player!!.position())
                }
                player!!.isLoaded = true
                // With restart set to false, BASS continues from the channel's current position
                // instead of the start; a zero handle skips playing and the icon change.
                if (player!!.streamHandle != 0) {
                    Log.d("DBMediaPlayer", "DBMediaPlayerdd: d" + player!!.streamHandle)
                    BASS.BASS_ChannelPlay(player!!.streamHandle, false)
                    player!!.seekIcon.setImageDrawable(
                        ResourcesCompat.getDrawable(player!!.context.resources, R.drawable.round_pouse_icon, null)
                    )
                }
                // The handler message is sent whenever a player exists, even when the stream
                // handle is 0.
                player!!.handler.sendEmptyMessage(0)
            }
        }
    }

    /**
     * Refreshes AppState on every call but pauses only a player that has played at least once.
     */
    fun stopPlayer() {
        AppState.getInstance().refresh()
        if (player != null && player!!.isLoaded) {
            player!!.pause()
        }
    }

    /**
     * Asks for an output name, pre-filled from the input file name, and passes the name with the
     * SaveAction to RenameConfirmListener.
     */
    fun showRenameDialog(action: SaveAction) {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the two buttons close it.
        dialog.setCancelable(false)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.setContentView(R.layout.custom_rename_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val originalName = File(audioPath!!).name
        val lastDotPos = originalName.lastIndexOf(".")
        var defaultNewName = originalName
        // A dot that is neither first nor last splits off the extension, and non-word characters
        // are stripped: "my rec.mp3" becomes "myrec". Names like "x." or ".hidden" are used whole,
        // symbols included.
        if (lastDotPos > 0 && lastDotPos < originalName.length - 1) {
            defaultNewName = originalName.substring(0, lastDotPos).replace(
                "\\W+".toRegex(), ""
            )
        }
        // The suffix is the day of month, an underscore and the time as hours, minutes and seconds
        // with no separators.
        defaultNewName +=
            SimpleDateFormat("dd_HHmmss", Locale.getDefault()).format(Date())
        val edittextName = dialog.findViewById<EditText>(R.id.edittext_name)
        edittextName.setText(defaultNewName)
        val btnNo: TextView = dialog.findViewById(R.id.no_btn)
        val btnYes: TextView = dialog.findViewById(R.id.yes_btn)
        btnYes.setOnClickListener(RenameConfirmListener(this, edittextName, dialog, action))
        btnNo.setOnClickListener(RenameCancelListener(this, edittextName, dialog))
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window!!.attributes)
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = layoutParams
        dialog.show()
    }

    /**
     * Resets the shared AdManager status whenever this screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdManager.status = 0
    }

    /**
     * These flags are shared by every instance: menuOpen is raised when the row menu opens, and
     * isPaused follows the last play or pause.
     */
    companion object {
        var menuOpen = false
        var isPaused = false
        /**
         * Returns the content URI of the MediaStore audio row whose file path equals the file's
         * absolute path. When there is none and the file exists, a row is inserted; when the file
         * is missing, it returns null.
         */
        fun getMediaUri(context: Context, file: File): Uri? {
            val uri: Uri?
            val path = file.absolutePath
            val projection = arrayOf(
                MediaStore.Audio.Media._ID
            )

            // Match on the file path
            val selection = MediaStore.Audio.Media.DATA + "=? "
            val selectionArgs = arrayOf(
                path
            )

            // Query for the ID of the media matching the file path
            val queryUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
            val contentResolver = context.contentResolver
            val cursor = contentResolver.query(queryUri, projection,
                selection, selectionArgs, null)
            // Only the first matching row is used; its id is appended to the external audio URI.
            if (cursor != null && cursor.moveToFirst()) {
                // We found the ID.
                val id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID))
                uri =
                    Uri.withAppendedPath(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "" + id)
                cursor.close()
                return uri
            }
            // Also closes a cursor that came back empty.
            cursor?.close()
            // File not found in media store DB
            if (file.exists()) {
                // From Q on, the new row gets the file name, the fixed "audio/m4a" type and a
                // relative path under DCIM with a random UUID folder. It is inserted as pending,
                // then updated to not pending.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val insertedUri: Uri?
                    val addUri =
                        MediaStore.Audio.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
                    val resolver = context.contentResolver
                    val mContentValues = ContentValues()

                    mContentValues.put(
                        MediaStore.Audio.Media.DISPLAY_NAME,
                        file.name
                    )
                    mContentValues.put(
                        MediaStore.Audio.Media.MIME_TYPE,
                        "audio/m4a"
                    )
                    mContentValues.put(
                        MediaStore.Audio.Media.RELATIVE_PATH,
                        "DCIM/" + UUID.randomUUID().toString()
                    )
                    mContentValues.put(
                        MediaStore.Audio.Media.IS_PENDING,
                        1
                    )
                    insertedUri = resolver.insert(addUri, mContentValues)
                    mContentValues.clear()
                    mContentValues.put(
                        MediaStore.Audio.Media.IS_PENDING,
                        0
                    )
                    // A failed insert yields null; the update is skipped and null is returned.
                    insertedUri?.let { resolver.update(it, mContentValues, null, null) }
                    return insertedUri
                }
                // Below Q the row is inserted with only its DATA path.
                val values = ContentValues()
                values.put(MediaStore.Audio.Media.DATA, path)
                return context.contentResolver.insert(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            }
            return null
        }

        /**
         * Returns the recordings directory's absolute path and creates it first when missing; the
         * result of mkdirs is not checked.
         */
        fun getRecordingsDir(): String {
            val dir = RecordingsStore.directory
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir.absolutePath
        }
    }

    /**
     * Adds the file to MediaStore as a ringtone and sets it as the default ringtone, then shows a
     * toast.
     */
    fun saveAsRingtone(file: File) {
        val values = ContentValues()
        values.put(MediaStore.MediaColumns.TITLE, file.name)
        // The MIME type comes from the file extension and may be null when the extension is
        // unknown. Only Q and later copy the file into a new MediaStore row and make it the
        // default ringtone; when the row or the copy fails, nothing is set and no toast shows.
        val extension = MimeTypeMap.getFileExtensionFromUrl(file.absolutePath)
        val mimeType: String? = if (extension != null) {
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else {
            null
        }
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        values.put(MediaStore.MediaColumns.SIZE, file.length())
        values.put(MediaStore.Audio.AudioColumns.ARTIST, getString(R.string.app_name))
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val uri: Uri? =
                this.contentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values)
            try {
                // A null insert result throws at !!, and the outer catch returns before any
                // ringtone is set.
                this.contentResolver.openOutputStream((uri)!!).use { out ->
                    val size = file.length().toInt()
                    val ringtoneBytes = ByteArray(size)
                    try {
                        val buf = BufferedInputStream(
                            FileInputStream(file)
                        )
                        buf.read(ringtoneBytes, 0, size)
                        buf.close()
                        out!!.write(ringtoneBytes)
                        out.close()
                        out.flush()
                    } catch (ignored: IOException) {
                        return
                    }
                }
            } catch (ignored: Exception) {
                return
            }
            // Reached only after the copy completes without an exception.
            RingtoneManager.setActualDefaultRingtoneUri(
                applicationContext, RingtoneManager.TYPE_RINGTONE,
                uri
            )
            Toast.makeText(this, "Ringtone set", Toast.LENGTH_SHORT).show()
        }
    }
}
