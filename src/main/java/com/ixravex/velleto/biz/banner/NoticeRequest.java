/*
 * Parameters for a notice query by region: a GET named by a method string rather than a path,
 * needing no login, API version 2.
 */
package com.ixravex.velleto.biz.banner;

import com.velleto.hermes.domain.RealRequest;

/**
 * Request for the notice of a region.
 * 
 */
public class NoticeRequest extends RealRequest
{

	public NoticeRequest()
	{
		super();
	}

	// REGION ID

	public String regionId;

	@Override
	public boolean needLogin()
	{
		return false;
	}

	@Override
	public String getAPI()
	{
		return "ticketnew.app.system.notice";
	}

	@Override
	public boolean isGet()
	{
		return true;
	}

	@Override
	public String getApiVersion()
	{
		return "2";
	}

}
