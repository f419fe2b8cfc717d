/*
 * Shows the feedback screen. It logs a screen event, loads a banner only when AppState reports ads
 * enabled, wires the back button and attaches a submit listener that is given the text field.
 */
package com.melsavik.girl.voice.changer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import analytics.AnalyticsLogger;

import base.BaseActivity;

import m7.AppState;

import pa.PrefManager;

import listeners.FeedbackSubmitListener;

import clicks.ClickListener;

public final class FeedBackScreen extends BaseActivity {

    public long submitTime;
    public static final int DEFAULT_COUNT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        AnalyticsLogger.logEvent(this, "Feedback_screen", "Feedback_screen");

        LinearLayout layout = findViewById(R.id.banner_adView);
        // The returned instance is discarded, so this call runs only for what it sets up before
        // the ad check below.
        PrefManager.getInstance(this);

        if (!AppState.isAdsEnabled(this)) {
            // With ads off, the banner container is removed from the layout instead of leaving
            // empty space.
            layout.setVisibility(View.GONE);
        } else {
            AppState adState = new AppState(FeedBackScreen.this, 16);
            adState.loadBanner(layout);
        }

        AppCompatImageView backImage = findViewById(R.id.back_btn);
        EditText editText = findViewById(R.id.text);

        // The back button and the submit button each get a listener holding this activity; the
        // submit one also holds the EditText so it can read the typed feedback.
        backImage.setOnClickListener(new ClickListener(3, this));

        TextView submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new FeedbackSubmitListener(this, 1, editText));

    }

}
