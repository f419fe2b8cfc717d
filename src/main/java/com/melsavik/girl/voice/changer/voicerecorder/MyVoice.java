/*
 * Records the user's voice into a WAV file named by timestamp in the recordings folder, with a
 * record/pause toggle, a done button that keeps the take, a delete button that throws it away, a
 * running timer, a level visualizer and an optional native ad. onCreate builds the view binding,
 * creates one VoiceRecorder for the whole screen and gives it three callbacks (state, amplitude,
 * elapsed time) that feed the shared fields recording, paused and elapsedSeconds. onClick and
 * onBackPressed read those fields to choose between start, pause, resume, stop, delete and a
 * confirm-before-leaving dialog. Recording starts only after RECORD_AUDIO is granted, either
 * straight from the tap or later from onRequestPermissionsResult. onCreate must have run before
 * any other method here, since every one of them uses binding or recorder.
 */
package com.melsavik.girl.voice.changer.voicerecorder;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.melsavik.girl.voice.changer.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ads.AdViewAttacher;
import m7.AppState;
import x8.AdManager;
import ads.NativeAdListener;
import ads.NativeAdState;
import audio.DiscardCancelListener;
import audio.RecorderState;
import audio.VoiceRecorder;
import callbacks.ResultCallback;
import databinding.ActivityMyVoiceBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import listeners.DismissDialogListener;
import l9.RecordingsStore;
import tasks.UpdateRunnable;
import pa.PrefManager;
import common.DialogDismissListener;
import utils.PermissionDialogListener;

public final class MyVoice extends AppCompatActivity implements View.OnClickListener {

    /**
     * True while a take is paused. The state callback sets it on PAUSE and clears it on RECORDING
     * and STOPPED. Both leave-screen paths set it by hand before they show the discard dialog.
     * Delete clears it.
     */
    public boolean paused;
    /**
     * Set to true only by the state callback when the recorder reports RECORDING, and cleared on
     * STOPPED or by delete. A PAUSE does not clear it, so "recording and paused" means a take is
     * open but on hold.
     */
    public boolean recording;
    public static final int ZERO = 0;

    /**
     * Cleared on the first accepted stop, so the media scan and the AdManager call happen at most
     * once for each activity instance, however often done is tapped.
     */
    public boolean scanPending = true;
    /**
     * The last value passed to the time callback, in the unit the timer treats as seconds. The
     * done button checks it and refuses takes shorter than 2.
     */
    public long elapsedSeconds;

    /**
     * The discard dialog. Each call to showDiscardDialog replaces it with a new Dialog.
     */
    public Dialog dialog;
    /**
     * Stays null if the VoiceRecorder constructor throws in onCreate, so every use below checks it
     * for null first.
     */
    public VoiceRecorder recorder;
    /**
     * Passed with the RECORD_AUDIO request and compared in onRequestPermissionsResult, so only
     * results for that request start recording.
     */
    public final int permissionRequestCode = 77;
    public PrefManager prefs;

    /**
     * The full path of this screen's take, which is the recordings folder plus "/record", a
     * yyyyMMdd_HHmmss timestamp and ".wav". The media scan and delete both use it.
     */
    public String filePath;

