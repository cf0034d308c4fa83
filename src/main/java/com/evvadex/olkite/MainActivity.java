/*
 * Shows the app's web content in one WebView with JavaScript on, with a progress bar while a page
 * loads and a no-internet dialog when a main-frame load fails. WebViewClient callbacks call
 * loading(), finishLoading() and errorLoading(), which all work on the three view fields set in
 * onCreate. Pull-to-refresh and the dialog's Retry button both reload the current page. The first
 * page is the intent's "url" extra, or the Website_Link string when there is none, and ChatService
 * is started in the foreground right after. Back steps through the WebView history before it
 * closes the screen.
 */
package com.evvadex.olkite;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evvadex.olkite.helper.MyHelper;

public class MainActivity extends AppCompatActivity implements MyHelper {

    /**
     * Looked up in onCreate before any listener that reads them is registered, so the callbacks
     * below never see them null.
     */
    WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        progressLoading = findViewById(R.id.progress_loading);

        webView.getSettings().setJavaScriptEnabled(true);
        // Every navigation, reloads included, shows the progress bar on start and hides it on
        // finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loading();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                finishLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors of a page's images or frames leave the page as it is.
                if (request.isForMainFrame()) {
                    errorLoading();
                }
            }
        });
        // A swipe only reloads; the spinner is cleared later by finishLoading, when that reload's
        // page finishes or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

        // The splash and the notification handler pass a notification's page as "url".
        String url = getIntent().getStringExtra("url");
        // A plain launcher start carries no extra, so it opens the Website_Link resource.
        webLoadUrl(url != null ? url : getString(R.string.Website_Link));

        // On API 26 and later ChatService must move itself to the foreground soon after it starts;
        // ContextCompat falls back to startService on older versions.
        ContextCompat.startForegroundService(this, new Intent(this, ChatService.class));
    }

    @Override
    public void loading() {
        progressLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void errorLoading() {
        // The bar and the refresh spinner are cleared first, so a failed swipe refresh does not
        // keep spinning behind the dialog.
        finishLoading();
        // Each main-frame error builds and shows a new dialog; if a Retry fails again, another
        // dialog opens.
        new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                .setView(R.layout.no_internet)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        webView.reload();
                    }
                })
                .show();
    }

    @Override
    public void finishLoading() {
        progressLoading.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void webGoBack() {
        // The activity finishes only when the WebView has no earlier page to return to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void webLoadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        webGoBack();
    }
}
