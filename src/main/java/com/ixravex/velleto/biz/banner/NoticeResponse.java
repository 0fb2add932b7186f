package com.ixravex.velleto.biz.banner;

import com.ixravex.velleto.model.cinema.TheatreNoticeMo;

/**
 * Response for the notice service
 * 
 */
public class NoticeResponse extends TheatreNoticeMo
{
}
