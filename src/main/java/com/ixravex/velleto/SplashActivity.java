/*
 * Start-up splash screen that first checks location permission, then Google Play services, then
 * starts a region banner query and a user-info fetch, and finally schedules a jump to the home
 * route. Each step continues only if the step before it succeeds. The activity is also the banner
 * request's listener and saves the banner when the request succeeds. The pending home jump is
 * posted to a main-thread handler, which is cleared in onDestroy.
 */
package com.ixravex.velleto;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.velleto.commonui.component.activity.BaseActivity;
import com.velleto.commonui.widget.common.UrlImageView;
import com.velleto.business.permission.PermissionActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.user.SessionManager;
import com.velleto.util.CacheStore;
import com.velleto.util.CollectionUtil;
import com.google.android.gms.common.ConnectionResult;
import com.ixravex.velleto.biz.banner.BannerBusinessService;
import com.ixravex.velleto.biz.banner.BannerRequest;
import com.ixravex.velleto.biz.banner.BannerResponse;
import com.ixravex.velleto.biz.feedback.FeedBackBusinessService;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.model.region.RegionMo;
import com.ixravex.cinemaxuae.R;

public class SplashActivity extends BaseActivity implements OnHermesResponseListener {

    private static final int REQUEST_PERMISSION = 0;
    private static final String SPLASH_BANNER = "SPLASH_BANNER";
    SharedPreferences sharedpreferences;

    private UrlImageView imageView;

    /**
     * Bound to the main looper, so the delayed home jump runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private FeedBackBusinessService mConfigService = new FeedBackBusinessService();
    private DialogInterface.OnClickListener googleUpdateListener = new GoogleUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        imageView = (UrlImageView) findViewById(R.id.activity_splash_slogan_imageView);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        doAuthority();

    }

    /**
     * Below Android M there are no runtime permissions, so start-up continues at once. On M and
     * above, a missing fine or coarse location grant starts the permission activity, and the flow
     * resumes in onActivityResult.
     */
    private void doAuthority() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            afterAuthority();
        } else if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            Intent permissionIntent = new Intent(this, PermissionActivity.class);
            startActivityForResult(permissionIntent, REQUEST_PERMISSION);
        } else {
            this.afterAuthority();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION) {
            // Only RESULT_OK continues start-up; a cancel or any other result finishes the splash
            // without reaching home.
            if (Activity.RESULT_OK == resultCode) this.afterAuthority();
            else finish();
        }
    }


    private void afterAuthority() {

        // checkWalkthrough always returns false, so the Play services check runs every time.
        if (!this.checkWalkthrough()) {
            this.checkGoogleService();
        }
    }




    private void checkGoogleService() {
        int googleCode = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        // Any status other than SUCCESS shows the alert and does not call setupBanner, so this
        // branch schedules neither the banner query nor the home jump.
        if (googleCode != ConnectionResult.SUCCESS) {
            this.showAlert(null, getString(R.string.error_play_services), getString(R.string.update), this.googleUpdateListener, getString(R.string.contiune), this.googleUpdateListener);
        } else {
            this.setupBanner();
        }
    }

    private boolean checkWalkthrough() {
        return false;
    }

    final void setupBanner() {
        TextUtils.isEmpty(CacheStore.getInstance().getString(SPLASH_BANNER));

        // With no user region the banner query is skipped, but the profile fetch and the home jump
        // still happen.
        RegionMo regionMo = RegionService.getInstance().getUserRegion();
        if (regionMo != null) {
            String regionId = regionMo.id;
            BannerBusinessService bannerBusinessService = new BannerBusinessService();
            bannerBusinessService.queryHomeBanner(regionId, BannerRequest.PositionEnum.HOMEPAGE.desc, this);
        }
        fetchUserProfile();

        this.finishWithHome();

    }

    private void finishWithHome() {
        // A delay of 2*1000 ms keeps the splash on screen for two seconds before home opens,
        // whether or not the banner has arrived.
        mHandler.postDelayed(new FinishWithHomeRunnable(this), 2*1000);
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback, so the home runnable cannot run after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    public void onPrepare() {
        // do nothing
    }

    @Override
    public void onSuccess(HermesResponse response) {
        // Casts the payload to BannerResponse because the banner query is the only request that
        // uses this listener. A failure goes to onFail, which saves nothing.
        CollectionUtil.saveBannerResponse((BannerResponse) response.response);

    }

    @Override
    public void onFail(int errorCode, String errorMsg) {
        // do nothing
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    private void fetchUserProfile() {
        SessionManager mSessionManager = SessionManager.getInstance();
        mSessionManager.fetchUserInfo(false, null);
    }
}
