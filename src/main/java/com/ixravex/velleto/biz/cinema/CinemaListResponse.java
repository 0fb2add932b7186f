package com.ixravex.velleto.biz.cinema;

import com.google.gson.annotations.SerializedName;
import com.ixravex.velleto.model.cinema.TheatreMo;

import java.io.Serializable;
import java.util.List;

/**
 * The response for cinema list.
 * TheatreMo
 * 
 */
public class CinemaListResponse implements Serializable
{
	/**
	 * The list of cinema detail and online selling films.
	 */
	@SerializedName("Cinemas")
	public List<TheatreMo> cinemas;
}
