/*
 * Loads and shows an app-open ad when the app returns to the foreground. The constructor registers
 * for per-activity callbacks, which record the started activity in currentActivity, and for
 * process lifecycle events, which call onMoveToForeground. That method may cover the screen with a
 * black dialog and then posts a task one second later, while showAdIfAvailable either presents the
 * cached ad or starts fetchAd. The flags isLoadingAd and isShowingAd stop overlapping loads and
 * shows, a preference flag and AdManager.adShowState gate the show paths, and a counter limits
 * fetches.
 */
package com.melsavik.girl.voice.changer.ads;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.internal.ads.bh;
import com.google.android.gms.internal.ads.di;
import com.google.android.gms.internal.ads.lu;
import com.google.android.gms.internal.ads.nd;
import com.google.android.gms.internal.ads.od;
import com.google.android.gms.internal.ads.xn;
import com.melsavik.girl.voice.changer.AppVoice;
import com.melsavik.girl.voice.changer.R;
import com.melsavik.girl.voice.changer.Splash;

import java.util.Date;

import request.RequestParams;
import request.RequestWrapper;

import tasks.DelayedTask;

import util.Preconditions;
import pa.PrefManager;

import adclient.AdClientFactory;
import adclient.AdConfig;
import adclient.AdLoaderBuilder;
import adclient.AdSdk;
import adclient.AdSdkHandle;
import adclient.AdSdkProvider;
import adclient.AdSettings;

import callbacks.ShowCallback;

import jobs.AdLoadTask;

import logging.AdLog;

import admanager.AdListener;
import admanager.AdManager;
import admanager.AdShowListener;

