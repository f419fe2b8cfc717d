/*
 * Extends the base binding for activity_my_voice with the views used only by the recorder screen.
 * The shared views go to the superclass constructor and the rest go into final fields.
 */
package q2;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.melsavik.girl.voice.changer.voicerecorder.RecorderVisualizer;

import databinding.ActivityMyVoiceBinding;

/** Views of activity_my_voice as RecordAudioActivity binds them. */
public final class RecordAudioBinding extends ActivityMyVoiceBinding {
    public final AppCompatImageView backBtn;
    public final Guideline centerGuideline;
    public final TextView headerTitle;
    public final ConstraintLayout nestedCLayout;
    public final ImageView recordVoice;
    public final Guideline topGuideline;

    public RecordAudioBinding(ConstraintLayout root, AppCompatImageView backBtn, Guideline centerGuideline,
            ImageView deleteBtn, TextView headerTitle, FrameLayout nativeAdView, ConstraintLayout nestedCLayout,
            ImageView recodingBtn, ImageView recordVoice, TextView statusLabel, ImageView stopRecordeBtn,
            Guideline topGuideline, TextView tvRecord1, RecorderVisualizer visualizer) {
        // The superclass takes eight of the fourteen views, the root and the seven it declares, in
        // the same alphabetical order as here; the other six stay in this class.
        super(root, deleteBtn, nativeAdView, recodingBtn, statusLabel, stopRecordeBtn, tvRecord1, visualizer);
        this.backBtn = backBtn;
        this.centerGuideline = centerGuideline;
        this.headerTitle = headerTitle;
        this.nestedCLayout = nestedCLayout;
        this.recordVoice = recordVoice;
        this.topGuideline = topGuideline;
    }
}
