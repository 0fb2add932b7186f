package com.ixravex.velleto.biz.cinema;

import com.velleto.hermes.domain.RealRequest;

/**
 * The request for {@link CinemaBusinessService#queryCinemaTicketType}.
 * 
 */
public class CinemaTickettypeRequest extends RealRequest
{
	/**
	 * The ticket types of <code>cinemaid</code> will be here.
	 */
	public String cinemaid;
	public String scheduleid;
	public String seatingareaid;

	@Override
	public String getAPI()
	{
		return "/master/tickettypes/{cinemaid}/{scheduleid}/{seatingareaid}";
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
