/*
 * Runs a voice-recording screen: it binds its layout, optionally loads a native ad into a slot,
 * builds a timestamped WAV path with an AudioRecorder for it, then drives recording from the
 * buttons handled in onClick. The recordingStarted and paused flags choose what the record, delete
 * and back actions do. The recorder's own paused flag and engine state are switched together with
 * the button icons and status label. Microphone permission is requested from the record button,
 * and onRequestPermissionsResult starts recording once it is granted. The done button stops the
 * recorder, hands the file to the media scanner and calls AdManager; leaving during a take goes
 * through a confirmation dialog, and onDestroy stops any recorder. Every getBinding call assumes
 * onCreate has already built the binding.
 */
package com.melsavik.girl.voice.changer.voicerecorder;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.gms.internal.ads.dj;
import com.google.android.gms.internal.ads.vk;

import com.melsavik.girl.voice.changer.R;

import base.BaseActivity;
import ads.AdViewAttacher;
import ads.NativeAdListener;
import ads.NativeAdState;

import androidx.core.content.res.ResourcesCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import l9.RecordingsStore;

import androidx.viewbinding.ViewBindings;


import m4.AdLoader;
import m4.AdLoaderBuilder;
import m4.AdRequestAdapter;
import m4.AdRequestBuilder;

import kotlin.jvm.internal.Intrinsics;

import pa.PrefManager;

import q2.RecordAudioBinding;

import s9.AudioRecorder;
import s9.ConfirmDialogClickListener;
import s9.RecorderCallback;
import audio.RecorderState;
import s9.RecordingSavedCallback;

import t4.AdListenerAdapter;
import t4.AdLoaderDelegate;
import t4.NativeOptionsAdapter;

import w4.NativeAdLogger;

import w8.DialogCloseListener;
import common.DialogDismissListener;

import x8.AdManager;

import analytics.AnalyticsLogger;

import m7.AppState;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ca.RecorderEngine;

import f1.RecorderAmplitudeListener;

import f3.NativeOptionsBuilder;

