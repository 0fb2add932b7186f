/*
 * Parameters for a GET banner query that needs no login, API version 2; the path braces name the
 * regionId and position fields.
 */
package com.ixravex.velleto.biz.banner;

import com.velleto.hermes.domain.RealRequest;

public class BannerRequest extends RealRequest
{

	public BannerRequest()
	{
		super();
	}

	// REGION ID

	public String regionId;
	public String position;

	@Override
	public boolean needLogin()
	{
		return false;
	}

	@Override
	public String getAPI()
	{
		return "/master/banner/{regionId}/{position}";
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

	/**
	 * Each constant's desc equals its own name, so desc and name() give the same text.
	 */
	public static enum PositionEnum{
		HOMEPAGE("HOMEPAGE"),
		INDEX_TOP("INDEX_TOP"),
		INDEX_BOTTOM("INDEX_BOTTOM"),
		NOWSHOWING("NOWSHOWING"),
		CINEMA("CINEMA"),
		EVENT("EVENT");

		PositionEnum(String desc){
			this.desc = desc;
		}
		public String desc;
	}

}
