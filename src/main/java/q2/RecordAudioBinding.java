package q2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melsavik.girl.voice.changer.voicerecorder.RecorderVisualizer;

/** Views of activity_my_voice as RecordAudioActivity binds them. */
public final class RecordAudioBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView backBtn;
    public final Guideline centerGuideline;
    public final ImageView deleteBtn;
    public final TextView headerTitle;
    public final FrameLayout nativeAdView;
    public final ConstraintLayout nestedCLayout;
    public final ImageView recodingBtn;
    public final ImageView recordVoice;
    public final TextView statusLabel;
    public final ImageView stopRecordeBtn;
    public final Guideline topGuideline;
    public final TextView tvRecord1;
    public final RecorderVisualizer visualizer;

    public RecordAudioBinding(ConstraintLayout root, AppCompatImageView backBtn, Guideline centerGuideline,
            ImageView deleteBtn, TextView headerTitle, FrameLayout nativeAdView, ConstraintLayout nestedCLayout,
            ImageView recodingBtn, ImageView recordVoice, TextView statusLabel, ImageView stopRecordeBtn,
            Guideline topGuideline, TextView tvRecord1, RecorderVisualizer visualizer) {
        this.root = root;
        this.backBtn = backBtn;
        this.centerGuideline = centerGuideline;
        this.deleteBtn = deleteBtn;
        this.headerTitle = headerTitle;
        this.nativeAdView = nativeAdView;
        this.nestedCLayout = nestedCLayout;
        this.recodingBtn = recodingBtn;
        this.recordVoice = recordVoice;
        this.statusLabel = statusLabel;
        this.stopRecordeBtn = stopRecordeBtn;
        this.topGuideline = topGuideline;
        this.tvRecord1 = tvRecord1;
        this.visualizer = visualizer;
    }
}
