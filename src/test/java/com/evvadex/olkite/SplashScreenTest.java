/*
 * Checks the three ways SplashScreen hands over to MainActivity. A plain launch animates the logo
 * and name and then opens MainActivity after 3000 ms. A launch with a "url" extra passes that URL
 * on at once. A tapped OneSignal notification turns its additional data into a page URL and
 * extras. The notification tests run OneSignal's NotificationOpenedReceiver activity with a
 * payload, after a splash has been created so its open handler is registered.
 */
package com.evvadex.olkite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.animation.Animation;

import com.onesignal.NotificationOpenedReceiver;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launchAnimatesLogoAndNameThenOpensMainActivityAfter3000ms() {
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).create();
        // Time is read right after create, so the idle below stops 1 ms short of the 3000 ms delay
        // however far start and resume move the clock; if they take 5 ms, the idle is 2994 ms.
        long created = SystemClock.uptimeMillis();
        Animation top = controller.get().findViewById(R.id.splash_logo).getAnimation();
        Animation bottom = controller.get().findViewById(R.id.splash_name).getAnimation();
        controller.start().resume().visible();
        // Both animations are attached during create and must have ended by the time the activity
        // is visible.
        assertTrue(top.hasEnded() && bottom.hasEnded());

        ShadowLooper.idleMainLooper(created + 2999 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A plain launch passes no url, so MainActivity falls back to its Website_Link.
        assertFalse(next.hasExtra("url"));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void launchWithUrlOpensMainActivityAtOnceWithIt() {
        Intent launch = new Intent(app, SplashScreen.class).putExtra("url", "https://example.com/a.html");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).create().get();
        // Nothing is idled here, so the start must happen during create itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/a.html", next.getStringExtra("url"));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openedNotificationWithDataOpensItsPageInMainActivity() throws Exception {
        Intent next = open(new JSONObject().put("filename", "a.mp3").put("stationName", "North").put("timestamp", "12:00"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://example.com/a.mp3", next.getStringExtra("url"));
        assertEquals("North", next.getStringExtra("stationName"));
        assertEquals("12:00", next.getStringExtra("time"));
        // The flags must be exactly these three and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags());
    }

    @Test
    public void openedNotificationWithoutDataGetsOnlyOneSignalsDefaultLaunch() throws Exception {
        // With no additional data, the only start is OneSignal's default launch of SplashScreen,
        // and nothing follows it.
        assertEquals(SplashScreen.class.getName(), open(null).getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // A tap as OneSignal's open activity receives it, once the splash has registered its handler.
    private Intent open(JSONObject additionalData) throws Exception {
        Robolectric.buildActivity(SplashScreen.class).create();
        // The additional data goes under "a" of the "custom" JSON string; putOpt leaves "a" out
        // when additionalData is null, which gives the no-data case.
        JSONObject custom = new JSONObject().put("i", "3f2c5d6e-0000-4000-8000-000000000001").putOpt("a", additionalData);
        Intent tap = new Intent(app, NotificationOpenedReceiver.class).putExtra("androidNotificationId", 1)
                .putExtra("onesignalData", new JSONObject().put("custom", custom.toString()).toString());
        app.getPackageManager().getActivityInfo(tap.getComponent(), 0); // declared, as the system needs
        // Creating the receiver activity processes the tap, so the next started activity is the
        // one the tap led to.
        Robolectric.buildActivity(NotificationOpenedReceiver.class, tap).create();
        return shadowOf(app).getNextStartedActivity();
    }
}