    /**
     * A recording still running when the screen goes, e.g. on rotation, is stopped, so the
     * microphone is released and the file is finished.
     */
    @Override
    protected void onDestroy() {
        VoiceRecorder recorder = this.recorder;
        if (recorder != null) {
            recorder.stop();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving while a take is open, even a paused one, asks first. Setting paused beforehand
        // makes showDiscardDialog put the recorder on hold while the dialog is up.
        if (recording || paused) {
            paused = true;
            String string = getString(R.string.go_back_without_saving);
            showDiscardDialog(string);
            return;
        }
        finish();
    }

    /**
     * Puts an open take on hold and shows a bottom sheet that asks whether to discard it, with str
     * as the message. The yes and no buttons hand off to DismissDialogListener and
     * DiscardCancelListener, so what happens after a choice lives in those classes. Any exception
     * during the build is printed and swallowed, and the dialog may then not appear.
     */
    public void showDiscardDialog(String str) {
        try {
            // Both callers set paused just before this call, so from them this branch always runs.
            // The recording flag stays true, so a later tap on the record button resumes rather
            // than starts fresh.
            if (this.paused) {
                VoiceRecorder recorder = this.recorder;
                if (recorder != null) {
                    recorder.paused = true;
                    // The activity fires the recorder's own state callback itself.
                    // RecorderStateListener then updates the flags the same way it would if the
                    // recorder had reported the pause.
                    Function1 stateListener = recorder.stateListener;
                    if (stateListener != null) {
                        stateListener.invoke(RecorderState.PAUSE);
                    }
                }

                // The label and the resume icon match what the record button shows after an
                // ordinary pause.
                binding.statusLabel.setText(getString(R.string.tap_to_record));
                binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));
            }
            this.dialog = new Dialog(this);
            // Gravity.BOTTOM places the sheet at the bottom of the screen.
            this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.dialog.setCancelable(true);
            Window window = this.dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
            }
            this.dialog.setContentView(R.layout.go_back_layout);
            Window window2 = this.dialog.getWindow();
            window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View findViewById = this.dialog.findViewById(R.id.no_btn);
            View findViewById2 = this.dialog.findViewById(R.id.yes_btn);
            // The lookups work only after setContentView. The TextView casts assume those IDs are
            // TextViews in go_back_layout.
            TextView textView = (TextView) this.dialog.findViewById(R.id.text);
            ((TextView) this.dialog.findViewById(R.id.text1)).setText(getString(R.string.do_you_want_to_discard));
            textView.setText(str);
            // Click listeners are attached after show(). The views already exist from
            // setContentView, so the order does not matter to them.
            this.dialog.show();
            ((TextView) findViewById2).setOnClickListener(new DismissDialogListener(this, 3));
            ((TextView) findViewById).setOnClickListener(new DiscardCancelListener(this));
            // The attributes are copied from the window and only the size is changed. They are
            // applied after show().
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            Window window3 = this.dialog.getWindow();
            layoutParams.copyFrom(window3.getAttributes());
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            Window window4 = this.dialog.getWindow();
            window4.setAttributes(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ActivityMyVoiceBinding binding;

    public MyVoice() {
    }

    public int permissionAttempts;

    /**
     * Returns null until onCreate has assigned the binding.
     */
    public ActivityMyVoiceBinding getBinding() {
        return binding;
    }

    /**
     * Builds the screen, sets up the ad, picks the output file and wires the recorder callbacks
     * and click handlers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first content view is later replaced by the binding's root.
        setContentView(R.layout.activity_my_voice);
        PrefManager prefIns = PrefManager.getInstance(this);
        this.prefs = prefIns;
        // The layout is inflated again on its own, with no parent, so the binding can wrap a
        // separate root that becomes the real content view.
        View inflate = getLayoutInflater().inflate(R.layout.activity_my_voice, null, false);
        // i always holds the ID that is being looked up. If any lookup returns null, the chain
        // falls through to the exception at the end, which names that ID. Every view here is
        // required, including the guidelines and the header that the binding does not keep.
        int i = R.id.back_btn;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.back_btn);
        if (appCompatImageView != null) {
            i = R.id.center_guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(inflate, R.id.center_guideline);
            if (guideline != null) {
                i = R.id.delete_btn;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.delete_btn);
                if (imageView != null) {
                    i = R.id.header_title;
                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.header_title);
                    if (textView != null) {
                        i = R.id.native_adView;
                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.native_adView);
                        if (frameLayout != null) {
                            i = R.id.nested_c_layout;
                            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.nested_c_layout);
                            if (constraintLayout != null) {
                                i = R.id.recoding_btn;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.recoding_btn);
                                if (imageView2 != null) {
                                    i = R.id.record_voice;
                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.record_voice);
                                    if (imageView3 != null) {
                                        i = R.id.status_label;
                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.status_label);
                                        if (textView2 != null) {
                                            i = R.id.stop_recorde_btn;
                                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.stop_recorde_btn);
                                            if (imageView4 != null) {
                                                i = R.id.top_guideline;
                                                Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(inflate, R.id.top_guideline);
                                                if (guideline2 != null) {
                                                    i = R.id.tv_record1;
                                                    TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_record1);
                                                    if (textView3 != null) {
                                                        i = R.id.visualizer;
                                                        RecorderVisualizer recorderVisualizer = (RecorderVisualizer) ViewBindings.findChildViewById(inflate, R.id.visualizer);
                                                        if (recorderVisualizer != null) {
                                                            // The binding keeps the root, the delete and record
                                                            // buttons, the ad container, the status label, the
                                                            // done button, the timer text and the visualizer.
                                                            // The back button is kept only as a local so it can
                                                            // get a click listener.
                                                            binding = new ActivityMyVoiceBinding(
                                                                    (ConstraintLayout) inflate, imageView, frameLayout, imageView2,
                                                                    textView2, imageView4, textView3, recorderVisualizer);

                                                            setContentView(getBinding().root);
                                                            // Delete and done stay disabled until recording
                                                            // starts. Either the granted branch of onClick or
                                                            // onRequestPermissionsResult turns them on.
                                                            getBinding().deleteBtn.setEnabled(false);
                                                            getBinding().stopRecordeBtn.setEnabled(false);
                                                            // The native ad is requested only when ads may be
                                                            // shown. Otherwise the container is set to GONE
                                                            // so it takes no space.
                                                            if (AppState.isAdsEnabled(this)) {
                                                                // One NativeAdState for this load, shared with the
                                                                // listener that fills the container.
                                                                NativeAdState nativeAdState = new NativeAdState();
                                                                FrameLayout frameLayout2 = getBinding().nativeAdView;   //adContainer

                                                                // The ad unit ID comes from a string resource.
                                                                String string = getString(R.string.craft_native_app_id);

                                                                AdLoader.Builder builder = new AdLoader.Builder(this, string);
                                                                // NativeAdListener receives the loaded ad and fills
                                                                // frameLayout2. AdViewAttacher, registered as the
                                                                // general ad listener, also gets the container.
                                                                NativeAdListener nativeAdListener = new NativeAdListener(nativeAdState, this, frameLayout2);
                                                                builder.forNativeAd(nativeAdListener);
                                                                VideoOptions videoOptions = new VideoOptions.Builder().build();
                                                                NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
                                                                builder.withNativeAdOptions(nativeAdOptions);
                                                                builder.withAdListener(new AdViewAttacher(frameLayout2));
                                                                builder.build().loadAd(new AdRequest.Builder().build());
                                                            } else {
                                                                getBinding().nativeAdView.setVisibility(View.GONE);
                                                            }
                                                            // The folder is created if it is missing. The result
                                                            // of mkdirs is not checked, so a failure shows up
                                                            // only when the recorder writes.
                                                            File file = RecordingsStore.folder;
                                                            if (!file.exists()) {
                                                                file.mkdirs();
                                                            }
                                                            // Arrays.copyOf only copies the argument array. The
                                                            // two values fill the %s slots in order: folder
                                                            // path, then timestamp.
                                                            Object[] objArr = {file.getAbsolutePath(), new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date())};
                                                            String format = String.format("%s/record" +
                                                                    "%s.wav", Arrays.copyOf(objArr, objArr.length));

                                                            filePath = format;
                                                            StringBuilder sb = new StringBuilder();
                                                            sb.append("onCreate: ");
                                                            sb.append(this.filePath);
                                                            Log.d("MainActivity", sb.toString());

                                                            try {
                                                                // If the constructor throws, the catch below
                                                                // swallows it and recorder stays null. No callbacks
                                                                // are attached, and the buttons still respond but
                                                                // start nothing.
                                                                VoiceRecorder recorder = new VoiceRecorder(format);
                                                                this.recorder = recorder;

                                                                // ordinal 0: recording, 1: paused, 2: stopped
                                                                final class RecorderStateListener extends Lambda implements Function1 {
                                                                    @Override
                                                                    public final Object invoke(Object obj) {
                                                                        RecorderState recorderState = (RecorderState) obj;
                                                                        int ordinal = recorderState.ordinal();
                                                                        if (ordinal == 0) {
                                                                            try {
                                                                                VoiceRecorder current = MyVoice.this.recorder;
                                                                                // Logs the recorder's numeric status, or "null" if
                                                                                // the field is cleared.
                                                                                Log.d("MainActivity", String.valueOf(current != null ? Integer.valueOf(current.status) : null));
                                                                                MyVoice.this.recording = true;
                                                                                MyVoice.this.paused = false;
                                                                            } catch (Exception unused) {
                                                                            }
                                                                        } else if (ordinal == 1) {
                                                                            MyVoice.this.paused = true;
                                                                        } else if (ordinal == 2) {
                                                                            MyVoice.this.recording = false;
                                                                            MyVoice.this.paused = false;
                                                                        }
                                                                        return Unit.INSTANCE;
                                                                    }

                                                                    public RecorderStateListener() {
                                                                        super(1);
                                                                    }
                                                                }

                                                                recorder.stateListener = new RecorderStateListener();

                                                                // Receives each amplitude reading from the recorder.
                                                                // runOnUiThread makes sure the UpdateRunnable
                                                                // touches views on the main thread, whatever thread
                                                                // the recorder calls from. The runnable also gets
                                                                // the captured recorder and the code 1.
                                                                final class AmplitudeListener extends Lambda implements Function1 {
                                                                    @Override
                                                                    public final Object invoke(Object obj) {
                                                                        int intValue = ((Number) obj).intValue();

                                                                        runOnUiThread(
                                                                                new UpdateRunnable(MyVoice.this, intValue, recorder, 1));
                                                                        return Unit.INSTANCE;
                                                                    }

                                                                    public AmplitudeListener() {
                                                                        super(1);
                                                                    }
                                                                }

                                                                recorder.amplitudeListener = new AmplitudeListener();
                                                            } catch (Exception unused) {
                                                            }
                                                            // The field is read again, so the time callback is
                                                            // attached only when construction above succeeded.
                                                            VoiceRecorder recorder2 = MyVoice.this.recorder;
                                                            if (recorder2 != null) {
                                                                // Shows elapsed time as mm:ss and remembers it for
                                                                // the minimum-length check.
                                                                final class ElapsedTimeListener extends Lambda implements Function1 {
                                                                    @Override
                                                                    public final Object invoke(Object obj) {
                                                                        long longValue = ((Number) obj).longValue();
                                                                        Log.e("MainActivity", "onCreate: time elapsed " + longValue);

                                                                        TextView textView = MyVoice.this.getBinding().tvRecord1;

                                                                        String ts;
                                                                        try {
                                                                            Locale des = Locale.getDefault();
                                                                            String fmat = "%02d:%02d";

                                                                            Object[] vals = new Object[2];
                                                                            // The value is treated as seconds: it is scaled to
                                                                            // milliseconds and then cut into whole minutes and
                                                                            // the leftover seconds. For 125 that is 125000 ms,
                                                                            // so 2 minutes and 125 - 120 = 5 seconds, shown as
                                                                            // "02:05". Minutes are not capped, so 6000 gives
                                                                            // "100:00".
                                                                            vals[0] = TimeUnit.MILLISECONDS.toMinutes((long) longValue * 1000);
                                                                            vals[1] = TimeUnit.MILLISECONDS.toSeconds((long) longValue * 1000) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) longValue * 1000));

                                                                            ts = String.format(des, fmat, vals);
                                                                        }
                                                                        catch (Exception ignored)

                                                                        {
                                                                            // If formatting fails, the timer falls back to
                                                                            // "00:00" rather than showing stale text.
                                                                            ts = "00:00";
                                                                        }

                                                                        textView.setText(ts);
                                                                        elapsedSeconds = longValue;

                                                                        return Unit.INSTANCE;
                                                                    }

                                                                    public ElapsedTimeListener() {
                                                                        super(1);
                                                                    }
                                                                }

                                                                recorder2.timeListener = new ElapsedTimeListener();
                                                            }
                                                            // All four buttons route to onClick, which
                                                            // dispatches by view ID.
                                                            getBinding().recodingBtn.setOnClickListener(this);
                                                            getBinding().stopRecordeBtn.setOnClickListener(this);
                                                            getBinding().deleteBtn.setOnClickListener(this);
                                                            appCompatImageView.setOnClickListener(this);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some required child view is missing. getResourceName turns the ID in i
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onClick(View view) {
        String str;
        switch (view.getId()) {
            case R.id.stop_recorde_btn:
                // The timer text is reset before the length check, so even a rejected tap shows
                // "00:00" until the next time update.
                this.binding.tvRecord1.setText("00:00");
                // For example, an elapsedSeconds of 1 only shows the toast. The recorder is not
                // stopped and the take goes on.
                if (this.elapsedSeconds < 2) {

                    Toast toast2 = Toast.makeText(this, "audio is too short", Toast.LENGTH_SHORT);
                    toast2.show();
                    return;
                }
                VoiceRecorder recorder = this.recorder;
                if (recorder != null) {
                    recorder.stop();
                }

                // The scan and the ad run only on the first accepted stop. Later taps still call
                // stop on the recorder.
                if (this.scanPending) {
                    this.scanPending = false;
                    MediaScannerConnection.scanFile(this, new String[]{this.filePath}, new String[]{"audio/*"}, (MediaScannerConnection.OnScanCompletedListener) null);
                    // AdManager's show is given a ResultCallback bound to this activity. What
                    // happens after the ad is up to that callback.
                    AdManager.getInstance().show(this, new ResultCallback(this, 8));

                }

                return;
            case R.id.delete_btn:
                // The visualizer is always wiped and hidden. It clears its amplitudes, puts the
                // cursor back to 0 and redraws, even when no take is open.
                this.binding.visualizer.setVisibility(View.GONE);
                RecorderVisualizer recorderVisualizer = this.binding.visualizer;
                recorderVisualizer.getAmps().clear();
                recorderVisualizer.setCursorPosition(0.0f);
                recorderVisualizer.invalidate();
                // Only an open take, whether recording or paused, is thrown away. Both flags are
                // reset here directly, not through the state callback.
                if (this.recording | this.paused) {
                    this.binding.statusLabel.setText(getString(R.string.tap_to_record));
                    this.recording = false;
                    this.paused = false;

                    this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.record_voice_icon, null));
                    VoiceRecorder voiceRecorder2 = this.recorder;
                    if (voiceRecorder2 != null) {
                        // The recorder is stopped before the file is deleted, so the file is no
                        // longer being written when it goes.
                        voiceRecorder2.stop();
                    }
                    try {
                        File file = new File(this.filePath);
                        // Delete and done are greyed out only when the file existed and was
                        // removed. If the file was never written they stay enabled. An exception
                        // is only logged.
                        if (file.exists()) {
                            file.delete();
                            this.binding.deleteBtn.setEnabled(false);

                            this.binding.deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.disable_delete_icon, null));
                            this.binding.stopRecordeBtn.setEnabled(false);

                            this.binding.stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.disable_done_icon, null));
                            return;
                        }
                        return;
                    } catch (Exception e) {
                        str = "MainActivity";
                        Log.d(str, "onClick: exception: " + e);
                        return;
                    }
                }
                return;
            case R.id.recoding_btn:
                // Any tap on this button shows the visualizer, including taps that end up asking
                // for permission.
                this.binding.visualizer.setVisibility(View.VISIBLE);
                if (this.recording) {
                    // A paused take resumes. The recorder's paused field is cleared and RECORDING
                    // is fired into its own callback, which sets recording true and paused false.
                    if (this.paused) {
                        this.binding.statusLabel.setText(getString(R.string.stop_recording));
                        if (this.recorder != null) {
                            this.recorder.paused = false;
                            Function1 stateListener = this.recorder.stateListener;
                            if (stateListener != null) {
                                stateListener.invoke(RecorderState.RECORDING);
                            }
                        }
                        this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
                        return;
                    }
                    // A running take pauses. Setting recorder.paused and firing PAUSE mirrors the
                    // pause done by showDiscardDialog.
                    this.binding.statusLabel.setText(getString(R.string.tap_to_record));
                    if (this.recorder != null) {
                        this.recorder.paused = true;
                        Function1 stateListener2 = this.recorder.stateListener;
                        if (stateListener2 != null) {
                            stateListener2.invoke(RecorderState.PAUSE);
                        }
                    }

                    this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));
                    return;
                } else if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
                    // permissionAttempts counts system prompts. The first tap asks and goes from 0
                    // to 1, the second asks and goes to 2, and from the third tap on this dialog
                    // is shown instead of another prompt.
                    if (this.permissionAttempts >= 2) {
                        Dialog dialog = new Dialog(this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(true);
                        Window window = dialog.getWindow();
                        window.setGravity(Gravity.BOTTOM);
                        dialog.setContentView(R.layout.microphone_permission);
                        Window window2 = dialog.getWindow();
                        window2.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        View findViewById = dialog.findViewById(R.id.yes_btn);
                        View findViewById2 = dialog.findViewById(R.id.no_btn);
                        ((TextView) findViewById).setOnClickListener(new PermissionDialogListener(this, dialog, 1));
                        ((TextView) findViewById2).setOnClickListener(new DialogDismissListener(dialog, 3));
                        // Here the size is set before show(), while showDiscardDialog sets it
                        // after show().
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                        Window window3 = dialog.getWindow();
                        layoutParams.copyFrom(window3.getAttributes());
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        Window window4 = dialog.getWindow();
                        window4.setAttributes(layoutParams);
                        dialog.show();
                        return;
                    }
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, this.permissionRequestCode);
                    this.permissionAttempts++;
                    return;
                } else {
                    // Delete and done are enabled and the pause icon shown before start is called.
                    // recording itself becomes true only when the recorder's callback reports
                    // RECORDING.
                    this.binding.deleteBtn.setEnabled(true);

                    this.binding.deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.delete_icon, null));
                    this.binding.stopRecordeBtn.setEnabled(true);
                    this.binding.stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_icon, null));
                    this.binding.statusLabel.setText(getString(R.string.stop_recording));

                    this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
                    try {
                        if (this.recorder != null) {
                            this.recorder.start();
                        }
                        return;
                    } catch (Exception unused) {

                        this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));

                        str = getString(R.string.not_supported);
                        Toast makeText = Toast.makeText(this, str, Toast.LENGTH_SHORT);
                        makeText.show();
                        return;
                    }
                }
            case R.id.back_btn:
                // Same flow as onBackPressed: an open take is paused and the discard dialog asks
                // first, otherwise the screen closes.
                if (this.recording || this.paused) {
                    this.paused = true;
                    str = getString(R.string.go_back_without_saving);
                    showDiscardDialog(str);
                    return;
                }
                finish();
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        if (i == this.permissionRequestCode && (!(iArr.length == 0)) && iArr[0] == PackageManager.PERMISSION_GRANTED) {
            // Does the same UI setup as the granted branch of onClick, so both paths leave the
            // screen in the same state.
            this.binding.deleteBtn.setEnabled(true);
            this.binding.deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.delete_icon, null));
            this.binding.stopRecordeBtn.setEnabled(true);
            this.binding.stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_icon, null));
            this.binding.statusLabel.setText(getString(R.string.stop_recording));
            this.binding.recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
            try {
                VoiceRecorder recorder = this.recorder;
                if (recorder != null) {
                    recorder.start();
                }
                return;
            } catch (Exception unused) {
                String locale = getString(R.string.not_supported);
                Toast toast = Toast.makeText(this, locale, Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }
}
