/*
 * Runs a tabbed studio screen. onCreate builds a view binding for the tab layout, wires up the
 * search field, the back button and an optional banner ad, then attaches a StudioPagerAdapter to a
 * ViewPager that the TabLayout follows. The same search EditText goes to the adapter, so the pages
 * see the field that the search icon clears. When the launching intent sets isEffectActivity, a
 * five-star rating dialog also appears, and its star and submit listeners all share one
 * RatingState that starts at four stars. sendFeedbackEmail opens a mail composer and drops any
 * failure without a message.
 */
package com.melsavik.girl.voice.changer.myStudio

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewpager.widget.ViewPager

import b9.ActivityMyStudioBinding

import com.google.android.material.tabs.TabLayout
import com.melsavik.girl.voice.changer.R

import base.BaseActivity

import androidx.core.content.res.ResourcesCompat

import androidx.viewbinding.ViewBindings

import ea.RatingState

import h9.FifthStarListener
import h9.FirstStarListener
import h9.FourthStarListener
import h9.PageChangeListener
import h9.SearchFocusListener
import h9.SecondStarListener
import h9.StudioPagerAdapter
import h9.SubmitRatingListener
import h9.TabSelectedListener
import h9.ThirdStarListener

import common.DialogDismissListener

import pa.PrefManager

import m7.AppState

/**
 * The activity is its own click listener, so one onClick handles both the back button and the
 * search icon once onCreate registers them.
 */
