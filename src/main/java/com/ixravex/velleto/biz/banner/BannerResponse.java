package com.ixravex.velleto.biz.banner;

import com.ixravex.velleto.model.film.BannerMo;

import java.util.ArrayList;

/**
 * Response for banner public service
 * 
 */
public class BannerResponse extends ArrayList<BannerMo> {
}
