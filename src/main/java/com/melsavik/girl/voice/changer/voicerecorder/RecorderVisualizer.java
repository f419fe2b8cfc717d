/*
 * Subclass of VisualizerView that holds a public raw list of amplitudes and forwards its
 * constructor arguments to the parent view.
 */
package com.melsavik.girl.voice.changer.voicerecorder;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import visualizer.VisualizerView;

public final class RecorderVisualizer extends VisualizerView {
    public final ArrayList amplitudes = new ArrayList();

    public RecorderVisualizer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Throws on a null context, but only after super has already received it.
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
