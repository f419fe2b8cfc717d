/*
 * Runs the app's home screen, where the four feature cards and the side drawer items all route
 * through a single onClick. That handler logs an analytics event, briefly disables the tapped
 * view, and then either opens something directly or, for the cards, checks storage or media-audio
 * permission. If permission is already held, the card shows an ad through AdManager with a
 * listener for that feature. If not, it requests permission with a request code for that card, and
 * onRequestPermissionsResult maps that code back to the matching listener. A stored count of
 * denials, shared by all cards, switches from the system prompt to a custom permission dialog
 * after two denials, and canRequestPermission blocks repeat ad launches until the activity is
 * started or resumed again.
 */
package com.melsavik.girl.voice.changer

import android.Manifest
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import analytics.AnalyticsLogger

import com.melsavik.girl.voice.changer.introslide.IntroSilder

import savedfiles.SavedFilesPermissionListener

import tts.TextToSpeechRewardListener

import pa.PrefManager

import base.BaseActivity
import common.ClickEnableRunnable
import common.DialogCloseListener
import common.DialogDismissListener
import common.FileRewardListener
import common.ModeRewardListener
import common.RateUsSwitchListener
import common.RateUsYesListener

import permissions.PermissionHelper

import x8.AdManager

import rating.RateUsDialogState

import nativead.NativeAdLoader

import share.ShareTextProvider

import recording.RecordPermissionListener

import texttospeech.TextToSpeechPermissionListener

/**
 * Serves as the click listener for every card and drawer item, so onCreate wires each view to this
 * activity and onClick tells them apart only by view id.
 */
class HomeScreenActivity : BaseActivity(),View.OnClickListener {
    /**
     * Assigned in onCreate. Its sharedPreferences holds the "permissions" denial counter and the
     * intro flag, so onClick and onRequestPermissionsResult would throw on this lateinit if they
     * ran before onCreate.
     */
    lateinit var prefsHelper: PrefManager
    /**
     * The side menu. The menu button opens it, and every drawer item and the back key close it.
     */
    lateinit var drawerLayout: DrawerLayout
    lateinit var audioListCard: CardView
    lateinit var recordVoiceCard: CardView
    lateinit var savedFileCard: CardView
    lateinit var textToSpeechCard:CardView
    lateinit var feedbackLayout :LinearLayout
    lateinit var rateUsLayout:LinearLayout
    lateinit var moreAppLayout:LinearLayout
    lateinit var shareLayout:LinearLayout
    lateinit var privacyLayout:LinearLayout
    lateinit var howToUseLayout:LinearLayout
    lateinit var menuCloseButton : AppCompatImageView
    /**
     * Guards against starting the ad flow twice. The audio list, recording and saved files cards
     * return early while it is false and clear it just before showing the ad. Only onStart and
     * onResume set it back to true, so a second tap before the activity returns to the foreground
     * does nothing.
     */
    var canRequestPermission = true

    companion object {
        /**
         * Lives in the companion object, so there is one value for the process rather than one per
         * activity instance. It is true for the audio list and saved files cards and false for
         * recording and text to speech, and it is set before any permission request or ad, so it
         * always holds the mode of the last card tapped.
         */
        var isFileListMode: Boolean = false
    }


