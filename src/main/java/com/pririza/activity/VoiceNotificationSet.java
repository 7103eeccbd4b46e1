/*
 * Settings screen for spoken notifications, with a switch that turns voice on or off and two rows
 * that pick English or Hindi speech, both stored through AppHelper. onCreate starts a TextToSpeech
 * engine with this activity as its init listener, then restores the switch and the highlighted row
 * from the stored settings. Clicking a row saves the language, applies it to the engine and speaks
 * a confirmation. onInit marks the engine ready only when the stored language is available, and
 * onDestroy stops and shuts the engine down.
 */
package com.pririza.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.config2.ApiConfig;

import com.pririza.R;

import androidx.appcompat.app.AppCompatDelegate;
import base.BaseActivity;

import log.Logger2;

import payment.AppHelper;

import java.util.Locale;

public class VoiceNotificationSet
        extends BaseActivity implements View.OnClickListener, TextToSpeech.OnInitListener {

    public Context context;
    public Switch voiceSwitch;
    public String voiceEnabled = "true";
    public TextView firstOptionLabel, secondOptionLabel;

    public AppHelper helper;
    public TextToSpeech tts;
    /**
     * Set to true in onInit only after a successful init with an available language.
     */
    public boolean ttsReady;

    public static final String TAG = VoiceNotificationSet.class.getSimpleName();

    static {
        // Runs once when the class loads, so vector drawables from resources work before any
        // layout of this screen is inflated.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {

        try {

            // Each row click marks its own row with a check and the accent color, and resets the
            // other row to unchecked and black.
            if (v.getId() == R.id.englishLayout) {

                findViewById(R.id.englishChecked).setVisibility(View.VISIBLE);
                firstOptionLabel.setTextColor(getColor(R.color.color_600));
                findViewById(R.id.hindiChecked).setVisibility(View.INVISIBLE);
                secondOptionLabel.setTextColor(Color.BLACK);

                // The language is saved and applied to the engine before speaking.
                helper.setVoiceLanguage(ApiConfig.ttsLocale);
                // The locale is rebuilt from the stored value with country "IND", so the engine
                // always receives what was just saved.
                if (tts != null) tts.setLanguage(new Locale(helper.getVoiceLanguage(), "IND"));
                // QUEUE_ADD queues the confirmation behind any speech already playing instead of
                // cutting it off.
                speak(getString(R.string.enChoose));

            } else if (v.getId() == R.id.hindiLayout) {

                findViewById(R.id.hindiChecked).setVisibility(View.VISIBLE);
                secondOptionLabel.setTextColor(getColor(R.color.color_600));
                findViewById(R.id.englishChecked).setVisibility(View.INVISIBLE);
                firstOptionLabel.setTextColor(Color.BLACK);

                helper.setVoiceLanguage(ApiConfig.ttsHindiLanguage);
                if (tts != null) tts.setLanguage(new Locale(helper.getVoiceLanguage(), "IND"));
                speak(getString(R.string.readyToMessaff));

            }

        } catch (Exception e) {

            Logger2.getInstance().log(TAG);
            Logger2.getInstance().recordException(e);
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_voice_notification_set);
        AppHelper helper1 = new AppHelper(this);
        helper1.setupWindow(getWindow(), getWindow().getDecorView());

        context = this;
        helper = new AppHelper(context);

        // Engine setup is asynchronous; onInit on this activity is called once the engine in
        // ApiConfig.ttsEnginePackage is bound.
        tts = new TextToSpeech(getApplicationContext(), this, ApiConfig.ttsEnginePackage);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.settings2));
        toolbar.setNavigationIcon(R.drawable.arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voiceSwitch = findViewById(R.id.voiceSwitch);
        // The switch starts checked only when the stored value is exactly "true"; any other value
        // leaves the layout default.
        if (helper.getVoiceEnabled().equals("true")) {
            voiceSwitch.setChecked(true);
        }
        voiceSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggles from the stored flag rather than from the switch's own state, then
                // forces the switch to match what was stored.
                if (getSettings(VoiceNotificationSet.this).getVoiceEnabled().equals("true")) {
                    getSettings(VoiceNotificationSet.this).setVoiceEnabled("false");
                    getVoiceSwitch(VoiceNotificationSet.this).setChecked(false);
                } else {
                    getSettings(VoiceNotificationSet.this).setVoiceEnabled("true");
                    getVoiceSwitch(VoiceNotificationSet.this).setChecked(true);
                }
            }
        });

        firstOptionLabel = findViewById(R.id.firstOptionLabel);
        secondOptionLabel = findViewById(R.id.secondOptionLabel);
        findViewById(R.id.englishLayout).setOnClickListener(this);
        findViewById(R.id.hindiLayout).setOnClickListener(this);

        // Restores the highlighted row from storage. A stored language matching neither option
        // leaves both rows as the layout defines them.
        if (helper.getVoiceLanguage().equals(ApiConfig.ttsLocale)) {

            findViewById(R.id.englishChecked).setVisibility(View.VISIBLE);
            firstOptionLabel.setTextColor(getColor(R.color.color_600));
            findViewById(R.id.hindiChecked).setVisibility(View.INVISIBLE);
            secondOptionLabel.setTextColor(Color.BLACK);

            helper.setVoiceLanguage(ApiConfig.ttsLocale);

        } else if (helper.getVoiceLanguage().equals(ApiConfig.ttsHindiLanguage)) {

            findViewById(R.id.hindiChecked).setVisibility(View.VISIBLE);
            secondOptionLabel.setTextColor(getColor(R.color.color_600));
            findViewById(R.id.englishChecked).setVisibility(View.INVISIBLE);
            firstOptionLabel.setTextColor(Color.BLACK);

            helper.setVoiceLanguage(ApiConfig.ttsHindiLanguage);

        }

    }

    @Override
    public void onInit(int status) {

        // Only a successful init tries the language. For example, a result of LANG_AVAILABLE sets
        // ttsReady, while LANG_MISSING_DATA leaves it false.
        if (status == TextToSpeech.SUCCESS) {

            try {

                @SuppressLint("WrongConstant") int result = tts.setLanguage(new Locale(helper.getVoiceLanguage(), "IND"));

                // Speech is only marked ready when the chosen language is available
                if (result != TextToSpeech.LANG_MISSING_DATA &&
                        result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    ttsReady = true;
                }

            } catch (Exception e) {
                Log.e("Exception", " == " + e);
            }

        }
    }

    public final void speak(String message) {

        try {
            if (tts != null) {
                // Pitch is slightly above the normal 1.0 and the rate slightly below it; "tts2" is
                // the utterance ID given to the engine.
                tts.setPitch(1.05f);
                tts.setSpeechRate(0.95f);
                tts.speak(message, TextToSpeech.QUEUE_ADD, null, "tts2");
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onDestroy() {

        try {

            // Stops any queued speech and releases the engine before the activity is torn down.
            if (tts != null) {
                tts.stop();
                tts.shutdown();
            }

        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }

        super.onDestroy();
    }

    /**
     * Static accessors used by the switch's anonymous listener to reach the stored settings and
     * the switch itself.
     */
    public static AppHelper getSettings(VoiceNotificationSet activity) {
        return activity.helper;
    }

    public static Switch getVoiceSwitch(VoiceNotificationSet activity) {
        return activity.voiceSwitch;
    }
}
