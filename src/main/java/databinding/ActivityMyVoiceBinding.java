/*
 * A plain holder for the recording screen's views. The constructor does no lookup; it stores each
 * view it is given in a public final field.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melsavik.girl.voice.changer.voicerecorder.RecorderVisualizer;

/** Views of activity_my_voice as MyVoice binds them (q2.RecordAudioBinding adds the rest). */
public class ActivityMyVoiceBinding {
    public final ConstraintLayout root;
    public final ImageView deleteBtn;
    public final FrameLayout nativeAdView;
    /**
     * Holds the button that starts recording, under the field name recodingBtn.
     */
    public final ImageView recodingBtn;
    public final TextView statusLabel;
    public final ImageView stopRecordeBtn;
    public final TextView tvRecord1;
    public final RecorderVisualizer visualizer;

    /**
     * Nothing is checked here, so a null argument is stored as null and only fails when that field
     * is used.
     */
    public ActivityMyVoiceBinding(ConstraintLayout root, ImageView deleteBtn, FrameLayout nativeAdView,
            ImageView recodingBtn, TextView statusLabel, ImageView stopRecordeBtn, TextView tvRecord1,
            RecorderVisualizer visualizer) {
        this.root = root;
        this.deleteBtn = deleteBtn;
        this.nativeAdView = nativeAdView;
        this.recodingBtn = recodingBtn;
        this.statusLabel = statusLabel;
        this.stopRecordeBtn = stopRecordeBtn;
        this.tvRecord1 = tvRecord1;
        this.visualizer = visualizer;
    }
}
