/*
 * Starts the app from its launcher intent under Robolectric and then follows each activity that
 * one starts. For each screen it prints the screen's name and, when the screen has the WebView,
 * the URL that view last loaded. A "url" system property, when set, is passed on as the "url"
 * extra. Each activity is fully set up, and the main looper is idled three seconds so timed
 * hand-offs can fire, before the next started intent is taken.
 */
package com.evvadex.olkite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Starts the app as its launcher does, on Robolectric: see README.md. */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (System.getProperty("url") != null) {
            intent.putExtra("url", System.getProperty("url"));
        }
        // The loop ends when the last activity started nothing, since getNextStartedActivity then
        // returns null.
        for (; intent != null; intent = shadowOf(app).getNextStartedActivity()) {
            // The class comes from the intent's component name, so the chain follows any activity
            // the app starts.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            WebView webView = activity.findViewById(R.id.webView);
            System.out.println("Started " + type.getSimpleName() + (webView == null ? "" : ", loading " + shadowOf(webView).getLastLoadedUrl()));
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        }
    }
}
