package com.ixravex.velleto.biz.cinema;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.film.SeatingareaMo;
import com.ixravex.velleto.model.film.TickettypeMo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The response for {@link CinemaBusinessService#queryCinemaTicketType}
 * 
 */
public class CinemaTickettypeResponse implements Serializable
{
	/**
	 * The list of ticket types which the corresponding cinema supports. MAP key is the category of ticket.
	 */
	@Expose
	@SerializedName("TicketTypes")
	public Map<String, List<TickettypeMo>> TicketTypes;
	@Expose
	@SerializedName("MovieInfo")
	public FilmMo movie;
	@Expose
	@SerializedName("CinemaId")
	public String CinemaId;
	@Expose
	@SerializedName("CinemaName")
	public String CinemaName;
	@Expose
	@SerializedName("ScheduleId")
	public String ScheduleId;
	@Expose
	@SerializedName("ScreenName")
	public String ScreenName;
	@Expose
	@SerializedName("SeatingAreaInfo")
	public List<SeatingareaMo> SeatingAreaInfo;

	@Expose
	@SerializedName("ScheduleDatetime")
	public long ScheduleDatetime;
}
