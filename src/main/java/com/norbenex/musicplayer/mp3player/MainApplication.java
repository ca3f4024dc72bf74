/*
 * Application subclass that, in onCreate, fills static fields with the app context, default shared
 * preferences, a main-looper Handler and a single Gson instance, and hands them out through static
 * getters. The player service reference is stored only when setPlayerService is called. Before
 * onCreate runs, the getters for these fields return null, and runOnMainThread and
 * getAppContentResolver throw.
 */
package com.norbenex.musicplayer.mp3player;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.norbenex.musicplayer.mp3player.service.PlayerService;

public class MainApplication extends MultiDexApplication {



    private static Gson gson;
    private static Context appContext;
    private static MainApplication instance;
    private static Handler mainHandler;
    private static PlayerService playerService;
    private static SharedPreferences preferences;
    public static boolean isReady = false;

    static{
        // Runs once when the class loads, before onCreate, so AppCompat can load vector drawables
        // from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static Context getAppContext() {
        return MainApplication.appContext;
    }

    public static Gson getGson() {
        return gson;
    }

    public static Context getApplicationInstance() {
        return MainApplication.instance;
    }

    public static SharedPreferences getPreferences() {
        return preferences;
    }

    public static ContentResolver getAppContentResolver() {
        return MainApplication.appContext.getContentResolver();
    }

    public static PlayerService getPlayerService() {
        return playerService;
    }

    /**
     * Posts rather than runs: the runnable executes later on the main thread, even when called
     * from it.
     */
    public static void runOnMainThread(final Runnable runnable) {
        mainHandler.post(runnable);
    }
    public static void setPlayerService(PlayerService playerService) {
        MainApplication.playerService = playerService;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MainApplication.instance = this;
        MainApplication.preferences = PreferenceManager.getDefaultSharedPreferences(this);
        MainApplication.appContext = this;
        MainApplication.mainHandler = new Handler(Looper.getMainLooper());
        MainApplication.gson = new Gson();
    }


}