class MyStudio : BaseActivity(), View.OnClickListener {
    /**
     * This is assigned in onCreate, and reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMyStudioBinding
    lateinit var adapter: StudioPagerAdapter
    lateinit var prefManager: PrefManager
    var pendingTab = 1

    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }

    /**
     * The view!! throws a NullPointerException if called with null, and any id other than the two
     * below is ignored.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.back_btn -> {
                onBackPressed()
            }

            R.id.search_img -> {
                // The text is cleared before focus is dropped and the keyboard is hidden through
                // the field's window token, with 0 meaning no extra hide conditions.
                binding.searchFileEdt.setText("")
                binding.searchFileEdt.clearFocus()
                val imm =
                    getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.searchFileEdt.windowToken, 0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_studio_tabs)

        // Inflate the layout and bind its views, failing on the first required view that is missing
        val view = layoutInflater.inflate(R.layout.activity_my_studio_tabs, null, false)
        // Because it returns Nothing, it can sit to the right of ?: and each lookup result below
        // is typed as non-null.
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val backBtn = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.back_btn)
            ?: missingView(R.id.back_btn)
        val bannerAdView = ViewBindings.findChildViewById<LinearLayout>(view, R.id.banner_adView)
            ?: missingView(R.id.banner_adView)
        // header_title, search_img_icon and top_gud are checked only for presence and are not
        // passed to the binding.
        ViewBindings.findChildViewById<TextView>(view, R.id.header_title)
            ?: missingView(R.id.header_title)
        val searchFileEdt = ViewBindings.findChildViewById<EditText>(view, R.id.search_file_edt)
            ?: missingView(R.id.search_file_edt)
        val searchImg = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_img)
            ?: missingView(R.id.search_img)
        ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.search_img_icon)
            ?: missingView(R.id.search_img_icon)
        val tabs = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabs)
            ?: missingView(R.id.tabs)
        ViewBindings.findChildViewById<Guideline>(view, R.id.top_gud)
            ?: missingView(R.id.top_gud)
        val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
            ?: missingView(R.id.viewPager)
        // The arguments must follow the binding constructor's parameter order, and the cast throws
        // ClassCastException if the inflated root is not a ConstraintLayout.
        binding = ActivityMyStudioBinding(
            view as ConstraintLayout, backBtn, bannerAdView, searchFileEdt, searchImg, tabs, viewPager
        )
        setContentView(binding.root)

        prefManager = PrefManager.getInstance(this)

        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // SHOW_IMPLICIT makes this an implicit request, which the system may ignore.
        imm.showSoftInput(binding.searchFileEdt, InputMethodManager.SHOW_IMPLICIT)
        // The banner is loaded only when ads are enabled; otherwise the container is set to GONE
        // so it takes no layout space.
        if (AppState.isAdsEnabled(this@MyStudio)) {
            AppState(this@MyStudio).loadBanner(binding.bannerAdView)
        } else {
            binding.bannerAdView.setVisibility(View.GONE)
        }
        binding.searchFileEdt.setOnFocusChangeListener(SearchFocusListener(this))
        binding.searchImg.setOnClickListener(this)
        binding.backBtn.setOnClickListener(this)
        // The adapter gets the search field and this activity, which links page content to the
        // shared search box.
        adapter = StudioPagerAdapter(
            supportFragmentManager, lifecycle, binding.searchFileEdt, this
        )
        binding.viewPager.adapter = adapter
        // This must come after the adapter is set, since it builds the tabs from the adapter's
        // pages and keeps the tab and page selection in sync.
        binding.tabs.setupWithViewPager(binding.viewPager)
        binding.tabs.setTabMode(TabLayout.MODE_SCROLLABLE)
        binding.tabs.setTabGravity(TabLayout.GRAVITY_FILL)
        // These listeners are added after the link is made, so they run alongside the TabLayout's
        // own syncing.
        binding.viewPager.addOnPageChangeListener(PageChangeListener(this))
        binding.tabs.addOnTabSelectedListener(TabSelectedListener())
        val intent = intent
        if (intent != null) {
            // A missing extra reads as false, so the dialog appears only when the caller sets it
            // explicitly.
            val isEffectActivity = intent.getBooleanExtra("isEffectActivity", false)
            if (isEffectActivity) {

                // The starting value of 4 matches img4 being the only highlighted star below, and
                // this one object is read and written by all five star listeners and by submit.
                val ratingState = RatingState()
                ratingState.stars = 4
                val rateUsDialog = Dialog(this)
                rateUsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                rateUsDialog.setCancelable(true)

                rateUsDialog.setContentView(R.layout.rate_us_layout_new)


                // A transparent window background lets the layout's own shape show, and window!!
                // relies on the dialog having a window once content is set.
                rateUsDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                val yesBtn: TextView = rateUsDialog.findViewById(R.id.yes_btn)
                val noBtn: ImageView = rateUsDialog.findViewById(R.id.no_btn)

                val img1: ImageView = rateUsDialog.findViewById(R.id.img1)
                val img2: ImageView = rateUsDialog.findViewById(R.id.img2)
                val img3: ImageView = rateUsDialog.findViewById(R.id.img3)
                val img4: ImageView = rateUsDialog.findViewById(R.id.img4)
                val img5: ImageView = rateUsDialog.findViewById(R.id.img5)

                // Only img4 gets round_shape, which marks the default four-star choice, while the
                // other four have their background removed.
                img1.setBackground(null)
                img2.setBackground(null)
                img3.setBackground(null)
                img4.background = ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.round_shape,
                    null
                )
                img5.setBackground(null)

                // Each star listener receives all five images plus the shared state, so one tap
                // can restyle the whole row. The argument order differs per listener class and
                // must match each constructor.
                img1.setOnClickListener(
                    FirstStarListener(
                        ratingState,
                        img1,
                        this,
                        img2,
                        img3,
                        img4,
                        img5
                    )
                )
                img2.setOnClickListener(
                    SecondStarListener(
                        img1,
                        img2,
                        this,
                        img3,
                        img4,
                        img5,
                        ratingState
                    )
                )
                img3.setOnClickListener(
                    ThirdStarListener(
                        img1,
                        img2,
                        img3,
                        this,
                        img4,
                        img5,
                        ratingState
                    )
                )
                img4.setOnClickListener(
                    FourthStarListener(
                        img1,
                        img2,
                        img3,
                        img4,
                        this,
                        img5,
                        ratingState
                    )
                )
                img5.setOnClickListener(
                    FifthStarListener(
                        img1,
                        img2,
                        img3,
                        img4,
                        img5,
                        this,
                        ratingState
                    )
                )

                // SubmitRatingListener holds the same ratingState, so it sees whichever star was
                // tapped last, or 4 if none was.
                yesBtn.setOnClickListener(
                    SubmitRatingListener(
                        ratingState,
                        this, rateUsDialog, 0
                    )
                )
                noBtn.setOnClickListener(DialogDismissListener(rateUsDialog, 1))

                // The dialog's current attributes are copied first, so only the width and height
                // change: full screen width, height fitted to content. The result is applied
                // before show().
                val layoutParams = WindowManager.LayoutParams()
                layoutParams.copyFrom(rateUsDialog.window!!.attributes)
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                rateUsDialog.window!!.attributes = layoutParams
                rateUsDialog.show()

            }
        }

    }

    /**
     * Builds an ACTION_SENDTO intent with a mailto: URI so only email apps match, with a subject
     * made of the app name plus " FeedBack". If resolveActivity finds no handler, nothing is
     * started and no message is shown. The outer catch swallows every other exception, so the
     * caller never learns of a failure.
     */
    fun sendFeedbackEmail() {
        try {
            val to = "feedback@studio.example"
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, arrayOf<String>(to))
            intent.putExtra(
                Intent.EXTRA_SUBJECT,
                resources.getString(R.string.app_name) + " FeedBack"
            )
            try {
                if (intent.resolveActivity(packageManager) != null) {
                    startActivity(intent)
                }

            } catch (e: ActivityNotFoundException) {
                // ignored: no mail app available
            }
        } catch (e: Exception) {
            // ignored
        }
    }

}
