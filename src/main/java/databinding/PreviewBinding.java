/*
 * Holds the same preview screen views as the binding that finds them by id. Here the views are
 * passed in already found, and the delete view is named deleteBtn.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melsavik.girl.voice.changer.audiowave.AudioWaveView;

/** Views of activity_recorde_pre_view as RecordePreView binds them. */
public final class PreviewBinding {
    public final ConstraintLayout root;
    public final TextView anotherBtn;
    public final AppCompatImageView backBtn;
    public final LinearLayout bannerAdView;
    public final TextView changeVoiceBtn;
    public final ImageView deleteBtn;
    public final TextView fileName;
    public final AppCompatImageView menuBtn;
    public final ImageView playEffect;
    /**
     * The AudioWaveView that draws the recording's waveform.
     */
    public final AudioWaveView wave;

    /**
     * Arguments are stored strictly by position. anotherBtn, changeVoiceBtn and fileName are all
     * TextView, so passing them in the wrong order still compiles but mixes up the fields.
     */
    public PreviewBinding(ConstraintLayout root, TextView anotherBtn, AppCompatImageView backBtn,
            LinearLayout bannerAdView, TextView changeVoiceBtn, ImageView deleteBtn, TextView fileName,
            AppCompatImageView menuBtn, ImageView playEffect, AudioWaveView wave) {
        this.root = root;
        this.anotherBtn = anotherBtn;
        this.backBtn = backBtn;
        this.bannerAdView = bannerAdView;
        this.changeVoiceBtn = changeVoiceBtn;
        this.deleteBtn = deleteBtn;
        this.fileName = fileName;
        this.menuBtn = menuBtn;
        this.playEffect = playEffect;
        this.wave = wave;
    }
}
