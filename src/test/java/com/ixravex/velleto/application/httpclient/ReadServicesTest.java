package com.ixravex.velleto.application.httpclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixravex.velleto.AppTestBase;
import com.ixravex.velleto.biz.banner.BannerBusinessService;
import com.ixravex.velleto.biz.banner.BannerResponse;
import com.ixravex.velleto.biz.banner.NoticeResponse;
import com.ixravex.velleto.biz.cinema.CinemaBusinessService;
import com.ixravex.velleto.biz.cinema.CinemaListResponse;
import com.ixravex.velleto.biz.cinema.CinemaListWithFilmResponse;
import com.ixravex.velleto.biz.cinema.CinemaTickettypeResponse;
import com.ixravex.velleto.biz.feedback.FeedBackBusinessService;
import com.ixravex.velleto.biz.feedback.FeedBackResponse;
import com.ixravex.velleto.biz.film.FilmBusinessService;
import com.ixravex.velleto.biz.film.FilmListInOneTheatreResponse;
import com.ixravex.velleto.biz.film.FilmListResponse;
import com.ixravex.velleto.biz.film.SearchFilmResponse;
import com.ixravex.velleto.biz.region.QueryUserRegionResponse;
import com.ixravex.velleto.biz.region.RegionService;
import com.ixravex.velleto.biz.region.RegionsResponse;
import com.ixravex.velleto.biz.seat.SeatBusinessService;
import com.ixravex.velleto.biz.seat.SeatMapResponse;
import com.ixravex.velleto.biz.seat.UpdateSeatMapResponse;
import com.ixravex.velleto.model.cinema.TheatreMo;
import com.ixravex.velleto.model.common.ScheduleMo;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.model.seat.AreaMo;
import com.ixravex.velleto.model.seat.SeatMo;
import com.velleto.util.CacheStore;

import org.junit.Test;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

/** Each read call of the business services delivers the server's data (stubs/server/data.json) to onSuccess. */
public class ReadServicesTest extends AppTestBase {

    @Test
    public void regionsAndNearestRegion() {
        Reply all = new Reply(), near = new Reply();
        RegionService.getInstance().queryRegions(all);
        RegionService.getInstance().queryUserRegionFormServer(24.47, 54.37, near);
        RegionsResponse regions = all.data();
        assertEquals(Arrays.asList("Dubai", "Abu Dhabi", "Sharjah"), regions.all.stream().map(r -> r.name).collect(Collectors.toList()));
        assertEquals("1", regions.hots.get(0).id);
        assertEquals(1, regions.hots.size());
        QueryUserRegionResponse region = near.data();
        assertEquals("2", region.id);
        assertEquals("Abu Dhabi", region.name);
    }

    @Test
    public void bannerAndNotice() {
        BannerBusinessService service = new BannerBusinessService();
        Reply banner = new Reply(), notice = new Reply();
        service.queryHomeBanner("1", "INDEX_TOP", banner);
        service.queryNotice("1", notice);
        BannerResponse banners = banner.data();
        assertEquals(1, banners.size());
        assertEquals(CacheStore.getInstance().getString("ServerBaseUrl") + "/img/banner.png", banners.get(0).url);
        assertTrue(banners.get(0).redirectUrl.endsWith("movieid=101"));
        assertEquals("Late shows this weekend", ((NoticeResponse) notice.data()).title);
    }

    @Test
    public void nowShowingComingSoonMovieInfoAndSearch() {
        FilmBusinessService service = new FilmBusinessService();
        Reply now = new Reply(), coming = new Reply(), info = new Reply(), search = new Reply();
        service.queryMoviesByCity("1", now);
        service.queryComingMoviesByCity("1", coming);
        service.queryMovieInfo("1", "101", info);
        service.queryMoviesByKeyword("1", "kites", search);
        assertEquals(Arrays.asList("101", "102", "103", "104"), ids(((FilmListResponse) now.data()).Films));
        assertEquals(Arrays.asList("201", "202"), ids(((FilmListResponse) coming.data()).Films));
        FilmMo film = info.data();
        assertEquals("The Last Harbour", film.displayName);
        assertEquals("tlrHarbour02", film.trailers.get(1).url);
        assertEquals(Arrays.asList("202"), ids(((SearchFilmResponse) search.data()).movies));
    }

