/*
 * Shows one cinema's name, address, features and a map marker, starting from either a passed
 * TheatreMo or a cinema id. When only an id is given, it asks CinemaBusinessService for the
 * details. The result comes back through the Hermes listener callbacks, which switch between
 * loading, content and error states. initData fills the views and adds a map fragment whose ready
 * callback places the marker. The direction button opens navigation or a generic map app, using
 * the same latitude,longitude string.
 */
package com.ixravex.velleto.ui.cinema.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.velleto.util.AppUtil;
import com.velleto.util.CrashReporter;
import com.velleto.util.Logger;
import com.velleto.util.ScreenUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.ui.cinema.widget.FeatureView;
import com.ixravex.cinemaxuae.R;

public class CinemaDetailActivity extends BaseToolbarActivity implements View.OnClickListener, OnHermesResponseListener, OnMapReadyCallback {

    private static String TAG = CinemaDetailActivity.class.getSimpleName();
    /**
     * Set either from the intent or from a successful query; onMapReady and onClick read it, so
     * initData must have run before either of them fires.
     */
    private TheatreMo cinemaMo;
    private String cinemaId;
    private GoogleMap mMap;
    private ImageView fabDir;

    private LinearLayout featureLayout;
    private CinemaBusinessService cinemaBusinessService;
    private ViewGroup layout;

    @Override
    protected void initContentView(View contentView) {

        // The cast or the unparceling of the extra can throw; the error is reported and the screen
        // closes instead of showing partial data.
        try {
            cinemaMo = (TheatreMo) getIntent().getSerializableExtra("cinema_detail_mo");
            cinemaId = getIntent().getStringExtra("cinemaid");
        } catch (Exception e) {
            CrashReporter.reportException(e);
            finish();
            return;
        }
        // With neither an object nor an id there is nothing to show, so the activity closes before
        // any view is set up.
        if (cinemaMo == null&&TextUtils.isEmpty(cinemaId)) {
            finish();
            return;
        }

        titlebar.setTitleRes(R.string.cinema_detail);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new BackClickListener(this));

        cinemaBusinessService = new CinemaBusinessService();
        layout = (ViewGroup) contentView.findViewById(R.id.map_fragment_container);
        fabDir = (ImageView) contentView.findViewById(R.id.fab_dir);

        // A passed object is rendered at once; otherwise the id is queried and rendering waits for
        // onSuccess.
        if (cinemaMo != null) {
            initData(cinemaMo);
        } else {
            queryCinemaById(cinemaId);
        }
    }

    private void queryCinemaById(String cinemaId) {
        // This activity is the listener, so the result arrives in onPrepare, onSuccess or onFail
        // below.
        cinemaBusinessService.queryCinemaDetail(cinemaId,this);
    }

    private void initData(TheatreMo cinemaMo) {
        this.cinemaMo = cinemaMo;
        // The map container spans the screen width with a 4:3 shape; for example, a 1080 px wide
        // screen gives a 1080 × 810 box.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenWidth() * 3 / 4);
        layout.setLayoutParams(layoutParams);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // commitAllowingStateLoss lets this run from the asynchronous onSuccess callback even
        // after the activity state has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().add(R.id.map_fragment_container, mapFragment).commitAllowingStateLoss();
        // cinemaMo is assigned above, before this call, so onMapReady can read it.
        mapFragment.getMapAsync(this);
        // The direction button is hidden, while keeping its space, when there are no coordinates
        // to navigate to.
        fabDir.setVisibility(TextUtils.isEmpty(cinemaMo.getLatLong()) ? View.INVISIBLE : View.VISIBLE);
        fabDir.setOnClickListener(this);
        ((TextView) findViewById(R.id.cinema_name)).setText(cinemaMo.name);
        ((TextView) findViewById(R.id.cinema_address)).setText(cinemaMo.address);
        featureLayout=(LinearLayout)findViewById(R.id.cinema_feature_container);
        // One FeatureView is added per supported feature, stacked full width in the feature
        // container; an empty list adds none.
        for (int i = 0; i < cinemaMo.supports.size(); i++) {
           FeatureView fv= new FeatureView(this);
            fv.setFeature(cinemaMo.supports.get(i).name,cinemaMo.supports.get(i).desc);
            featureLayout.addView(fv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.clear();
        MarkerOptions marker = new MarkerOptions();
        if (!TextUtils.isEmpty(cinemaMo.getLatLong())) {
            // Coordinates are stored as one "lat,lng" string; for example, "25.2,55.3" becomes
            // LatLng(25.2, 55.3), shown at zoom 15.
            String[] latLong = cinemaMo.getLatLong().split(",");
            LatLng position = new LatLng(Double.parseDouble(latLong[0]), Double.parseDouble(latLong[1]));
            marker.position(position).title(cinemaMo.name);
            mMap.addMarker(marker);
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15.0F));
        } else {
            // Without coordinates no marker is added, and a short toast says the map is
            // unavailable.
            Toast.makeText(this, "Map is unavailable for this venue", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        // mMap is only set once onMapReady has run; any exception from clearing it is ignored so
        // super.onDestroy is still reached.
        try {
            mMap.clear();
            mMap = null;
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fab_dir) {
            try {
                String mPackage = "com.google.android.apps.maps";
                // When Google Maps is installed it gets an explicit navigation intent; otherwise
                // any app handling geo: URIs is asked to show the point.
                if (AppUtil.isAppInstalled(this, mPackage)) {
                    Uri uri = Uri.parse("google.navigation:q=" + cinemaMo.getLatLong());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.setPackage(mPackage);
                    startActivity(intent);
                } else {
                    Uri uri = Uri.parse("geo:" + cinemaMo.getLatLong());
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            } catch (Exception e) {
                // Failures, such as no app handling the intent, are only logged.
                Logger.logError(TAG, e.toString());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cinema_detail;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void onEventListener(String event, View source) {

    }

    @Override
    public void onPrepare() {
        // Called when the detail query starts; the loading state stays until onSuccess or onFail.
        showState("LoadingState");
    }

    @Override
    public void onSuccess(HermesResponse resp) {
        // The response body is cast to TheatreMo, and initData fills the views before the content
        // state is shown.
        initData((TheatreMo) resp.response);
        showState("CoreState");
    }

    @Override
    public void onFail(int errCode, String errMsg) {
        showState("ErrorState");
        Toast.makeText(this,errMsg,Toast.LENGTH_LONG).show();
    }
}