    /**
     * An open drawer is closed first and the method stops there. Only with the drawer closed does
     * back show the exit confirmation dialog.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers()
            return
        }
        // A new exit dialog is built on each back press. Yes goes through DialogCloseListener and
        // no through DialogDismissListener, each given the code 0 as it stands.
        val myCustomDialog = Dialog(this)
        // A window feature can only be requested before content is set, so this call has to stay
        // above setContentView.
        myCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myCustomDialog.setCancelable(true)
        myCustomDialog.setContentView(R.layout.exit_layout)
        val window = myCustomDialog.window
        // The transparent window background leaves only the layout's own drawn shape visible
        // around the dialog content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val yesBtn = myCustomDialog.findViewById<TextView>(R.id.yes_btn)
        val noBtn = myCustomDialog.findViewById<TextView>(R.id.no_btn)
        yesBtn.setOnClickListener(DialogCloseListener(this, 0, myCustomDialog))
        noBtn.setOnClickListener(DialogDismissListener(myCustomDialog, 0))
        // Copies the existing window attributes and then overrides only the size, so the dialog
        // spans the screen width and takes its height from the content while its other attributes
        // are kept.
        val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(myCustomDialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        myCustomDialog.window!!.attributes = layoutParams
        myCustomDialog.show()
    }

    /**
     * The view is force-unwrapped, so a null view throws. Most branches keep the view unclickable
     * for 1000 ms until the posted ClickEnableRunnable runs, which absorbs double taps.
     */
    override fun onClick(view: View?) {

        when (view!!.id) {
            R.id.audioList_btn -> {
                isFileListMode = true
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(
                    ClickEnableRunnable(view, 0),
                    1000
                ) // Re-enable click
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_audio_files_btn")
                // With permission already held, the ad flow runs only while canRequestPermission
                // is true. The flag is cleared before the show call, so another tap before onStart
                // or onResume returns early.
                if (PermissionHelper.hasPermission(this)) {
                    if(!canRequestPermission) return
                    canRequestPermission = false
                    AdManager.getInstance().show(this,ModeRewardListener(this, 0))
                } else {


                    // Check how many times permission has been requested
                    val sharedPreferences = prefsHelper.sharedPreferences
                    // Reads the denial counter that onRequestPermissionsResult writes. A missing
                    // key reads as 0, so the first tap on a new install always gets the system
                    // prompt.
                    val permissionRequestCount = sharedPreferences.getInt("permissions", 0)

                    // The system prompt is used only while fewer than two denials are recorded.
                    // After two denials the count has gone from 0 to 1 to 2, so on the next tap 2
                    // < 2 fails and showPermissionDialog appears instead.
                    if (permissionRequestCount < 2) {
                        // On API 33 (TIRAMISU) and above, audio is read through READ_MEDIA_AUDIO.
                        // Older versions ask for the external storage read and write permissions.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Request code 101 ties the result back to the audio list flow in
                            // onRequestPermissionsResult.
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                ), 101

                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                ), 101

                            )
                        }
                    } else {
                        showPermissionDialog()
                    }

                }
            }
            R.id.record_voice -> {
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_recording_btn")
                isFileListMode = false
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(
                    ClickEnableRunnable(view, 0),
                    1000
                ) // Re-enable click
                if (PermissionHelper.hasPermission(this)) {
                    if(!canRequestPermission)return
                    canRequestPermission = false
                    // Same guard and flow as the audio list card, except that ModeRewardListener
                    // receives 1 instead of 0.
                    AdManager.getInstance().show(this,ModeRewardListener(this, 1)
                    )
                } else {
                    // Check how many times permission has been requested
                    val sharedPreferences = prefsHelper.sharedPreferences
                    val permissionRequestCount = sharedPreferences.getInt("permissions", 0)

                    if (permissionRequestCount < 2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Request code 102 routes a granted result to
                            // RecordPermissionListener. On API 33 and above only READ_MEDIA_AUDIO
                            // is asked for.
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_MEDIA_AUDIO,
                                ), 102

                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                ), 102
                            )
                        }
                    }else {
                        showPermissionDialog()
                    }
                }
            }

            R.id.textToSpeech_btn -> {
                isFileListMode = false
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_text_to_audio_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(
                    ClickEnableRunnable(view, 0),
                    1000
                ) // Re-enable click
                // This card shows the text-to-speech ad directly. It neither checks nor clears
                // canRequestPermission, so repeat taps are limited only by the one-second click
                // lock.
                if (PermissionHelper.hasPermission(this)) {
                    AdManager.getInstance().show(this,TextToSpeechRewardListener(28, this))
                } else {

                    // Check how many times permission has been requested
                    val sharedPreferences = prefsHelper.sharedPreferences
                    val permissionRequestCount = sharedPreferences.getInt("permissions", 0)

                    if (permissionRequestCount < 2) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // Request code 105 makes onRequestPermissionsResult continue with
                            // TextToSpeechPermissionListener.
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(Manifest.permission.READ_MEDIA_AUDIO), 105
                            )
                        } else {
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                ), 105
                            )
                        }
                    } else {
                        showPermissionDialog()
                    }
                }
            }

                R.id.my_saved_file_btn -> {
                    isFileListMode = true
                    AnalyticsLogger.logEvent(this, "home_screen", "home_screen_saved_files_btn")
                    view.isClickable = false
                    Handler(Looper.getMainLooper()).postDelayed(
                        ClickEnableRunnable(view, 0),
                        1000
                    ) // Re-enable click
                    if (PermissionHelper.hasPermission(this)) {
                        if(!canRequestPermission)return
                        canRequestPermission = false
                        // With permission held, saved files open through FileRewardListener with
                        // 1. After a granted request, code 103 leads to
                        // SavedFilesPermissionListener instead.
                        AdManager.getInstance().show(this,FileRewardListener(this, 1))
                    } else {

                        // Check how many times permission has been requested
                        val sharedPreferences = prefsHelper.sharedPreferences
                        val permissionRequestCount = sharedPreferences.getInt("permissions", 0)

                        if (permissionRequestCount < 2) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(Manifest.permission.READ_MEDIA_AUDIO), 103
                                )
                            } else {
                                ActivityCompat.requestPermissions(
                                    this,
                                    arrayOf(
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    ), 103
                                )
                            }
                        } else {
                            showPermissionDialog()
                        }

                    }
                }

            R.id.rateUs_btn-> {
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_rate_us_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()
                // The shared rating state starts at 4, which matches the first four switches being
                // checked and the fifth left off. Pressing yes without touching any switch
                // therefore hands a rating of 4 to RateUsYesListener.
                val state = RateUsDialogState()
                state.rating = 4

                val myCustomDialog = Dialog(this)
                myCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                myCustomDialog.setCancelable(true)
                myCustomDialog.setContentView(R.layout.rate_us_layout)
                val window = myCustomDialog.window
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val yesBtn = myCustomDialog.findViewById<TextView>(R.id.yes_btn)
                val noBtn = myCustomDialog.findViewById<TextView>(R.id.no_btn)

                val img1 = myCustomDialog.findViewById<SwitchCompat>(R.id.img1)
                val img2 = myCustomDialog.findViewById<SwitchCompat>(R.id.img2)
                val img3 = myCustomDialog.findViewById<SwitchCompat>(R.id.img3)
                val img4 = myCustomDialog.findViewById<SwitchCompat>(R.id.img4)
                val img5 = myCustomDialog.findViewById<SwitchCompat>(R.id.img5)

                img1.isChecked = true
                img2.isChecked = true
                img3.isChecked = true
                img4.isChecked = true

                // Each switch gets a RateUsSwitchListener that holds the tapped switch, the other
                // four and the shared state, so one tap can update the siblings and the rating.
                // The img1 listener uses the form with the state second and no trailing number,
                // while the others pass the state and a number from 1 to 4 last.
                img1.setOnClickListener(RateUsSwitchListener(img1, state, img2, img3, img4,img5))
                img2.setOnClickListener(RateUsSwitchListener(img2, img1, img3, img4, img5, state, 1))
                img3.setOnClickListener(RateUsSwitchListener(img3, img1, img2, img4, img5,state, 2))
                img4.setOnClickListener(RateUsSwitchListener(img4, img2, img3, img1, img5, state, 3))
                img5.setOnClickListener(RateUsSwitchListener(img5,img2,img3,img1,img4,state, 4) )

                // Yes passes the shared state, this activity and the dialog to RateUsYesListener.
                // No dismisses with code 1.
                yesBtn.setOnClickListener(RateUsYesListener(state, this, myCustomDialog, 0))
                noBtn.setOnClickListener(DialogDismissListener(myCustomDialog, 1))
                val layoutParams: WindowManager.LayoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(myCustomDialog.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                myCustomDialog.window!!.attributes = layoutParams
                myCustomDialog.show()
            }

            R.id.menu_btn -> {
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                // The drawer opens from the start edge, which is the same edge that onBackPressed
                // checks before closing it.
                drawerLayout.openDrawer(GravityCompat.START)
            }
            R.id.share_btn->{
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_share_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()

                // The subject is the app name followed by " App", and the body comes from
                // ShareTextProvider. Any exception while building or starting the chooser is
                // caught, so the tap cannot crash the screen.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "${resources.getString(R.string.app_name)} App")
                    var sAux = ShareTextProvider.getShareText()
                    shareIntent.putExtra(Intent.EXTRA_TEXT, sAux)
                    startActivity(Intent.createChooser(shareIntent, "choose one"))
                } catch (e: Exception) {
                    e.toString()
                }
            }

            R.id.privacy_btn->{
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_privacy_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()

                val invokePrivacyPolicy =
                    Uri.parse("http://appmaker.example/privacy_policy.html")
                val viewIntent = Intent(Intent.ACTION_VIEW, invokePrivacyPolicy)
                // resolveActivity returns null when no installed app can view the page. In that
                // case the toast is shown and no activity is launched, which avoids an
                // ActivityNotFoundException.
                if (viewIntent.resolveActivity(packageManager) != null) {
                    startActivity(viewIntent)
                } else {
                    Toast.makeText(
                        this,
                        "Privacy policy page is not found!",
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
            R.id.meun_close_btn->{
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_close_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()
            }
            R.id.moreApp_btn->{
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_more_apps_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()
                // Tries the store app's market scheme first, searching by the account_name string
                // resource. If no app handles that scheme, the catch repeats the same publisher
                // search as an http store URL that a browser can open.
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://search?q=pub:" + resources.getString(R.string.account_name))
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                "http://play.google.com/store/apps/search?q=pub:" + resources.getString(
                                    R.string.account_name
                                )
                            )
                        )
                    )
                }

            }
            R.id.getFeedBack->{
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_feedback_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()
                // Opens FeedBackScreen on top of this activity, leaving the home screen in the
                // back stack.
                val feedbackCheck = Intent(this, FeedBackScreen::class.java)
                startActivity(feedbackCheck)
            }
            R.id.how_to_use-> {
                AnalyticsLogger.logEvent(this, "home_screen", "home_screen_side_menu_how_to_use_btn")
                view.isClickable = false
                Handler(Looper.getMainLooper()).postDelayed(ClickEnableRunnable(view, 0),1000)
                drawerLayout.closeDrawers()
                // Writes IsReportTimeLaunch as false with apply, which saves it asynchronously,
                // and then opens the intro slides.
                prefsHelper.sharedPreferences.edit().putBoolean("IsReportTimeLaunch", false).apply()
                val mainIntent = Intent(this, IntroSilder::class.java)
                startActivity(mainIntent)

            }
        }



    }

    /**
     * SDK_INT > P means API 29 and above get activity_main, while API 28 and below get
     * activity_main_lower. Every id looked up below must therefore exist in both layouts, or
     * findViewById fails for the lateinit fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(
            if(android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.P)
                R.layout.activity_main
            else
                R.layout.activity_main_lower
        )
        AnalyticsLogger.logEvent(this, "home_screen", "home_screen_main")
        prefsHelper = PrefManager.getInstance(this)
        // Stores session state 5 through PrefManager each time the activity is created.
        prefsHelper.setSessionState(5)
        val nativeContainer: FrameLayout = findViewById(R.id.native_ad_container)
        val loadingText: TextView = findViewById(R.id.tv_ad_loading)
        val nativeLayout : androidx.constraintlayout.widget.ConstraintLayout = findViewById(R.id.native_ad_tutorial)
        // activeNetworkInfo is null when no network is active. Only a connected network loads the
        // native ad; otherwise the ad container and its tutorial layout are both hidden.
        val connectivityManager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // Internet is available — load the ad
             NativeAdLoader(this, 17).loadInto(nativeContainer, loadingText)
        } else {
            nativeContainer.visibility = View.GONE
            nativeLayout.visibility = View.GONE
        }
        // Every click listener here points at this activity, so each id wired up must have a
        // matching branch in onClick for the tap to do anything.
        findViewById<AppCompatImageView>(R.id.menu_btn).setOnClickListener(this)
        drawerLayout = findViewById(R.id.drawerLayout)

         audioListCard = findViewById(R.id.audioList_btn)
         recordVoiceCard = findViewById(R.id.record_voice)
         savedFileCard = findViewById(R.id.my_saved_file_btn)
        textToSpeechCard = findViewById(R.id.textToSpeech_btn)



        audioListCard.setOnClickListener(this)
        recordVoiceCard.setOnClickListener(this)
        savedFileCard.setOnClickListener(this)
        textToSpeechCard.setOnClickListener(this)

        menuCloseButton = findViewById(R.id.meun_close_btn)
        howToUseLayout = findViewById(R.id.how_to_use)
        moreAppLayout = findViewById(R.id.moreApp_btn)
        shareLayout = findViewById(R.id.share_btn)
        privacyLayout = findViewById(R.id.privacy_btn)
        rateUsLayout = findViewById(R.id.rateUs_btn)
        feedbackLayout = findViewById(R.id.getFeedBack)

        menuCloseButton.setOnClickListener(this)
        howToUseLayout.setOnClickListener(this)
        feedbackLayout.setOnClickListener(this)
        rateUsLayout.setOnClickListener(this)
        moreAppLayout.setOnClickListener(this)
        shareLayout.setOnClickListener(this)
        privacyLayout.setOnClickListener(this)
        menuCloseButton.setOnClickListener(this)

    }

    /**
     * Only the first entry of grantResults decides the outcome. For code 101, which asks for two
     * permissions, a granted read with a denied write still counts as granted. An empty array, as
     * when the request is cancelled, falls to the denial branch.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.d("TAG", "onRequestPermissionsResult: $requestCode  $permissions  $grantResults")
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Each code returns to the card that asked: 101 continues with FileRewardListener, 102
            // with RecordPermissionListener, 103 with SavedFilesPermissionListener and 105 with
            // TextToSpeechPermissionListener. None of these paths changes canRequestPermission.
            when (requestCode) {
                101 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        AdManager.getInstance().show(this,FileRewardListener(this, 0))
                    }
                }

                102 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        AdManager.getInstance().show(this,RecordPermissionListener(27, this))
                    }
                }

                103 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        AdManager.getInstance().show(this,SavedFilesPermissionListener(27, this))
                    }
                }

                105 -> {
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        // Permission granted
                        AdManager.getInstance().show(this,TextToSpeechPermissionListener(27, this))
                    }
                }
            }
        } else {
            // Permission denied, increment the counter
            val sharedPreferences = prefsHelper.sharedPreferences
            // Every denial from any card adds one to the same counter. A denial on the audio list
            // (0 to 1) followed by one on recording (1 to 2) therefore switches all four cards to
            // the custom dialog.
            val prevCount = sharedPreferences.getInt("permissions", 0)
            val permissionRequestCount = prevCount + 1
            sharedPreferences.edit().putInt("permissions", permissionRequestCount).apply()
        }
    }



    /**
     * Used in place of the system prompt once two denials are recorded. The dialog sits at the
     * bottom of the screen at full width, with yes handled by DialogCloseListener and no by
     * DialogDismissListener, both given code 2.
     */
    fun showPermissionDialog() {
        val myCustomDialog = Dialog(this)
        myCustomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        myCustomDialog.setCancelable(true)
        // Gravity is set on the window before the content and the size attributes are applied, and
        // the later copyFrom keeps it.
        myCustomDialog.window!!.setGravity(Gravity.BOTTOM)
        myCustomDialog.setContentView(R.layout.permission_dialog)
        myCustomDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val yesBtn = myCustomDialog.findViewById<TextView>(R.id.yes_btn)
        val noBtn = myCustomDialog.findViewById<TextView>(R.id.no_btn)

        yesBtn.setOnClickListener(DialogCloseListener(this, 2, myCustomDialog))
        noBtn.setOnClickListener(DialogDismissListener(myCustomDialog, 2))

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(myCustomDialog.window!!.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        myCustomDialog.window!!.attributes = layoutParams

        myCustomDialog.show()
    }

    /**
     * Re-arms the ad guard whenever the activity comes back to the foreground, for example when an
     * activity launched from here finishes.
     */
    override fun onResume() {
        canRequestPermission = true
        super.onResume()
    }

    /**
     * Also re-arms the guard in onStart. On a normal start onResume follows, so both set the same
     * value and either alone would unlock the cards.
     */
    override fun onStart() {
        canRequestPermission = true
        super.onStart()
    }
}
