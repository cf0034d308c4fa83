/*
 * Shows the launch screen with animated logo and name, sets up OneSignal push notifications, then
 * opens MainActivity. If the launching intent carries a url extra, MainActivity starts at once
 * with that url. Otherwise it starts after a three-second delay. A notification-opened handler
 * builds a url from the Website_Link string plus the notification's filename. It then starts
 * MainActivity with that url and the station name and time extras.
 */
package com.evvadex.olkite;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class SplashScreen extends AppCompatActivity {

    Animation splashTop, splashBottom;
    ImageView splashLogo;
    TextView splashName;

    private static final String PREFS_NAME = "PREFS";
    private static final String PREFS_KEY_NOTIFICATION_DATA = "notificationHasData";
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        splashLogo = findViewById(R.id.splash_logo);
        splashName = findViewById(R.id.splash_name);

        splashTop = AnimationUtils.loadAnimation(this, R.anim.top_anim);
        splashBottom = AnimationUtils.loadAnimation(this, R.anim.bottom_anim);

        splashLogo.setAnimation(splashTop);
        splashName.setAnimation(splashBottom);

        setupOneSignal();

        // Only the presence of the key decides the path. A url extra whose value is null still
        // skips the delay and reaches launchMainActivity with null.
        boolean hasNotificationData = getIntent().hasExtra("url");
        handleSplashScreenDelay(hasNotificationData);
    }

    private void setupOneSignal() {
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        OneSignal.promptForPushNotifications();
        // The handler runs when the user taps a notification, separately from the splash delay
        // path below.
        OneSignal.setNotificationOpenedHandler(new NotificationOpenHandler());
    }

    private void handleSplashScreenDelay(boolean hasNotificationData) {
        if (!hasNotificationData) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The isFinishing check prevents a MainActivity launch if the splash was
                    // already closed during the 3000 ms wait, for example by the back button.
                    if (!isFinishing()) launchMainActivity(null);
                }
            }, 3000);
        } else {
            String notificationUrl = getIntent().getStringExtra("url");
            launchMainActivity(notificationUrl);
        }
    }

    private void launchMainActivity(String notificationUrl) {
        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        // A null url adds no extra, so on the delayed path MainActivity receives no url.
        if (notificationUrl != null) {
            intent.putExtra("url", notificationUrl);
        }
        startActivity(intent);
        // Finishing takes the splash off the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
    }

    public class NotificationOpenHandler implements OneSignal.OSNotificationOpenedHandler {

        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {
            JSONObject data = result.getNotification().getAdditionalData();

            // Notifications without additional data open nothing.
            if (data != null) {
                // Retrieve the key-value pairs
                String stationName = data.optString("stationName", "Unknown Station");
                String timestamp = data.optString("timestamp", "Unknown Time");
                String filename = data.optString("filename", "");
                // If the filename key is absent, the url is just the Website_Link string.
                String fullUrl = getString(R.string.Website_Link) + filename;

                // Create an intent to start MainActivity
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("stationName", stationName);
                intent.putExtra("time", timestamp);
                intent.putExtra("url", fullUrl);
                // NEW_TASK is needed because the start uses the application context rather than an
                // activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
        }
    }
}
