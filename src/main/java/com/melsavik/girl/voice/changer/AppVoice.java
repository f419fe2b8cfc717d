/*
 * Sets up process-wide state at startup: it stores itself and an AppOpenManager in static fields,
 * then initialises MobileAds, printing any exception so startup goes on.
 */
package com.melsavik.girl.voice.changer;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.melsavik.girl.voice.changer.ads.AppOpenManager;

import listeners.InitListener;

public final class AppVoice extends Application {

    public static AppVoice instance;
    public static AppOpenManager appOpenManager;

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // The manager is built before the try, so its lifecycle hooks are registered even if ad
        // initialisation throws.
        appOpenManager = new AppOpenManager(this);
        try {
            MobileAds.initialize(this, new InitListener());
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
