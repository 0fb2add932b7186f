/*
 * Hosts a payment page in a WebView and reports the outcome through activity results. onCreate
 * reads the lock id, transaction id and page URL from the launching intent, initContentView
 * configures and loads the WebView, and PaymentWebViewClient checks each navigation. Non-web
 * schemes go to external apps, pages off the booking host set result 10, and error-like URLs open
 * the booking result deep link and close this screen. A progress bar and an animated loader follow
 * page progress. The response listener callbacks turn success into result 11 and failures into
 * state views.
 */
package com.ixravex.velleto.ui.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import com.velleto.business.navigation.Navigator;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.Logger;
import com.ixravex.velleto.biz.order.OrderBusinessService;
import com.ixravex.cinemaxuae.R;

public class PaymentGatewayActivity extends BaseToolbarActivity implements OnHermesResponseListener {

    private static final String TAG = "PaymentGatewayActivity";

    /**
     * Request code for the external app opened from a page link; onActivityResult acts only on
     * this code.
     */
    private static final int REQUEST_NEXT_URL = 0;
    private ProgressBar progressBar;
    private WebView wvPayment;
    private String pgUrl;
    private String lockId;
    private String tradeId;

    String cinemaId;
    private String tId;

    private ImageView paymentLoading;
    private OrderBusinessService orderBusinessService;
    /**
     * Set when navigation leaves the booking host or hands off to the external app.
     */
    private boolean hasJumpToPayment;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ids and URL arrive as Serializable extras; cinemaid and tid are read as plain strings
        // and stay null when absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            lockId = (String) bundle.getSerializable("lockid");
            tradeId = (String) bundle.getSerializable("transid");
            pgUrl = (String) bundle.getSerializable("KEY_TRANS_PG_URL");
            cinemaId = bundle.getString("cinemaid");
            tId = bundle.getString("tid");
        }
        orderBusinessService = new OrderBusinessService();
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_payment_gateway;
    }

    @Override
    protected void initContentView(View view) {
        titlebar.setTitleRes(R.string.title_activity_payment_gateway);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new PaymentGatewayBackListener(this));

        progressBar = (ProgressBar) view.findViewById(R.id.payment_progress);
        paymentLoading = (ImageView) view.findViewById(R.id.payment_loading);
        wvPayment = (WebView) view.findViewById(R.id.wv_payment);
        wvPayment.setWebViewClient(new PaymentWebViewClient());
        wvPayment.getSettings().setDomStorageEnabled(true);

        // JavaScript and DOM storage let the gateway page's scripts run; from Lollipop the mixed
        // content mode lets an HTTPS page load HTTP resources.
        wvPayment.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wvPayment.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        wvPayment.setWebChromeClient(new PaymentChromeClient());
        // The clients are set before loading, so the first page's callbacks reach them.
        wvPayment.loadUrl(pgUrl);
    }

    private class PaymentWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            Logger.logDebug(TAG, "should load url" + url);
            // Returning false lets the WebView load http, https and ftp itself; any other scheme
            // goes to another app, and returning true keeps the WebView on its current page.
            if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https") || scheme.equalsIgnoreCase("ftp")) {
                return false;
            }

            // open supporting app
            if (url.toLowerCase().contains("payzapp")) {
                // URLs with this app marker open for a result under REQUEST_NEXT_URL, so that
                // app's outcome can close this screen; other schemes open without waiting.
                hasJumpToPayment = true;
                Navigator.openWithRequest(PaymentGatewayActivity.this, url, REQUEST_NEXT_URL);
            } else {
                Navigator.open(PaymentGatewayActivity.this, url);
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Shown on every page start, redirects included; the chrome client and onPageFinished
            // hide it again.
            showProgress();

            super.onPageStarted(view, url, favicon);
            Logger.logDebug(TAG, "onPageStarted  " + url);
            // Any page off the booking host marks the hand-off and sets result 10 in advance, so
            // the caller still gets it if this screen is later closed by back.
            if (!url.toLowerCase().contains("movietheatre.example")) {
                hasJumpToPayment = true;
                setResult(10);
            }

            // Substring checks on the lowercased URL: error, pagenotfound or mobilefailure
            // anywhere match, while failure matches only on the booking host and while the
            // activity is not finishing. A match opens the booking result deep link with this
            // screen's lockId and closes the gateway.
            if (url.toLowerCase().contains("error") || url.toLowerCase().contains("pagenotfound") || url.toLowerCase().contains("errorpage") || url.toLowerCase().contains("mobilefailure") || (url.toLowerCase().contains("failure") && !isFinishing() && url.toLowerCase().contains("movietheatre.example"))) {
                Navigator.open(PaymentGatewayActivity.this, "theatreapp://movietheatre.example/bookingresult?transid=" + PaymentGatewayActivity.this.lockId);
                finish();
            }


        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar and loader even if the progress callback never reached 100.
            cancelProgress(100);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // This overload and onReceivedHttpError are called only from Android 6.0; both hide
            // the loader so the failed page is not left covered.
            cancelProgress(100);
            Logger.logError(TAG, "Payment Error : " + error.toString());
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            cancelProgress(100);
            Logger.logError(TAG, "Payment http Error : " + errorResponse.toString());
        }

    }

    private class PaymentChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            cancelProgress(newProgress);
        }
    }

    private void cancelProgress(int newProgress) {
        // Moves the bar and hides both bar and loader once progress reaches 100; e.g. 60 only
        // moves the bar, 100 hides both.
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            progressBar.setVisibility(View.GONE);
            paymentLoading.setVisibility(View.GONE);
        }
    }

    private void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        paymentLoading.setVisibility(View.VISIBLE);
        // The shared loading animation must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) AppContext.getInstance().getLoadingAnimation();
        paymentLoading.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the external app returns result 10, the same code is passed on to the caller and
        // this screen closes; other results leave the page open.
        if (requestCode == REQUEST_NEXT_URL && 10 == resultCode) {
            setResult(10);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes the screen at once instead of stepping back through the WebView history.
        finish();
    }

    @Override
    public void onPrepare() {
        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse hermesResponse) {
        rootLayout.showState("CoreState");

        // A successful request that used this activity as listener reports result 11 to the caller
        // and closes.
        setResult(11);
        finish();
    }

    @Override
    public void onFail(int errcode, String msg) {
        // Error code 1 shows the network error state; every other code shows the exception state.
        if (1 == errcode) {
            showState("NetErrorState");
        } else {
            showState("ExceptionState");
        }
    }

    @Override
    public void onEventListener(String event, View view) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The teardown calls are wrapped so a failing call is logged instead of breaking
        // onDestroy.
        try {
            wvPayment.loadUrl("");
            wvPayment.stopLoading();
            wvPayment.clearCache(true);
            wvPayment.clearHistory();
            wvPayment.destroy();
        } catch (Exception e) {
            Logger.logError(TAG, "Webview error : " + e.toString());
        }

    }

}