import wrapper.ActivityWrapper;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    public final PrefManager settings;
    /**
     * Epoch milliseconds that isAdAvailable compares against the current time.
     */
    public long loadTime = 0;
    public od appOpenAd = null;
    public boolean isLoadingAd = false;
    public boolean isShowingAd = false;
    /**
     * The last started activity, which the foreground path uses as the host for the dialog and the
     * ad.
     */
    public Activity currentActivity;

    public Dialog splashDialog;
    /**
     * Counts fetch attempts that got past the gates, not shows. With the default limit of 5,
     * fetches one to five raise it to 5, and a sixth is refused because 5 >= 5.
     */
    public int showCount = 0;

    public AppOpenManager(AppVoice appVoice) {
        settings = PrefManager.getInstance(appVoice);
        appVoice.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    // A loaded ad is usable for four hours.
    public final boolean isAdAvailable() {
        // 4 * 3600000 is 14,400,000 ms. The test is strict, so an ad loaded 3h59m ago is usable
        // and one loaded exactly four hours ago is not.
        return appOpenAd != null && (new Date().getTime() - this.loadTime < (long) 4 * 3600000);
    }

    public final void fetchAd(Context mContext) {

        // Only one request runs at a time, and no request is made while a fresh ad is cached.
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // A missing preference counts as enabled.
        boolean isShowOpenAd = PrefManager.preferences.getBoolean("OpenAppShowAd", true);
        if (!isShowOpenAd) {
            return;
        }
        PrefManager.getInstance(mContext);
        int totalShow = PrefManager.preferences.getInt("FirebaseOpenAppAdCounter", 5);
        if (showCount >= totalShow) {
            return;
        }
        // Both the flag and the count are set before the request, so an attempt that fails still
        // uses up one of the allowed fetches.
        isLoadingAd = true;
        showCount = showCount + 1;


        RequestWrapper wrapper = new RequestWrapper(new RequestParams());
        String testAdUnit = mContext.getResources().getString(R.string.open_ad_id);


        AdListener loadCallback = new AdListener(this);

        // The id must be non-null, and the call must be made on the main thread.
        Preconditions.checkNotNull(testAdUnit, "adUnitId cannot be null.");
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        bh.a(mContext);
        // When both flags read here are true, loading is handed off as an AdLoadTask and the
        // method returns; otherwise a loader is built directly below.
        if (((Boolean) di.d.k()).booleanValue()) {
            if (((Boolean) AdSettings.instance.flagStore.a(bh.K9)).booleanValue()) {
                lu.b.execute(new AdLoadTask(mContext, testAdUnit, wrapper, loadCallback, 4, 0));
                return;
            }
        }
        AdConfig wrapper2 = wrapper.config;
        xn xnVar = new xn();
        try {
            AdSdk adSdk = AdSdk.create();
            AdClientFactory factory = AdSdkProvider.instance.factory;
            AdSdkHandle adHandle = (AdSdkHandle) new AdLoaderBuilder(factory, mContext, adSdk, testAdUnit, xnVar).build(mContext, false);
            // With no handle, nothing is loaded and the loading flag is cleared, so a later
            // fetchAd can try again.
            if (adHandle != null) {
                adHandle.setLoadCallback(new nd(loadCallback, testAdUnit));
                adHandle.loadAd(PrefManager.buildRequest(mContext, wrapper2));
            } else {
                isLoadingAd = false;
            }
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
            // The flag is cleared on a remote failure too, so a later fetchAd is not blocked.
            isLoadingAd = false;
        }
    }


    /**
     * Presents the cached ad over mActivity. When no fresh ad exists, it asks the callback to
     * retry, starts a fetch and shows nothing during this call.
     */
    public final void showAdIfAvailable(Activity mActivity) {
        boolean isShow = AdManager.adShowState == 0;
        if (!isShow) {
            return;
        }
        // The Splash activity never gets an app-open ad from here.
        if (mActivity instanceof Splash) {
            return;
        }
        boolean isShowOpenAd = PrefManager.preferences.getBoolean("OpenAppShowAd", true);
        if (!isShowOpenAd) {
            return;
        }
        ShowCallback callback = new ShowCallback(28, this);
        // Stops a second show while one is on screen.
        if (isShowingAd) {
            Log.d("AppOpenAdManager", "The app open ad is already showing.");
            return;
        }
        if (AdManager.adShowState == 1) return;
        if (!isAdAvailable()) {
            Log.d("AppOpenAdManager", "The app open ad is not ready yet.");
            callback.retry();
            fetchAd(mActivity);
            return;
        }

        Log.d("AppOpenAdManager", "Will show ad.");

        od openAppAds = this.appOpenAd;

        AdShowListener fullScreenContentCallback = new AdShowListener(this, callback, mActivity);

        openAppAds.b.u = fullScreenContentCallback;
        // The flag is raised before the show call, so from here on onActivityStarted stops
        // updating currentActivity.
        isShowingAd = true;
        try {
            openAppAds.a.R0(new ActivityWrapper(mActivity), openAppAds.b);
        } catch (RemoteException e) {
            AdLog.error("#007 Could not call remote method.", e);
            // Resetting the flag lets later calls try to show again and lets currentActivity be
            // tracked again.
            isShowingAd = false;
        }


    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onMoveToForeground() {
        boolean IsOpen = AdManager.adShowState == 0;
        if (!IsOpen) return;
        if (currentActivity instanceof Splash) return;
        boolean isShowOpenAd = PrefManager.preferences.getBoolean("OpenAppShowAd", true);
        if (!isShowOpenAd) {
            return;
        }
        try {
            // The black dialog is shown only when a fresh ad exists and no dialog is already up.
            if (isAdAvailable() && splashDialog == null) {
                showSplashDialog(currentActivity);
            }

            // The task is posted one second (1000 ms) later whether or not the dialog appeared,
            // and it continues the flow from there.
            new Handler().postDelayed(new DelayedTask(3, this), 1000);

        } catch (Exception after) {
            try {
                if (splashDialog != null) {
                    splashDialog.dismiss();
                    splashDialog = null;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            showAdIfAvailable(currentActivity);
        }

    }


    /**
     * Builds a full-screen black dialog with a zooming image and keeps it in splashDialog so the
     * foreground path can dismiss it later.
     */
    public final void showSplashDialog(Activity currentActivity) {
        splashDialog = new Dialog(currentActivity);
        try {
            splashDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } catch (Exception e) {
            // window may be unavailable; keep the default background
        }

        // This must come before setContentView, or the platform throws.
        splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        splashDialog.setContentView(R.layout.app_open_ad);
        try {
            splashDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            // window may be unavailable; keep the default size
        }
        ImageView imageView = splashDialog.findViewById(R.id.ic_);
        Animation anim = AnimationUtils.loadAnimation(currentActivity, R.anim.zoom_in);
        imageView.startAnimation(anim);


        // Neither a back press nor an outside touch can close it, so only code dismisses it.
        splashDialog.setCancelable(false);
        splashDialog.setCanceledOnTouchOutside(false);
        splashDialog.show();
    }


    /**
     * Only onActivityStarted does work; the other activity callbacks are empty.
     */
    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Activities started while an ad is showing are ignored, so currentActivity keeps the last
        // one started before the show.
        if (!isShowingAd) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
