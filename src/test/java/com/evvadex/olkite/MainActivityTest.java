/*
 * Checks MainActivity under Robolectric as the splash hands over to it: the URL it loads, its
 * progress bar, the no-internet dialog, back navigation and the foreground ChatService it starts.
 * Each test goes through startFromSplash, so MainActivity receives the exact intent the splash
 * produced. That helper also sets the webView field the tests read, so it must run first in each
 * test.
 */
package com.evvadex.olkite;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private WebView webView;

    // MainActivity as the splash starts it.
    private MainActivity startFromSplash(Intent launch) {
        // Only create() runs on the splash; idling three seconds lets its delayed start of
        // MainActivity fire.
        Robolectric.buildActivity(SplashScreen.class, launch).create();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity removes the intent it returns, so the second start in a test gets
        // its own intent and not the first one.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        webView = activity.findViewById(R.id.webView);
        return activity;
    }

    private MainActivity startFromSplash() {
        return startFromSplash(new Intent(app, SplashScreen.class));
    }

    @Test
    public void loadsTheUrlExtraElseTheWebsiteLink() {
        startFromSplash(new Intent(app, SplashScreen.class).putExtra("url", "https://example.com/a.html"));
        assertEquals("https://example.com/a.html", shadowOf(webView).getLastLoadedUrl());
        startFromSplash();
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void pageStartShowsProgressAndFinishHidesIt() {
        View progress = startFromSplash().findViewById(R.id.progress_loading);
        // The client's callbacks are called directly, without a real page load.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, "https://example.com/", null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "https://example.com/");
        assertEquals(View.GONE, progress.getVisibility());
    }

    @Test
    public void mainFrameErrorOpensNoInternetDialogWhoseButtonReloads() {
        startFromSplash();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A sub-resource error (isForMainFrame false) must open no dialog; a null error is enough
        // because MainActivity never reads it.
        client.onReceivedError(webView, request(false), null);
        assertNull(ShadowDialog.getLatestDialog());
        client.onReceivedError(webView, request(true), null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click is handled through the main looper, so the looper is idled before the
        // reload count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shadowOf(webView).getReloadInvocations());
    }

    /**
     * A dynamic proxy whose every method returns mainFrame; isForMainFrame is the only method
     * MainActivity calls on it.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> mainFrame);
    }

    @Test
    public void backGoesBackInHistoryThenClosesTheScreen() {
        MainActivity activity = startFromSplash();
        // Two history entries allow one step back; the second press finds no earlier page and
        // finishes the activity.
        shadowOf(webView).pushEntryToHistory("https://example.com/");
        shadowOf(webView).pushEntryToHistory("https://example.com/a.html");
        activity.onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startsChatServiceInTheForegroundOnItsChannel() throws Exception {
        startFromSplash();
        Intent start = shadowOf(app).getNextStartedService();
        // The manifest declaration must give the dataSync foreground service type.
        ServiceInfo declared = app.getPackageManager().getServiceInfo(start.getComponent(), 0);
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, declared.getForegroundServiceType());
        ChatService service = Robolectric.buildService(ChatService.class, start).create().get();
        // onStartCommand is called by hand to check its START_STICKY result. The foreground
        // notification is then checked: its id is 1, its title is set, and its channel
        // "chat_channel_id" exists in NotificationManager.
        assertEquals(Service.START_STICKY, service.onStartCommand(start, 0, 1));
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertEquals("Chat Service Running", notification.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(notification.getChannelId()));
        assertEquals("chat_channel_id", notification.getChannelId());
        // onBind returns null, so clients cannot bind to the service.
        assertNull(service.onBind(start));
    }
}
