/*
 * Shows a web page in a title-bar screen, reading the title and an encoded URL from the launching
 * intent. An inner WebViewClient steers page loads, sending some links to in-app navigation or a
 * mail app and keeping the rest in the same view, while a WebChromeClient reports load progress.
 * Both clients share updateProgress and showLoading, which show the progress bar and animated
 * loading image when a page starts. They hide them again once progress reaches 100 or an error
 * arrives. The web view is emptied and destroyed along with the screen.
 */
package com.ixravex.velleto.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velleto.core.app.AppContext;
import com.velleto.business.navigation.DeepLinkParser;
import com.velleto.business.navigation.Navigator;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.util.Logger;
import com.ixravex.cinemaxuae.R;

import java.net.URLDecoder;

public class H5Activity extends BaseToolbarActivity {

    private static final String TAG = "H5Activity";
    private WebView webView;
    private ProgressBar progressBar;
    private ImageView loadingImage;

    /**
     * Set from the intent extras in initContentView; url holds the decoded form.
     */
    public String url;
    public String title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_h5;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String eventCode, View view) {}

    @Override
    protected void initContentView(View contentView) {
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new BackClickListener(this));
        progressBar = (ProgressBar) contentView.findViewById(R.id.loading_progress);
        loadingImage = (ImageView) contentView.findViewById(R.id.web_loading);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Both clients are set before the first load so its callbacks reach them.
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new ProgressChromeClient());
        // setMixedContentMode exists only from API 21, hence the version check; from then on HTTP
        // resources are not loaded into HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // A missing url extra makes decode throw, which lands here, logs the error and closes the
        // screen without loading anything.
        try {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            url = URLDecoder.decode(url);
            titlebar.setTitle(title);
            webView.loadUrl(url);
        } catch (Exception e) {
            Logger.logError(TAG, e.toString());
            super.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            updateProgress(newProgress);
        }
    }

    class PageWebViewClient extends WebViewClient {

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never loads a link by itself; every link is
            // loaded or handed off here, and any failure falls back to loading it in place.
            try {
                // link type 6 is opened by the in-app navigator
                if (6 == DeepLinkParser.resolveLinkType(url, H5Activity.this)) {
                    Navigator.open(H5Activity.this, url);
                } else {
                    // Mail links open a compose screen prefilled with the address, subject and
                    // body from the parsed link, and the current page is reloaded.
                    if (url.startsWith("mailto:")) {
                        MailTo mailTo = MailTo.parse(url);
                        Intent intent = new Intent(Intent.ACTION_SENDTO,
                                Uri.fromParts("mailto", mailTo.getTo(), null));
                        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{mailTo.getTo()});
                        intent.putExtra(Intent.EXTRA_SUBJECT, mailTo.getSubject());
                        intent.putExtra(Intent.EXTRA_TEXT, mailTo.getBody());
                        H5Activity.this.startActivity(intent);
                        view.reload();
                        return true;
                    }
                    view.loadUrl(url);
                }
            }catch (Exception e) {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            updateProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            updateProgress(100);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            updateProgress(100);
        }
    }

    /**
     * Any value of 100 or more hides both indicators; lower values only move the bar.
     */
    private void updateProgress(int progress) {
        progressBar.setProgress(progress);
        if(progress >= 100){
            progressBar.setVisibility(View.GONE);
            loadingImage.setVisibility(View.GONE);
        }
    }

    /**
     * Runs at every page start, so indicators hidden by a previous load reappear; the shared
     * loading drawable must be an AnimationDrawable for the cast.
     */
    private void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        loadingImage.setVisibility(View.VISIBLE);
        AnimationDrawable drawable = (AnimationDrawable) AppContext.getInstance().getLoadingDrawable();
        loadingImage.setImageDrawable(drawable);
        drawable.start();
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears history and cache, including disk files, before destroy,
        // since the view cannot be used afterwards; failures are ignored so super.onDestroy still
        // runs.
        try {
            webView.loadUrl("");
            webView.clearHistory();
            webView.clearCache(true);
            webView.destroy();
        } catch (Exception e) {
            //ignore
        }

        super.onDestroy();
    }
}