public final class RecordAudioActivity extends BaseActivity implements View.OnClickListener {
    public static final int UNSET_VALUE = 0;
    /**
     * Full path of this screen's WAV file, set once in onBindingReady; the recorder is built with
     * it, delete removes it and done passes it to the media scanner.
     */
    public String filePath;
    /**
     * Marks a take under way; the back, delete and record handling read it, and within this class
     * only delete clears it.
     */
    public boolean recordingStarted;
    public RecordAudioBinding binding;
    public AudioRecorder recorder;
    /**
     * Screen-side pause flag, kept apart from recorder.paused; the back button and onBackPressed
     * set it before opening the confirm dialog, and delete clears it.
     */
    public boolean paused;
    /**
     * Holds the latest confirmation dialog built by showConfirmDialog; each call replaces it.
     */
    public Dialog dialog;
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult, so only this
     * request starts recording.
     */
    public final int recordPermissionRequestCode = 77;
    /**
     * Checked by the done button: a value below 2 is refused with a too-short message.
     */
    public long recordedDuration;
    /**
     * Counts the system microphone requests sent from the record button and decides when the
     * custom permission sheet replaces them.
     */
    public int permissionRequestCount;
    public PrefManager preferences;
    /**
     * Starts true and is cleared by the first accepted done press, so the media scan and the
     * AdManager call run at most once per screen; nothing here sets it back.
     */
    public boolean pendingSave = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This first content view is later replaced in onBindingReady by the separately inflated
        // copy below.
        setContentView(R.layout.activity_my_voice);
        PrefManager prefIns = PrefManager.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(prefIns, "getInstance(this)");
        preferences = prefIns;
        // Inflated with no parent, so its root can be checked and handed to the binding as a
        // standalone view tree.
        View view = getLayoutInflater().inflate(R.layout.activity_my_voice, null, false);
        // Id of the view currently looked up, reported when it is missing
        int missingId = R.id.back_btn;
        // The lookups nest in a fixed order, so the first null ends the chain and the IDs after it
        // are never checked.
        AppCompatImageView backBtn = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back_btn);
        if (backBtn != null) {
            missingId = R.id.center_guideline;
            Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(view, R.id.center_guideline);
            if (centerGuideline != null) {
                missingId = R.id.delete_btn;
                ImageView deleteBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.delete_btn);
                if (deleteBtn != null) {
                    missingId = R.id.header_title;
                    TextView headerTitle = (TextView) ViewBindings.findChildViewById(view, R.id.header_title);
                    if (headerTitle != null) {
                        missingId = R.id.native_adView;
                        FrameLayout nativeAdView = (FrameLayout) ViewBindings.findChildViewById(view, R.id.native_adView);
                        if (nativeAdView != null) {
                            missingId = R.id.nested_c_layout;
                            ConstraintLayout nestedCLayout = (ConstraintLayout) ViewBindings.findChildViewById(view,
                                    R.id.nested_c_layout);
                            if (nestedCLayout != null) {
                                missingId = R.id.recoding_btn;
                                ImageView recodingBtn = (ImageView) ViewBindings.findChildViewById(view, R.id.recoding_btn);
                                if (recodingBtn != null) {
                                    missingId = R.id.record_voice;
                                    ImageView recordVoice = (ImageView) ViewBindings.findChildViewById(view,
                                            R.id.record_voice);
                                    if (recordVoice != null) {
                                        missingId = R.id.status_label;
                                        TextView statusLabel = (TextView) ViewBindings.findChildViewById(view,
                                                R.id.status_label);
                                        if (statusLabel != null) {
                                            missingId = R.id.stop_recorde_btn;
                                            ImageView stopRecordeBtn = (ImageView) ViewBindings.findChildViewById(view,
                                                    R.id.stop_recorde_btn);
                                            if (stopRecordeBtn != null) {
                                                missingId = R.id.top_guideline;
                                                Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(view,
                                                        R.id.top_guideline);
                                                if (topGuideline != null) {
                                                    missingId = R.id.tv_record1;
                                                    TextView tvRecord1 = (TextView) ViewBindings.findChildViewById(view,
                                                            R.id.tv_record1);
                                                    if (tvRecord1 != null) {
                                                        missingId = R.id.visualizer;
                                                        RecorderVisualizer visualizer = (RecorderVisualizer) ViewBindings
                                                                .findChildViewById(view, R.id.visualizer);
                                                        if (visualizer != null) {
                                                            // The binding needs a ConstraintLayout root; a
                                                            // different root type would fail this cast.
                                                            ConstraintLayout root = (ConstraintLayout) view;
                                                            binding = new RecordAudioBinding(root, backBtn,
                                                                    centerGuideline, deleteBtn, headerTitle,
                                                                    nativeAdView, nestedCLayout, recodingBtn,
                                                                    recordVoice, statusLabel, stopRecordeBtn,
                                                                    topGuideline, tvRecord1, visualizer);
                                                            // Setup goes on only when every view was found, and
                                                            // the return skips the exception below.
                                                            onBindingReady();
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
        // Example: if back_btn and center_guideline are found but delete_btn is not, missingId was
        // last set to delete_btn, so the message names that resource.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    /**
     * Finishes setup once the binding exists. It shows the bound root, logs the screen, fills or
     * hides the ad slot, fixes the output path, builds the recorder and makes this activity the
     * click listener of the four buttons. onClick relies on the binding and filePath that this
     * method prepares.
     */
    private void onBindingReady() {
        // Swaps in the bound root so that the listeners set below belong to the views on screen.
        setContentView(getBinding().root);
        AnalyticsLogger.logEvent(this, "record_audio_screen", "record_audio_screen");
        getBinding();

        // Delete and done stay disabled until recording is started, either from the record branch
        // of onClick or from onRequestPermissionsResult.
        getBinding().deleteBtn.setEnabled(false);
        getBinding().stopRecordeBtn.setEnabled(false);

        // Without ads the native ad slot is hidden, so it takes no layout space.
        if (AppState.isAdsEnabled(this)) {
            // The loader's delegate is configured in three steps: the native-ad listener, the
            // native options, then the ad listener. A RemoteException in one step is logged and
            // the next still runs, and the request is sent afterwards in every case.
            NativeAdState nativeLayout = new NativeAdState();
            FrameLayout nativeAdView = (FrameLayout) getBinding().nativeAdView;
            String adUnitId = getString(R.string.craft_native_app_id);
            AdLoaderBuilder adLoaderBuilder = new AdLoaderBuilder(this, adUnitId);
            AdLoaderDelegate delegate = adLoaderBuilder.delegate;
            NativeAdListener loadListener = new NativeAdListener(nativeLayout, this, nativeAdView);
            try {
                // keeps the checked RemoteException reachable for the catch below
                if (false) {
                    throw (RemoteException) null;
                }
                delegate.addNativeAdListener(new vk(1, loadListener));
            } catch (RemoteException e) {
                NativeAdLogger.logError("Failed to add google native ad listener", e);
            }
            NativeOptionsBuilder optionsBuilder = new NativeOptionsBuilder();
            NativeOptionsBuilder options = new NativeOptionsBuilder(optionsBuilder);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                NativeOptionsAdapter optionsAdapter = new NativeOptionsAdapter(options);
                delegate.setNativeAdOptions(new dj(4, false, -1, false, 1, optionsAdapter, false, 0, 0, false, 0));
            } catch (RemoteException e) {
                NativeAdLogger.logError("Failed to specify native ad options", e);
            }
            AdViewAttacher adListener = new AdViewAttacher(nativeAdView);
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                delegate.setAdListener(new AdListenerAdapter(adListener));
            } catch (RemoteException e) {
                NativeAdLogger.logError("Failed to set AdListener.", e);
            }
            AdLoader adLoader = adLoaderBuilder.build();
            AdRequestBuilder requestBuilder = new AdRequestBuilder();
            adLoader.loadAd(new AdRequestAdapter(requestBuilder));
        } else {
            getBinding().nativeAdView.setVisibility(View.GONE);
        }
        // Creates the recordings folder when it is absent, so the recorder has a directory to
        // write into.
        File file = RecordingsStore.folder;
        if (!file.exists()) {
            file.mkdirs();
        }
        // Produces a name of the form recordyyyyMMdd_HHmmss.wav filled with the current local
        // time; two screens opened within the same second would share one name.
        String str = file.getAbsolutePath() + "/record" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".wav";
        Intrinsics.checkNotNull(str);
        this.filePath = str;
        Log.d("MainActivity", "onCreate: " + str);

        // If building the recorder throws, the exception is swallowed and recorder stays null;
        // every recorder use in this class is guarded by a null check, so those calls are then
        // skipped.
        try {
            String str2 = filePath;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("filePath");
                throw null;
            }
            AudioRecorder audioRecorder = new AudioRecorder(str2);
            this.recorder = audioRecorder;
            audioRecorder.engine = new RecorderCallback(this, 0);
            audioRecorder.amplitudeListener = new RecorderAmplitudeListener(this, 2, audioRecorder);
        } catch (Exception unused) {
        }
        // Set outside the try, so it is attached only when construction succeeded.
        if (recorder != null) {
            recorder.timeListener = new RecorderCallback(this, 1);
        }
        RecordAudioBinding recordAudioBinding = binding;
        if (recordAudioBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        ((ImageView) recordAudioBinding.recodingBtn).setOnClickListener(this);
        getBinding().stopRecordeBtn.setOnClickListener(this);
        getBinding().deleteBtn.setOnClickListener(this);
        getBinding().backBtn.setOnClickListener(this);
    }

    /**
     * Returns the binding, or throws UninitializedPropertyAccessException when it is still unset,
     * so a call made before onCreate has bound the views fails at once instead of yielding null.
     */
    public final RecordAudioBinding getBinding() {
        RecordAudioBinding recordAudioBinding = binding;
        if (recordAudioBinding != null) {
            return recordAudioBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }


    /**
     * Dispatches on the clicked view's ID to back, delete, record or done handling; any other ID
     * does nothing.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNull(view);
        int id = view.getId();
        if (id == R.id.back_btn) {
            AnalyticsLogger.logEvent(this, "record_audio_screen", "record_audio_screen_back_btn");
            // With no take in progress, back just closes the screen; otherwise paused is set
            // first, so that showConfirmDialog pauses the recorder before asking.
            if (!this.recordingStarted && !this.paused) {
                finish();
                return;
            }
            this.paused = true;
            String string = getString(R.string.go_back_without_saving);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.go_back_without_saving)");
            showConfirmDialog(string);
        } else if (id == R.id.delete_btn) {
            AnalyticsLogger.logEvent(this, "record_audio_screen", "record_audio_screen_delete_btn");

            // The visualizer is hidden and its amplitudes and cursor are cleared on every delete
            // press, even when nothing was recorded.
            getBinding().visualizer.setVisibility(View.GONE);
            RecorderVisualizer o = (RecorderVisualizer) getBinding().visualizer;
            o.getAmps().clear();
            o.setCursorPosition(0.0F);
            o.invalidate();

            // Only an active or paused take is discarded here: the flags and icon are reset, the
            // recorder is stopped and the file is removed.
            if (this.recordingStarted | this.paused) {
                getBinding().statusLabel.setText(getString(R.string.tap_to_record));
                this.recordingStarted = false;
                this.paused = false;
                getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.record_voice_icon, null));
                if (this.recorder != null) {
                    this.recorder.stop();
                }
                try {
                    String str = this.filePath;
                    if (str == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filePath");
                        throw null;
                    }
                    File file = new File(str);
                    // Delete and done are disabled and greyed only when the file existed; if it
                    // was never created, they keep their enabled look.
                    if (file.exists()) {
                        file.delete();
                        getBinding().deleteBtn.setEnabled(false);
                        getBinding().deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.disable_delete_icon, null));
                        getBinding().stopRecordeBtn.setEnabled(false);
                        getBinding().stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.disable_done_icon, null));
                    }
                } catch (Exception e) {
                    Log.d("MainActivity", "onClick: exception: " + e);
                }
            }
        } else if (id == R.id.recoding_btn) {
            // The visualizer is shown on every record press, whichever branch follows.
            getBinding().visualizer.setVisibility(View.VISIBLE);

            // During a take, the press toggles between pause and resume as chosen by this.paused.
            // The recorder's paused flag and its engine state are switched together, and the
            // status label and button icon follow.
            if (this.recordingStarted) {
                if (!this.paused) {
                    if (this.recorder != null) {
                        this.recorder.paused = true;
                        RecorderEngine recorderEngine = this.recorder.engine;
                        if (recorderEngine != null) {
                            recorderEngine.setState(RecorderState.PAUSE);
                        }
                    }
                    getBinding().statusLabel.setText(getString(R.string.tap_to_record));
                    getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));
                } else {
                    getBinding().statusLabel.setText(getString(R.string.stop_recording));
                    if (this.recorder != null) {
                        this.recorder.paused = false;
                        RecorderEngine recorderEngine2 = this.recorder.engine;
                        if (recorderEngine2 != null) {
                            recorderEngine2.setState(RecorderState.RECORDING);
                        }
                    }
                    getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
                }
            }
            else {
                // With no take yet, the permission check decides between starting at once and
                // asking for access.
                int checkSelfPermission = ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO");
                // The UI switches to the recording state before start(). If start() throws, only
                // the record icon is reset, and delete and done stay enabled.
                if (checkSelfPermission == PackageManager.PERMISSION_GRANTED) {
                    getBinding().deleteBtn.setEnabled(true);
                    getBinding().deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.delete_icon, null));
                    getBinding().stopRecordeBtn.setEnabled(true);
                    getBinding().stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_icon, null));
                    getBinding().statusLabel.setText(getString(R.string.stop_recording));
                    getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
                    AnalyticsLogger.logEvent(this, "record_audio_screen", "record_btn");
                    try {
                        if (this.recorder != null) {
                            this.recorder.start();
                            return;
                        }
                        return;
                    } catch (Exception unused) {
                        getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));
                        Toast.makeText(this, getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // After two refused requests, point the user to the permission dialog instead
                if (this.permissionRequestCount >= 2) {
                    // Trace: at count 0 and at count 1 a press sends a system request and adds
                    // one. From the third press without permission the count is 2, so this sheet
                    // opens and no further system request is sent.
                    Dialog dialog2 = new Dialog(this);
                    dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog2.setCancelable(true);
                    // With the transparent background and the full-width, wrap-height attributes
                    // below, the dialog shows as a bottom sheet drawn by its own layout.
                    dialog2.getWindow().setGravity(Gravity.BOTTOM);
                    dialog2.setContentView(R.layout.microphone_permission);
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    TextView textView = (TextView) dialog2.findViewById(R.id.yes_btn);
                    TextView textView2 = (TextView) dialog2.findViewById(R.id.no_btn);
                    textView.setOnClickListener(new DialogCloseListener(this, 9, dialog2));
                    textView2.setOnClickListener(new DialogDismissListener(dialog2, 6));
                    WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                    layoutParams.copyFrom(dialog2.getWindow().getAttributes());
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog2.getWindow().setAttributes(layoutParams);
                    dialog2.show();
                    return;
                }
                // The answer comes back in onRequestPermissionsResult under this code. The count
                // rises whatever the answer, and once permission is granted, later presses take
                // the start branch above.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, this.recordPermissionRequestCode);
                this.permissionRequestCount++;
            }
        } else if (id == R.id.stop_recorde_btn) {
            AnalyticsLogger.logEvent(this, "record_audio_screen", "RecordAudioActivity_done_btn");
            // The time label returns to 00:00 on every done press, even when the take is rejected
            // as too short.
            getBinding().tvRecord1.setText("00:00");

            // At 2 or more the recorder is stopped; with a lower value only the short-audio toast
            // appears and the recorder keeps its current state.
            if (this.recordedDuration >= 2) {
                if (this.recorder != null) {
                    this.recorder.stop();
                }
                // A later accepted press still stops the recorder but skips the scan and the
                // AdManager call.
                if (this.pendingSave) {
                    this.pendingSave = false;
                    String[] strArr = new String[1];
                    String str4 = this.filePath;
                    if (str4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("filePath");
                        throw null;
                    }
                    strArr[0] = str4;
                    // The media scanner adds the file to the device's media index under an audio
                    // MIME type; no completion callback is requested.
                    MediaScannerConnection.scanFile(this, strArr, new String[]{"audio/*"}, null);
                    AdManager.getInstance().show(this, new RecordingSavedCallback(this, 0));
                }
            }

            else {
                Toast.makeText(this, "audio is too short", Toast.LENGTH_SHORT).show();
            }
        }
    }

   /**
    * Pauses the recorder when paused is set, then opens a bottom-aligned dialog that shows msg
    * under a discard prompt. Its yes and no buttons get ConfirmDialogClickListener with arguments
    * 0 and 1. Both callers here set paused first, so the pause block runs for them. Any exception
    * while building the dialog is printed and the screen carries on.
    */
   public final void showConfirmDialog(String msg) {

       try {
               if (this.paused) {
                   if (this.recorder != null) {
                       this.recorder.paused = true;
                       RecorderEngine recorderEngine = this.recorder.engine;
                       if (recorderEngine != null) {
                           recorderEngine.setState(RecorderState.PAUSE);
                       }
                   }
                   getBinding().statusLabel.setText(getString(R.string.tap_to_record));
                   getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.resume_btn, null));
               }

               Dialog dialog = new Dialog(this);
               this.dialog = dialog;
               dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               this.dialog.setCancelable(true);
               Window window = this.dialog.getWindow();
               if (window != null) {
                   window.setGravity(Gravity.BOTTOM);
               }
               this.dialog.setContentView(R.layout.go_back_layout);
               this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
               TextView textView = (TextView) this.dialog.findViewById(R.id.no_btn);
               TextView textView2 = (TextView) this.dialog.findViewById(R.id.yes_btn);
               TextView textView3 = (TextView) this.dialog.findViewById(R.id.text);
               ((TextView) this.dialog.findViewById(R.id.text1)).setText(getString(R.string.do_you_want_to_discard));
               textView3.setText(msg);
               this.dialog.show();
               // The listeners are attached right after show(), before any tap can reach the
               // buttons.
               textView2.setOnClickListener(new ConfirmDialogClickListener(this, 0));
               textView.setOnClickListener(new ConfirmDialogClickListener(this, 1));
               WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
               // The current attributes are copied first so gravity is kept. Then width becomes
               // MATCH_PARENT and height WRAP_CONTENT, applied after show().
               layoutParams.copyFrom(this.dialog.getWindow().getAttributes());
               layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
               layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
               this.dialog.getWindow().setAttributes(layoutParams);
           } catch (Exception e) {
               e.printStackTrace();
           }
   }

    /**
     * A recording still running when the screen goes, e.g. on rotation, is stopped, so the
     * microphone is released and the file is finished.
     */
    @Override
    protected void onDestroy() {
        AudioRecorder recorder = this.recorder;
        if (recorder != null) {
            recorder.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        if (!recordingStarted && !paused) {
            finish();
        } else {
            this.paused = true;
            String string = getString(R.string.go_back_without_saving);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.go_back_without_saving)");
            showConfirmDialog(string);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == recordPermissionRequestCode && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getBinding().deleteBtn.setEnabled(true);
            getBinding().deleteBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.delete_icon, null));
            getBinding().stopRecordeBtn.setEnabled(true);
            getBinding().stopRecordeBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.done_icon, null));
            getBinding().statusLabel.setText(getString(R.string.stop_recording));
            getBinding().recodingBtn.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.pause_recording_icon, null));
            try {
                if (this.recorder != null) {
                    this.recorder.start();
                }
            } catch (Exception e) {
                Toast.makeText(this, getString(R.string.not_supported), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
