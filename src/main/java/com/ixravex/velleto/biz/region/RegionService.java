/*
 * Keeps the app's chosen region and a located region in one lazily created instance, and sends
 * region requests through the inherited asynchronous requester. The chosen region is read from the
 * key-value store on construction and written back by setUserRegion, which also broadcasts a local
 * cityChanged intent so other screens can refresh. The located region lives only in memory. Each
 * request is tagged with one of two type codes and answered through the caller's listener.
 */
package com.ixravex.velleto.biz.region;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.velleto.core.app.AppContext;
import com.velleto.util.KeyValueStore;
import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;
import com.ixravex.velleto.model.region.RegionMo;

public class RegionService extends BaseRequester {

    private static RegionService service;

    private RegionMo selectRegion;

    private RegionMo locateRegion;

    private final static int QUERY_REGION_LIST = 0;

    private final static int QUERY_USER_REGION = 1;

    public static RegionService getInstance() {

        if (service == null) {
            service = new RegionService();
        }

        return service;
    }

    /**
     * Builds the chosen region from the two stored keys, so a RegionMo object exists even before
     * any region has been picked.
     */
    private RegionService(){
        KeyValueStore keyValueStore = KeyValueStore.getInstance();
        String name = keyValueStore.getString("selected_region_name");
        String id = keyValueStore.getString("selected_region_id");
        selectRegion = new RegionMo(id, name);
    }

    public void queryUserRegionFormServer(double lat, double lon, OnHermesResponseListener listener) {
        QueryUserRegionRequest realRequest = new QueryUserRegionRequest();
        realRequest.latitude = lat;
        realRequest.longitude = lon;
        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_USER_REGION;
        request.realRequest = realRequest;
        request.responseClz = QueryUserRegionResponse.class;
        request.listener = listener;

        asyncRequest(request);

    }

    public void queryRegions(OnHermesResponseListener onHermesResponseListener) {

        HermesRequest request = new HermesRequest();
        request.requestType = QUERY_REGION_LIST;
        request.realRequest = new RegionsRequest();
        request.responseClz = RegionsResponse.class;
        request.listener = onHermesResponseListener;

        asyncRequest(request);
    }

    public RegionMo getUserRegion() {
        return selectRegion;
    }

    /**
     * Does nothing when the region matches the current one by id and name; otherwise it saves both
     * keys, replaces the field and broadcasts the change.
     */
    public void setUserRegion(RegionMo region) {
        if(isSameRegion(region)) return;
        KeyValueStore keyValueStore = KeyValueStore.getInstance();
        keyValueStore.putString("selected_region_name", region.name);
        keyValueStore.putString("selected_region_id", region.id);
        selectRegion = region;
        LocalBroadcastManager.getInstance(AppContext.getInstance().getContext()).
                sendBroadcast(new Intent("cityChanged"));
    }

    public RegionMo getlocateRegion() {
        return locateRegion;
    }

    public void setlocateRegion(RegionMo region) {
        this.locateRegion = region;
    }

    /**
     * Returns false whenever the current region lacks an id or name, so the first real choice is
     * always saved and broadcast.
     */
    private boolean isSameRegion(RegionMo region) {
        if(selectRegion == null || TextUtils.isEmpty(selectRegion.name) || TextUtils.isEmpty(selectRegion.id)) return false;
        return selectRegion.id.equals(region.id) && selectRegion.name.equals(region.name);
    }
}
