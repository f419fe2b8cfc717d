/*
 * Builds a feedback screen: it shows or hides a banner area depending on whether ads are enabled,
 * then wires the back button and the submit button to click listeners, handing the message field
 * to the submit listener.
 */
package com.melsavik.girl.voice.changer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import base.BaseActivity;

import common.ActionClickListener;
import common.SubmitClickListener;
import pa.PrefManager;

import m7.AppState;

public final class FeedBack extends BaseActivity {
    public static final int MODE_NONE = 0;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_feed_back);
        LinearLayout adView = findViewById(R.id.banner_adView);
        PrefManager.getInstance(this);
        if (!AppState.isAdsEnabled(this)) {
            // GONE also frees the banner's space in the layout, unlike INVISIBLE.
            adView.setVisibility(View.GONE);
        } else {
            new AppState(this, 16).loadBanner(adView);
        }


        AppCompatImageView imageView = findViewById(R.id.back_btn);
        EditText editText = findViewById(R.id.text);
        imageView.setOnClickListener(new ActionClickListener(this,0));

        TextView submitBtn = findViewById(R.id.submit_btn);
        submitBtn.setOnClickListener(new SubmitClickListener(this,editText,0));
    }
    public long lastTime;

}
