/*
 * Receives Firebase Cloud Messaging messages, turns them into system notifications, and can also
 * read a text aloud through TextToSpeech. onCreate sets up the preference helper and starts the
 * speech engine, which reports readiness later through onInit. onMessageReceived shows a
 * notification-only payload as is. For a data payload, it stores account values, signals a balance
 * update, and sends spoken messages to a silent channel and all others to a sounding one.
 * speakFlag and spokenText link onMessageReceived and onInit, so a message that arrives before the
 * engine is ready can still be spoken. New registration tokens are saved to preferences and
 * broadcast inside the app.
 */
package com.pririza.service;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import payment.AppHelper;

import log.Logger2;

import com.pririza.R;
import com.pririza.activity.NotificationActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import callback.ActionHandler;

import app.config2.ApiConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnInitListener because onCreate passes this instance to the TextToSpeech constructor,
 * so onInit is called back once engine setup finishes.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements TextToSpeech.OnInitListener {
    public static final String LOG_TAG = "MyFirebaseMessagingService";
    /**
     * Both notification builders increment this and pass it to setNumber. It is an instance field,
     * so the count starts again at zero for each new service instance.
     */
    public int notificationCount = 0;

    public Intent intent;

    /**
     * speakFlag and spokenText keep the last data message's speak values so onInit can speak them
     * later. balanceFlag, userKey and userName are overwritten by every data message.
     */
    public String speakFlag = "false", spokenText = "", extraText = "", balanceFlag = "false", pendingFlag = "false", userKey = "", userName = "";
    /**
     * Set to true only in onInit, after setLanguage succeeds. While false, onMessageReceived does
     * not speak and leaves the stored text for onInit.
     */
    public boolean ttsReady;

    public TextToSpeech tts;

    /**
     * Used only as the user-visible name of the silent channel that showChannelNotification
     * creates.
     */
    public static final String CHANNEL_NAME = "Beep Notifications " + ApiConfig.appName;

    public AppHelper prefs;

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            prefs = new AppHelper(getApplicationContext());
            // Engine setup is asynchronous, so tts can exist before it can speak. If anything here
            // throws, tts stays null, and speak checks for that.
            tts = new TextToSpeech(getApplicationContext(), this, ApiConfig.ttsEnginePackage);
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (tts != null) {
                // stop drops any queued speech before shutdown releases the engine, so nothing is
                // spoken after the service is gone.
                tts.stop();
                tts.shutdown();
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
        super.onDestroy();
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            try {
                // The stored language is read as a BCP 47 tag. The check below only treats the
                // missing-data and not-supported results as failures.
                int result = tts.setLanguage(Locale.forLanguageTag(prefs.getTtsLanguage()));
                // On either failure ttsReady stays false, no pending text is spoken, and the
                // progress listener below is still installed.
                if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {}
                else {
                    // Speak a message that arrived before the engine was ready
                    if ("true".equals(speakFlag) && prefs.getVoiceEnabled().equals("true") && !spokenText.isEmpty()) {
                        // The suffix depends on the stored language. The ttsLocale value and any
                        // language that matches neither check get R.string.rupees, and the Hindi
                        // value gets R.string.rs. The full text is saved as the last spoken text
                        // before it is spoken.
                        if (prefs.getTtsLanguage().equals(ApiConfig.ttsLocale)) {
                            prefs.setLastSpokenText(spokenText + getString(R.string.rupees));
                            speak(spokenText + getString(R.string.rupees));
                        } else if (prefs.getTtsLanguage().equals(ApiConfig.ttsHindiLanguage)) {
                            prefs.setLastSpokenText(spokenText + getString(R.string.rs));
                            speak(spokenText + getString(R.string.rs));
                        } else {
                            prefs.setLastSpokenText(spokenText + getString(R.string.rupees));
                            speak(spokenText + getString(R.string.rupees));
                        }
                    }
                    // Set after the pending text is handled, so later messages are spoken straight
                    // from onMessageReceived.
                    ttsReady = true;
                }
                tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                    @Override
                    public void onStart(String utteranceId) {
                    }

                    @Override
                    public void onDone(String utteranceId) {
                    }

                    @Override
                    public void onError(String utteranceId) {
                    }
                });
            } catch (Exception e) {
                Log.e("Exception", " == " + e);
            }
        }
    }

    @SuppressLint("ShortAlarm")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            super.onMessageReceived(remoteMessage);
            // ApiConfig.enabledFlag gates these debug logs. The unconditional Log.e calls in the
            // catch blocks are not gated.
            if (ApiConfig.enabledFlag) Log.e("From", " = " + remoteMessage.getFrom());

            // With an empty data map, only a notification payload is used. If that is also absent,
            // the method returns having done nothing.
            if (remoteMessage.getData().isEmpty()) {
                if (remoteMessage.getNotification() != null) {
                    // Check if message contains a notification payload.
                    if (ApiConfig.enabledFlag) Log.e("Notification Body: ", " = " + remoteMessage.getNotification().getBody());
                    try {
                        // Local time on a 12-hour clock with an AM/PM marker, with two spaces
                        // between date and time. It is formatted in the device's default locale.
                        String timestamp = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());
                        String notificationTitle = remoteMessage.getNotification().getTitle();
                        String notificationBody = remoteMessage.getNotification().getBody();
                        String notificationImage = remoteMessage.getNotification().getImageUrl();

                        JSONObject bodyObj = new JSONObject();
                        // Both branches write the same four keys. The image key gets an empty
                        // string when there is no URL, so showNotification's getString still finds
                        // it and picks the text style.
                        if (notificationImage != null && !notificationImage.isEmpty()) {
                            bodyObj.put(ApiConfig.notificationTitleKey, notificationTitle);
                            bodyObj.put(ApiConfig.notificationBodyKey, notificationBody);
                            bodyObj.put(ApiConfig.notificationBgImageKey, notificationImage);
                            bodyObj.put("timestamp", timestamp);
                        } else {
                            bodyObj.put(ApiConfig.notificationTitleKey, notificationTitle);
                            bodyObj.put(ApiConfig.notificationBodyKey, notificationBody);
                            bodyObj.put(ApiConfig.notificationBgImageKey, "");
                            bodyObj.put("timestamp", timestamp);
                        }

                        showNotification(bodyObj);

                    } catch (JSONException e) {
                        if (ApiConfig.enabledFlag) Log.e("Json Exception: ", e.getMessage());
                    } catch (Exception e) {
                        if (ApiConfig.enabledFlag) Log.e("Exception: ", e.getMessage());
                    }
                }
                return;
            }

            if (ApiConfig.enabledFlag) Log.e("Data Payload: ", " = " + remoteMessage.getData().toString());
            try {
                String timestamp = new SimpleDateFormat("yyyy-MM-dd  hh:mm aa").format(Calendar.getInstance().getTime());
                String title = remoteMessage.getData().get(ApiConfig.notificationTitleKey);
                String body = remoteMessage.getData().get(ApiConfig.notificationBodyKey);
                String backgroundImage = remoteMessage.getData().get(ApiConfig.notificationBgImageKey);
                String speak = remoteMessage.getData().get(ApiConfig.speakFlagKey);
                String speechText = remoteMessage.getData().get(ApiConfig.spokenTextKey);
                // Map.get gives null when the key is absent. This is defaulted to "false" further
                // down.
                balanceFlag = remoteMessage.getData().get(ApiConfig.balanceFlagKey);
                // getOrDefault gives "" when the key is absent, and null only when the key is
                // present with a null value. The checks below handle both cases.
                userKey = remoteMessage.getData().getOrDefault(ApiConfig.userKeyField, "");
                userName = remoteMessage.getData().getOrDefault(ApiConfig.userNameField, "");

                // Store account values from the payload and announce the balance update
                try {
                    // A null key falls back to the stored value. For example, a payload with no
                    // user key yields "", so nothing is written and the stored key is unchanged.
                    if (userKey == null) {
                        userKey = prefs.getUserKey();
                    }
                    if (!userKey.isEmpty()) {
                        prefs.setUserKey(userKey);
                    }
                    if (userName == null) {
                        userName = prefs.getUserName();
                    }
                    if (!userName.isEmpty()) {
                        prefs.setUserName(userName);
                    }
                    // The handler gets "BAL_UPDATE" on every data message, whatever the balance
                    // flag says, as long as ApiConfig.primaryClient is set.
                    ActionHandler actionHandler = ApiConfig.primaryClient;
                    if (actionHandler != null) {
                        actionHandler.handle(null, null, "BAL_UPDATE", "", "");
                    }
                    if (balanceFlag == null) {
                        balanceFlag = "false";
                    }
                    // Only a case-insensitive "true" is stored. A "false" or missing flag never
                    // overwrites a stored value.
                    if (balanceFlag.equalsIgnoreCase("true")) {
                        prefs.setBalanceFlag(balanceFlag);
                    }
                } catch (Exception e) {
                    Log.e("Exception ", " == " + e.toString());
                }

                // Copied into fields so that onInit can speak this message if the engine becomes
                // ready later.
                speakFlag = remoteMessage.getData().get(ApiConfig.speakFlagKey);
                spokenText = remoteMessage.getData().get(ApiConfig.spokenTextKey);

                JSONObject bodyObj = new JSONObject();
                // org.json's put with a null value removes the key. A payload without a title or
                // body therefore makes getString throw in the display method, which logs and
                // records the error and shows nothing.
                bodyObj.put(ApiConfig.notificationTitleKey, title);
                bodyObj.put(ApiConfig.notificationBodyKey, body);
                // An absent image becomes "" so the display method's getString succeeds and the
                // big-text style is chosen.
                bodyObj.put(ApiConfig.notificationBgImageKey, backgroundImage != null ? backgroundImage : "");
                bodyObj.put(ApiConfig.speakFlagKey, speak);
                bodyObj.put(ApiConfig.spokenTextKey, speechText);
                bodyObj.put("timestamp", timestamp);

                // A payload with no speak key is treated as not spoken and shown as a plain
                // notification.
                if ("true".equals(speak) && prefs.getVoiceEnabled().equals("true")) {
                    // When the engine is not ready, nothing is spoken now. The text stays in the
                    // fields above for onInit to speak.
                    if (ttsReady) {
                        if (prefs.getTtsLanguage().equals(ApiConfig.ttsLocale)) {
                            prefs.setLastSpokenText(speechText + getString(R.string.rupees));
                            speak(speechText + getString(R.string.rupees));
                        } else if (prefs.getTtsLanguage().equals(ApiConfig.ttsHindiLanguage)) {
                            prefs.setLastSpokenText(speechText + getString(R.string.rs));
                            speak(speechText + getString(R.string.rs));
                        } else {
                            prefs.setLastSpokenText(speechText + getString(R.string.rupees));
                            speak(speechText + getString(R.string.rupees));
                        }
                    }
                    // The channel notification is posted with setSilent, so the notification plays
                    // no sound over the speech.
                    showChannelNotification(bodyObj);
                    return;
                }
                // Used when the speak key is anything other than "true" or voice is disabled in
                // preferences.
                showNotification(bodyObj);
            } catch (Exception e) {
                if (ApiConfig.enabledFlag) Log.e("Exception: ", e.getMessage());
            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    @Override
    public void onNewToken(String token) {
        // Saving reg id to shared preferences
        saveToken(token);

        // Called both before and after the broadcast.
        onTokenReady(token);

        // Notifying the  registration complete
        // via a broadcast
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", token);
        // LocalBroadcastManager delivers only within this process, to receivers registered for
        // "registrationComplete", which read the "token" extra.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);

        onTokenReady(token);
    }

    public final void onTokenReady(String token) {
    }

    public final void showNotification(final JSONObject json) {
        try {
            // Parsing a copy means reads here never touch the caller's object. A missing key makes
            // getString throw, which the outer catch handles.
            final JSONObject data = new JSONObject(json.toString());

            String title = data.getString(ApiConfig.notificationTitleKey);
            String body = data.getString(ApiConfig.notificationBodyKey);
            String backgroundImage = data.getString(ApiConfig.notificationBgImageKey);
            String timestamp = data.getString("timestamp");

            // The shared intent field is replaced on every call, so it always holds the most
            // recent notification's extras.
            intent = new Intent(this, NotificationActivity.class);

            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("time", timestamp);
            intent.putExtra("icon", backgroundImage);

            // Request code 0 with the update flag means an existing PendingIntent has its extras
            // replaced with those of this notification.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // On API 26 and later, the channel's settings override the sound, lights and priority
            // set here. The builder values apply on older versions.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "101010com.pririza")
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pIntent)
                    .setContentInfo(getString(R.string.app_name))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification))
                    .setColor(getColor(R.color.colorAccent))
                    .setLights(0xffff0000, 1000, 300)
                    .setDefaults(NotificationCompat.PRIORITY_MAX)
                    .setNumber(++notificationCount)
                    .setPriority(2)
                    .setChannelId("101010com.pririza")
                    .setSmallIcon(R.mipmap.ic_launcher);


            try{
                // A non-empty string is treated as an image URL whose picture is shown with the
                // body as summary. An empty string gives expandable text.
                if(!"".equals(backgroundImage)){
                    URL url = new URL(backgroundImage);
                    // Blocks on the calling thread until the image is downloaded and decoded.
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setSummaryText(body);
                    mBuilder.setStyle(bigPictureStyle);

                } else {
                    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
                            .bigText(body);

                    mBuilder.setStyle(bigStyle);
                }

            } catch(IOException e) {
                Log.e("Exception", " == "+e);
            }

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Created on every call. The system keeps a single channel per id, so repeated
                // calls do not add duplicates.
                NotificationChannel channel = new NotificationChannel("101010com.pririza", "Notifications", NotificationManager.IMPORTANCE_HIGH);

                channel.setDescription("Firebase Cloud Messaging");
                channel.setShowBadge(true);
                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(0xffff0000);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);
            }

            // Both display methods post with id 0, so each new notification replaces whichever one
            // is currently shown.
            notificationManager.notify(0, mBuilder.build());

        } catch (Exception e) {
            // Any other failure, including a missing JSON key, is logged, tagged with LOG_TAG and
            // recorded through Logger2, and no notification is posted.
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(LOG_TAG);
            Logger2.getInstance().recordException(e);
        }
    }

    public final void speak(String message) {

        try {
            // Speaks only when the engine object exists and voice is enabled in preferences.
            // Before onInit succeeds, the engine may still ignore the request.
            if (tts != null && prefs.getVoiceEnabled().equals("true")) {
                // Pitch is slightly above and rate slightly below the engine's normal value of
                // 1.0.
                tts.setPitch(1.05f);
                tts.setSpeechRate(0.95f);
                // QUEUE_FLUSH drops any current or queued speech. The message is then added behind
                // a single space, so a new message cuts off the previous one.
                tts.speak(" ", TextToSpeech.QUEUE_FLUSH, null, "tts1");
                tts.speak(message, TextToSpeech.QUEUE_ADD, null, "tts2");

            }
        } catch (Exception e) {
            Log.e("Exception", " == " + e);
        }
    }

    /**
     * The token goes into two stores: the "ah_firebase" preferences under "regId", and the
     * AppHelper's FCM token.
     */
    public final void saveToken(String token) {
        // Shared Preferences
        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences(
                "ah_firebase", 0).edit();

        editor.putString("regId", token);

        // apply writes in the background, so a read straight after in this process sees the new
        // value from memory.
        editor.apply();

        AppHelper prefs = new AppHelper(getApplicationContext());
        prefs.setFcmToken(token);
    }

    /**
     * Mirrors showNotification, but posts silently on a separate channel, so spoken messages can
     * be configured apart from sounding ones.
     */
    public final void showChannelNotification(final JSONObject json) {
        try {
            final JSONObject data = new JSONObject(json.toString());

            String title = data.getString(ApiConfig.notificationTitleKey);
            String body = data.getString(ApiConfig.notificationBodyKey);
            String backgroundImage = data.getString(ApiConfig.notificationBgImageKey);
            String timestamp = data.getString("timestamp");

            intent = new Intent(this, NotificationActivity.class);

            intent.putExtra("title", title);
            intent.putExtra("body", body);
            intent.putExtra("time", timestamp);
            intent.putExtra("icon", backgroundImage);

            // Same component and request code as in showNotification. PendingIntent matching
            // ignores extras, so both methods share one PendingIntent that carries the latest
            // extras.
            PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "123456com.pririza")
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setSilent(true)
                    .setContentIntent(pIntent)
                    .setContentInfo(getString(R.string.app_name))
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification))
                    .setColor(getColor(R.color.colorAccent))
                    .setLights(0xffff0000, 1000, 300)
                    .setDefaults(NotificationCompat.PRIORITY_MAX)
                    .setNumber(++notificationCount)
                    .setPriority(2)
                    .setChannelId("123456com.pririza")
                    .setSmallIcon(R.mipmap.ic_launcher);


            try{
                if(!"".equals(backgroundImage)){
                    URL url = new URL(backgroundImage);
                    Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());

                    NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle()
                            .bigPicture(bitmap)
                            .setSummaryText(body);
                    mBuilder.setStyle(bigPictureStyle);

                } else {
                    NotificationCompat.BigTextStyle bigStyle = new NotificationCompat.BigTextStyle()
                            .bigText(body);

                    mBuilder.setStyle(bigStyle);
                }

            } catch(IOException e) {
                Log.e("Exception", " == "+e);
            }

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

            // Since android Oreo notification channel is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This channel is named with CHANNEL_NAME, while the sounding channel uses the
                // fixed name "Notifications".
                NotificationChannel channel = new NotificationChannel("123456com.pririza", CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

                channel.setDescription("Firebase Cloud Messaging");
                channel.setShowBadge(true);
                channel.canShowBadge();
                channel.enableLights(true);
                channel.setLightColor(0xffff0000);
                channel.enableVibration(true);
                channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});
                notificationManager.createNotificationChannel(channel);
            }

            // The shared id 0 means a spoken message's silent notification replaces a plain one,
            // and the reverse.
            notificationManager.notify(0, mBuilder.build());

        } catch (Exception e) {
            Log.e("Exception", " == "+e);
            Logger2.getInstance().log(LOG_TAG);
            Logger2.getInstance().recordException(e);
        }
    }

}
