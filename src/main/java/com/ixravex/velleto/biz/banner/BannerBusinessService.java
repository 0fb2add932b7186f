package com.ixravex.velleto.biz.banner;

import com.velleto.hermes.core.BaseRequester;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.OnHermesResponseListener;

public class BannerBusinessService extends BaseRequester
{

	/** Request types for the banner and notice queries */
	private static final int QUERY_MOVIES_BY_CITY = 0;
	private static final int QUERY_NOTICE_BY_CITY = 1;

	/**
	 * Query the list of banners for {regionid} and {position} from backend server asynchronous
	 *
	 * @param listener
	 *            the event listener for the request
	 */
	public void queryHomeBanner(String regionId, String position, OnHermesResponseListener listener)
	{
		BannerRequest realRequest = new BannerRequest();
		realRequest.regionId = regionId;
		realRequest.position = position;

		HermesRequest request = new HermesRequest();
		request.requestType = QUERY_MOVIES_BY_CITY;
		request.realRequest = realRequest;
		request.responseClz = BannerResponse.class;
		request.listener = listener;
		asyncRequest(request);
	}

	/**
	 * Query the notice for {regionid} from backend server asynchronous
	 *
	 * @param listener
	 *            the event listener for the request
	 */
	public void queryNotice(String regionId, OnHermesResponseListener listener)
	{
		NoticeRequest realRequest = new NoticeRequest();
		realRequest.regionId = regionId;

		HermesRequest request = new HermesRequest();
		request.requestType = QUERY_NOTICE_BY_CITY;
		request.realRequest = realRequest;
		request.responseClz = NoticeResponse.class;
		request.listener = listener;
		asyncRequest(request);
	}

}
