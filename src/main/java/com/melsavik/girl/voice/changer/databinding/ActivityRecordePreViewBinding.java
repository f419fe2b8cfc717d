/*
 * Finds each view of the preview screen by id, once, under a root that was inflated elsewhere, and
 * keeps it in a final field. The static bind method is the only way to create an instance. The
 * root must be a ConstraintLayout, or the cast in the constructor throws ClassCastException.
 */
package com.melsavik.girl.voice.changer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melsavik.girl.voice.changer.R;
import com.melsavik.girl.voice.changer.audiowave.AudioWaveView;

/** Views of activity_recorde_pre_view as RecordingPreViewActivity binds them. */
public final class ActivityRecordePreViewBinding {
    /**
     * The root view passed to bind, cast from View to ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final TextView anotherBtn;
    public final AppCompatImageView backBtn;
    public final LinearLayout bannerAdView;
    public final TextView changeVoiceBtn;
    public final ImageView deleteRecording;
    public final TextView fileName;
    public final AppCompatImageView menuBtn;
    public final ImageView playEffect;
    public final AudioWaveView wave;

    /**
     * Each findViewById searches the whole tree under root. An id that is absent leaves that field
     * null instead of throwing.
     */
    private ActivityRecordePreViewBinding(View root) {
        this.root = (ConstraintLayout) root;
        anotherBtn = root.findViewById(R.id.another_btn);
        backBtn = root.findViewById(R.id.back_btn);
        bannerAdView = root.findViewById(R.id.banner_adView);
        changeVoiceBtn = root.findViewById(R.id.change_voice_btn);
        deleteRecording = root.findViewById(R.id.delete_recording);
        fileName = root.findViewById(R.id.fileName);
        menuBtn = root.findViewById(R.id.menu_btn);
        playEffect = root.findViewById(R.id.play_effect);
        wave = root.findViewById(R.id.wave);
    }

    /**
     * Inflates nothing; the caller passes a view that is already inflated.
     */
    public static ActivityRecordePreViewBinding bind(View root) {
        return new ActivityRecordePreViewBinding(root);
    }
}
