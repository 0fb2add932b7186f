package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.RealRequest;

/**
 * The request for cinema list.
 * @see CinemaBusinessService#queryCinemaListByCity
 * 
 */
public class CinemaListRequest extends RealRequest
{
	/**
	 * current session id for the logined user.
	 */
	public String sessionId;

	public String regionid;

	/**
	 * Coordinate: longitude
	 */
	public Double longitude;
	/**
	 * Coordinate: latitude
	 */
	public Double latitude;

	@Override
	public String getAPI()
	{
		return "/master/cinemas/{regionid}";
	}

	@Override
	public boolean needLogin()
	{
		return false;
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
