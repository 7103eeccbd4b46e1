/*
 * Shows a splash screen with an optional remote banner and the app version, then after a fixed
 * delay forwards to either the main gate or the login screen. onCreate builds the views and
 * schedules a NavigationTask on a Timer. When the task fires, it moves to the UI thread, cancels
 * the timer and calls navigateToNextScreen, which picks the target by whether the stored API token
 * is empty. onDestroy cancels the same timer so that no navigation starts after the activity is
 * gone.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader;

import java.util.Timer;
import java.util.TimerTask;

import log.Logger2;

import base.BaseActivity;

import payment.AppHelper;

import app.config2.ApiConfig;

import app.res2.AnimIds;
import app.res2.LayoutIds;
import app.res2.ResourceIds;

@SuppressLint("CustomSplashScreen")
public class SplashScreenActivity extends BaseActivity {

    public static final String TAG = "SplashScreenActivity";
    /**
     * Created in onCreate and cancelled both by the task when it fires and in onDestroy; the task
     * is scheduled once with a single delay, so it runs at most once.
     */
    public Timer timer;
    public NavigationTask navigationTask;
    public Context context;
    public AppHelper session;
    public ImageView bannerImage;
    public ImageView logoImage;
    public TextView versionText;

    // Leaves the splash screen on the UI thread once the timer fires.
    public class NavigationTask extends TimerTask {
        @Override
        public void run() {
            // TimerTask.run executes on the Timer's background thread, so starting activities is
            // posted to the UI thread instead.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    timer.cancel();
                    navigateToNextScreen();
                }
            });
        }
    }

    public void navigateToNextScreen() {
        try {
            // A token that is not empty sends the user straight to MainGateActivity. An empty
            // token goes to the login screen, which is the only path with a custom transition.
            if (!session.getApiToken().isEmpty()) {
                startActivity(new Intent(context, MainGateActivity.class));
                ((Activity) context).finish();
            } else {
                startActivity(new Intent(getApplicationContext(), LoginPageActivity.class));
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(AnimIds.transitionEnter, AnimIds.transitionExit);
            }
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this call precedes
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activitySplashScreen);
        new AppHelper(this).applyWindowStyle(getWindow(), getWindow().getDecorView());
        context = this;
        session = new AppHelper(getApplicationContext());
        timer = new Timer();
        navigationTask = new NavigationTask();

        bannerImage = findViewById(ResourceIds.splashBannerImage);
        logoImage = findViewById(ResourceIds.splashLogoImage);
        versionText = findViewById(ResourceIds.versionText);


        try {
            // The banner loads only when the flag is on and an image name is set. Its URL is the
            // image base URL with the name appended.
            if (session.isSplashImageEnabled() && session.getSplashImage() != null && !session.getSplashImage().isEmpty()) {
                String bannerUrl = session.getImageBaseUrl() + session.getSplashImage();
                ImageLoader.get().load(bannerUrl).into(bannerImage);
            }
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionText.setText(ApiConfig.versionPrefix + packageInfo.versionName);
            // Scheduled last inside the try, so navigation is queued only after the steps above
            // have run without throwing.
            timer.schedule(navigationTask, ApiConfig.retryDelayMs);
        } catch (Exception e) {
            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
    }
}