    @Test
    public void cinemasDetailAndTicketTypes() {
        Reply list = new Reply(), detail = new Reply(), types = new Reply();
        new CinemaBusinessService().queryCinemaListByCity("1", 0, 0, null, list);
        new CinemaBusinessService().queryCinemaDetail("1", detail);
        new CinemaBusinessService().queryCinemaTicketType("1", "5001", "111", types);
        assertEquals(Arrays.asList("1", "2"), ((CinemaListResponse) list.data()).cinemas.stream().map(c -> c.id).collect(Collectors.toList()));
        TheatreMo cinema = detail.data();
        assertEquals("Marina Walk Cinema", cinema.name);
        assertEquals("Lift maintenance", cinema.notice.title);
        CinemaTickettypeResponse ticketTypes = types.data();
        assertEquals("111", ticketTypes.SeatingAreaInfo.get(0).AreaId);
        assertEquals("Adult", ticketTypes.TicketTypes.get("111").get(0).Desciption);
        assertEquals("45.00", ticketTypes.TicketTypes.get("111").get(0).TicketRate);
    }

    @Test
    public void filmsCinemasByDate() {
        CinemaBusinessService service = new CinemaBusinessService();
        Reply first = new Reply();
        service.queryCinemaListWithFilm("1", "101", 0, 0, 10, false, null, null, null, first);
        CinemaListWithFilmResponse firstDay = first.data();
        long last = firstDay.showDates.get(firstDay.showDates.size() - 1);
        Reply later = new Reply();
        service.queryCinemaListWithFilm("1", "101", last, 0, 10, false, null, null, null, later);
        CinemaListWithFilmResponse lastDay = later.data();
        assertEquals(last, lastDay.showDate);
        assertEquals("101", lastDay.movie.id);
        assertEquals(lastDay.cinemas.stream().map(c -> c.id).collect(Collectors.toSet()), lastDay.schedules.keySet());
        assertOnDay(last, lastDay.schedules.values());
        assertOnDay(firstDay.showDate, firstDay.schedules.values());
    }

    @Test
    public void cinemasFilmsByDate() {
        Reply reply = new Reply();
        new FilmBusinessService().queryFilmListInOneTheatreInfo("1", "1", 0, null, reply);
        FilmListInOneTheatreResponse day = reply.data();
        assertEquals("Marina Walk Cinema", day.cinema.name);
        assertEquals(day.showDates.get(0).longValue(), day.showDate);
        assertEquals(day.schedules.keySet(), new HashSet<>(ids(day.movies)));
        assertOnDay(day.showDate, day.schedules.values());
    }

    @Test
    public void seatMapAndSoldSeats() {
        SeatBusinessService service = new SeatBusinessService();
        Reply map = new Reply(), sold = new Reply();
        service.querySeatMap("1", "5001", "111", null, map);
        service.updateSeatMap("1", "5001", "111", sold);
        AreaMo area = ((SeatMapResponse) map.data()).areas.get(0);
        assertEquals("Gold", area.areaName);
        List<SeatMo> seats = area.rows.stream().flatMap(r -> r.seats.stream()).collect(Collectors.toList());
        assertEquals(Arrays.asList("A1", "A2", "D4", "D5"), seats.stream().filter(s -> s.isAvailable).map(s -> s.name).collect(Collectors.toList()));
        assertEquals(seats.stream().filter(s -> s.isAvailable).map(s -> s.extId).collect(Collectors.toList()), area.soldSeatIds);
        assertEquals(area.soldSeatIds, ((UpdateSeatMapResponse) sold.data()).get(0).soldSeatIds);
    }

    /** FeedBackResponse extends TicketNewResponse and redeclares data: it is read from the whole body. */
    @Test
    public void feedbackAnswerFromWholeBody() {
        Reply reply = new Reply();
        new FeedBackBusinessService().feedback("Great seats", reply);
        FeedBackResponse answer = reply.data();
        assertEquals("Thank you for your feedback", answer.data);
        assertEquals("success", answer.status);
    }

    @Test
    public void refusedRequestAndServerDownReachOnFail() throws Exception {
        Reply refused = new Reply(), down = new Reply();
        new FilmBusinessService().queryMovieInfo("1", "999", refused);
        refused.assertFail(40001, "Movie not found");
        try (ServerSocket socket = new ServerSocket(0)) {
            CacheStore.getInstance().putString2("ServerBaseUrl", "http://127.0.0.1:" + socket.getLocalPort());
        }
        RegionService.getInstance().queryRegions(down);
        down.assertFail(1, null);
    }

    private static List<String> ids(List<FilmMo> films) {
        return films.stream().map(f -> f.id).collect(Collectors.toList());
    }

    /** Every show starts on the day that begins at dayStart. */
    private static void assertOnDay(long dayStart, Collection<? extends List<ScheduleMo>> shows) {
        assertTrue(shows.size() > 0);
        for (List<ScheduleMo> list : shows) {
            for (ScheduleMo show : list) assertTrue(show.id, show.showtime >= dayStart && show.showtime < dayStart + 86400000L);
        }
    }
}
