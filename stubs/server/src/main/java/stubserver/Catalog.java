/*
 * Replacement backend (a stand-in for the app's API server): regions, films, cinemas, screens with their seats,
 * schedules (offsets from the server's start) and the read-only master endpoints.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static stubserver.Json.o;
import static stubserver.Json.pub;
import static stubserver.Json.str;

final class Catalog {
    static final class Seat {
        int id;
        int twin;
        String area;
        String row;
        String number;
        String label;
        String type;

        boolean sellable() {
            return !type.equals("P") && !type.equals("B");
        }
    }

    private static final DateTimeFormatter RELEASE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH);
    final StubServer srv;
    final JsonObject data;
    /** How far the server's clock is ahead of this machine's (data "clockOffsetMinutes", default 0). */
    final long clockOffset;
    /** The moment all offsets count from: the server's start, to the minute. */
    final long base;
    final ZoneId zone = ZoneId.systemDefault();
    final Map<String, JsonObject> regions = new LinkedHashMap<>(), films = new LinkedHashMap<>(), cinemas = new LinkedHashMap<>();
    final Map<String, JsonObject> screens = new HashMap<>(), areas = new LinkedHashMap<>(), schedules = new LinkedHashMap<>();
    final Map<String, String> cinemaOfScreen = new HashMap<>(), screenOfArea = new HashMap<>();
    final Map<Integer, Seat> seats = new HashMap<>();
    final Map<String, List<List<Seat>>> rows = new HashMap<>();
    final Map<String, Set<Integer>> presold = new HashMap<>();

    Catalog(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.data = data;
        clockOffset = (long) (Json.num(data, "clockOffsetMinutes", 0) * 60000);
        base = now() / 60000 * 60000;
        for (JsonObject r : Json.list(data, "regions")) regions.put(str(r, "RegionId"), r);
        for (JsonObject f : Json.list(data, "films")) films.put(str(f, "MovieId"), f);
        for (JsonObject c : Json.list(data, "cinemas")) {
            cinemas.put(str(c, "CinemaId"), c);
            for (JsonObject sc : Json.list(c, "_screens")) {
                screens.put(str(sc, "id"), sc);
                cinemaOfScreen.put(str(sc, "id"), str(c, "CinemaId"));
                for (JsonObject a : Json.list(sc, "areas")) {
                    areas.put(str(a, "AreaId"), a);
                    screenOfArea.put(str(a, "AreaId"), str(sc, "id"));
                    buildSeats(a);
                }
            }
        }
        for (JsonObject s : Json.list(data, "schedules")) {
            schedules.put(str(s, "id"), s);
            presold.put(str(s, "id"), seatIds(str(s, "screen"), null, Json.strings(s, "sold")));
        }
    }

    private void buildSeats(JsonObject a) {
        String areaId = str(a, "AreaId");
        List<List<Seat>> areaRows = new ArrayList<>();
        for (JsonElement re : a.getAsJsonArray("rows")) {
            String row = re.getAsJsonArray().get(0).getAsString();
            String[] tokens = re.getAsJsonArray().get(1).getAsString().trim().split("\\s+");
            List<Seat> list = new ArrayList<>();
            Seat open = null;
            for (int k = 0; k < tokens.length; k++) {
                Seat s = new Seat();
                String t = tokens[k];
                char last = t.charAt(t.length() - 1);
                s.id = Integer.parseInt(areaId) * 1000 + areaRows.size() * 50 + k + 1;
                s.area = areaId;
                s.row = row;
                s.type = t.equals("_") ? "P" : last == 't' ? "T" : last == 'b' ? "B" : "N";
                s.number = t.equals("_") ? "" : Character.isLetter(last) ? t.substring(0, t.length() - 1) : t;
                s.label = s.number.isEmpty() ? "" : row + s.number;
                if (s.type.equals("T")) {
                    if (open == null) {
                        open = s;
                    } else {
                        open.twin = s.id;
                        s.twin = open.id;
                        open = null;
                    }
                }
                list.add(s);
                seats.put(s.id, s);
            }
            areaRows.add(list);
        }
        rows.put(areaId, areaRows);
    }

    long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    long showtime(JsonObject s) {
        return base + (long) Json.num(s, "in", 0) * 60000;
    }

    long closeTime(JsonObject s) {
        return showtime(s) - (long) Json.num(data, "closeMinutes", 20) * 60000;
    }

    long day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(zone).toLocalDate().atStartOfDay(zone).toInstant().toEpochMilli();
    }

    JsonObject cinemaOf(JsonObject schedule) {
        return cinemas.get(cinemaOfScreen.get(str(schedule, "screen")));
    }

    List<JsonObject> areasOf(String screenId) {
        return Json.list(screens.get(screenId), "areas");
    }

    List<Seat> seatsOf(String areaId) {
        List<Seat> list = new ArrayList<>();
        for (List<Seat> row : rows.get(areaId)) list.addAll(row);
        return list;
    }

    /** Seat ids of the given labels ("A1") in one area, or in any area of the screen when area is null. */
    Set<Integer> seatIds(String screenId, String areaId, List<String> labels) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String label : labels) {
            for (JsonObject a : areasOf(screenId)) {
                if (areaId != null && !areaId.equals(str(a, "AreaId"))) continue;
                for (Seat s : seatsOf(str(a, "AreaId"))) if (s.label.equalsIgnoreCase(label)) ids.add(s.id);
            }
        }
        return ids;
    }

    JsonObject need(Map<String, JsonObject> map, String id, String what) {
        JsonObject o = id == null ? null : map.get(id);
        if (o == null) throw new Fail(40001, what + " not found");
        return o;
    }

    /** Schedules still to start, filtered by region, movie, cinema and day (null or 0 = any), by showtime. */
    List<JsonObject> shows(String region, String movie, String cinema, long day) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : schedules.values()) {
            JsonObject c = cinemaOf(s);
            if (showtime(s) > now() && (region == null || region.equals(str(c, "_region"))) && (movie == null || movie.equals(str(s, "movie")))
                    && (cinema == null || cinema.equals(str(c, "CinemaId"))) && (day == 0 || day(showtime(s)) == day)) list.add(s);
        }
        list.sort(Comparator.comparingLong(this::showtime));
        return list;
    }

    List<Long> days(List<JsonObject> shows) {
        Set<Long> days = new TreeSet<>();
        for (JsonObject s : shows) days.add(day(showtime(s)));
        return new ArrayList<>(days);
    }

    JsonObject film(JsonObject f, String region) {
        JsonObject o = pub(f);
        String id = str(f, "MovieId");
        List<JsonObject> shows = shows(region, id, null, 0);
        o.addProperty("ReleaseDate", RELEASE.format(Instant.ofEpochMilli(base + (long) Json.num(f, "_releaseInDays", 0) * 86400000L).atZone(zone)));
        o.addProperty("scheduleCount", shows.size());
        o.addProperty("BookingStatus", !shows.isEmpty());
        Map<String, JsonObject> merge = new LinkedHashMap<>();
        merge.put(str(f, "MovieType") + "|" + str(f, "MovieLanguage"), o("version", str(f, "MovieType"), "language", str(f, "MovieLanguage"), "certificate", str(f, "Certificate")));
        for (JsonObject s : shows) {
            merge.put(str(s, "version") + "|" + str(s, "language"), o("version", str(s, "version"), "language", str(s, "language"), "certificate", str(f, "Certificate")));
        }
        o.add("mergeFields", Json.el(merge.values()));
        return o;
    }

    JsonObject cinema(JsonObject c, String user) {
        JsonObject o = pub(c);
        o.addProperty("favorite", srv.accounts.isFavourite(user, str(c, "CinemaId")));
        o.addProperty("distance", 0);
        return o;
    }

    /** {total sellable seats, free seats} of an area for a schedule. */
    int[] count(String areaId, Set<Integer> taken) {
        int[] n = new int[2];
        for (Seat s : seatsOf(areaId)) {
            if (!s.sellable()) continue;
            n[0]++;
            if (!taken.contains(s.id)) n[1]++;
        }
        return n;
    }

    JsonObject schedule(JsonObject s) {
        Set<Integer> taken = srv.booking.taken(str(s, "id"));
        JsonArray showClasses = new JsonArray();
        int total = 0, free = 0;
        for (JsonObject a : areasOf(str(s, "screen"))) {
            int[] n = count(str(a, "AreaId"), taken);
            int mode = (int) Json.num(a, "selectionMode", 1);
            total += n[0];
            free += n[1];
            showClasses.add(o("AreaId", str(a, "AreaId"), "SelectionMode", String.valueOf(mode), "TotalTickets", String.valueOf(n[0]),
                    "AvailableTickets", String.valueOf(n[1]), "MaxTicketsPerTrans", String.valueOf((int) Json.num(a, "maxTickets", 10)),
                    "AreaDescription", str(a, "AreaName"), "fbAvailable", false, "price", cents(a), "selectionMode", mode,
                    "availableSeatCount", n[1], "seatCount", n[0]));
        }
        return o("ScheduleId", str(s, "id"), "ShowTimes", showtime(s), "ScreenName", str(screens.get(str(s, "screen")), "name"),
                "TotalSeats", total, "AvailableSeats", free, "Areas", showClasses, "LevelMessage", "", "SeatDesc", "",
                "closeTime", closeTime(s), "version", str(s, "version"), "certificate", str(films.get(str(s, "movie")), "Certificate"),
                "SeatIds", "", "allSeat", false, "payAtCounter", false, "language", str(s, "language"));
    }

    /** The area's price (its first ticket rate) in cents. */
    int cents(JsonObject area) {
        return (int) Math.round(Json.num(Json.list(area, "ticketTypes").get(0), "TicketRate", 0) * 100);
    }

    private static List<JsonObject> values(String... names) {
        List<JsonObject> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) list.add(o("name", names[i], "sort", i, "show", true));
        return list;
    }

    private JsonObject filter(String name, Set<String> names) {
        names.remove(null);
        List<String> all = new ArrayList<>(names);
        all.add(0, "All");
        return o("name", name, "values", values(all.toArray(new String[0])));
    }

    private JsonObject filmList(List<JsonObject> list, String region) {
        List<JsonObject> films = new ArrayList<>();
        Set<String> languages = new LinkedHashSet<>(), versions = new LinkedHashSet<>();
        for (JsonObject f : list) {
            films.add(film(f, region));
            languages.add(str(f, "MovieLanguage"));
            versions.add(str(f, "MovieType"));
        }
        return o("Films", films, "FilmFliter", Json.el(List.of(filter("Language", languages), filter("Version", versions))));
    }

    // ---- endpoints ----

    JsonElement serverTime(Call c) {
        c.top.addProperty("result", now());
        return c.top;
    }

    JsonElement config(Call c) {
        return pub(data.getAsJsonObject("config"));
    }

    JsonElement regions(Call c) {
        List<JsonObject> all = new ArrayList<>(), popular = new ArrayList<>();
        for (JsonObject r : regions.values()) {
            all.add(o("RegionId", str(r, "RegionId"), "RegionName", str(r, "RegionName")));
            if (Json.flag(r, "_popular")) popular.add(o("RegionId", str(r, "RegionId"), "RegionName", str(r, "RegionName")));
        }
        return o("AllRegions", all, "PopRegions", popular);
    }

    /** /locations: the region nearest to latitude/longitude. */
    JsonElement userRegion(Call c) {
        double lat = Double.parseDouble(c.s("latitude") == null ? "0" : c.s("latitude"));
        double lng = Double.parseDouble(c.s("longitude") == null ? "0" : c.s("longitude"));
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject r : regions.values()) {
            double d = Math.pow(Json.num(r, "_lat", 0) - lat, 2) + Math.pow(Json.num(r, "_lng", 0) - lng, 2);
            if (d < bestDistance) {
                bestDistance = d;
                best = r;
            }
        }
        if (best == null) throw new Fail(40001, "Region not found");
        return o("id", str(best, "RegionId"), "name", str(best, "RegionName"), "googleName", str(best, "googleName"));
    }

    /** /master/banner/{regionId}/{position} */
    JsonElement banners(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : Json.list(data, "banners")) {
            String region = str(b, "_region");
            if (String.valueOf(c.arg(1)).equalsIgnoreCase(str(b, "_position")) && (region == null || region.equals(c.arg(0)))) list.add(pub(b));
        }
        return Json.el(list);
    }

    JsonElement notice(Call c) {
        JsonObject region = c.s("regionId") == null ? null : regions.get(c.s("regionId"));
        JsonElement notice = region == null ? null : region.get("_notice");
        return notice != null ? notice.deepCopy() : o("title", "", "description", "", "url", "");
    }

    /** /master/movies/{regionid}: films with shows to come in the region. */
    JsonElement nowShowing(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : films.values()) {
            if (!Json.flag(f, "_comingSoon") && !shows(c.arg(0), str(f, "MovieId"), null, 0).isEmpty()) list.add(f);
        }
        return filmList(list, c.arg(0));
    }

    /** /master/comingsoonmovies/{regionid}?pageIndex (from 1)&pageSize: by release date. */
    JsonElement comingSoon(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : films.values()) if (Json.flag(f, "_comingSoon")) list.add(f);
        list.sort(Comparator.comparingDouble(f -> Json.num(f, "_releaseInDays", 0)));
        int size = c.i("pageSize") > 0 ? c.i("pageSize") : list.size();
        int from = (int) Math.min(list.size(), (long) Math.max(0, c.i("pageIndex") - 1) * size);
        return filmList(list.subList(from, (int) Math.min(list.size(), (long) from + size)), c.arg(0));
    }

    /** /master/movieinfo/{regionid}/{movieid} */
    JsonElement movieInfo(Call c) {
        return film(need(films, c.arg(1), "Movie"), c.arg(0));
    }

    JsonElement search(Call c) {
        String keyword = c.s("keyword") == null ? "" : c.s("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : films.values()) {
            if (str(f, "MovieName").toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) list.add(film(f, c.s("regionId")));
        }
        return o("keyword", keyword, "movies", list);
    }

    /** /master/showtimes/{regionid}/{cinemaid}/{date}: the films of one cinema on one day (the first day when none given). */
    JsonElement cinemaShows(Call c) {
        JsonObject cinema = need(cinemas, c.arg(1), "Cinema");
        List<Long> days = days(shows(null, null, c.arg(1), 0));
        long date = c.arg(2) == null ? 0 : Long.parseLong(c.arg(2));
        long day = date > 0 ? day(date) : days.isEmpty() ? 0 : days.get(0);
        Map<String, List<JsonObject>> byFilm = new LinkedHashMap<>();
        List<JsonObject> movies = new ArrayList<>();
        for (JsonObject s : day == 0 ? new ArrayList<JsonObject>() : shows(null, null, c.arg(1), day)) {
            if (!byFilm.containsKey(str(s, "movie"))) {
                byFilm.put(str(s, "movie"), new ArrayList<>());
                movies.add(film(films.get(str(s, "movie")), str(cinema, "_region")));
            }
            byFilm.get(str(s, "movie")).add(schedule(s));
        }
        return o("Schedules", byFilm, "MovieDate", days, "MovieList", movies, "Cinema", cinema(cinema, srv.accounts.user(c)),
                "SelectedDate", date > 0 ? date : day);
    }

    /** /master/cinemas/{regionid}?latitude&longitude: with a location (0,0 is none) each cinema's distance from it in metres. */
    JsonElement cinemas(Call c) {
        List<JsonObject> list = new ArrayList<>();
        String user = srv.accounts.user(c);
        double lat = Math.toRadians(Json.num(c.p, "latitude", 0)), lng = Math.toRadians(Json.num(c.p, "longitude", 0));
        for (JsonObject cinema : cinemas.values()) {
            if (!str(cinema, "_region").equals(c.arg(0))) continue;
            JsonObject o = cinema(cinema, user);
            double lat2 = Math.toRadians(Json.num(cinema, "latitude", 0)), lng2 = Math.toRadians(Json.num(cinema, "longitude", 0));
            double h = Math.pow(Math.sin((lat2 - lat) / 2), 2) + Math.cos(lat) * Math.cos(lat2) * Math.pow(Math.sin((lng2 - lng) / 2), 2);
            if (lat != 0 || lng != 0) o.addProperty("distance", Math.round(12742000 * Math.asin(Math.sqrt(h))));
            list.add(o);
        }
        return o("Cinemas", list);
    }

    /**
     * /master/showtime/cinemas/{regionid}/{movieid}/{date}?pageindex (from 0)&size&czsort&city&cinema: cinemas showing a
     * film on one day; a city (the region's name) or a cinema name other than "All" keeps only those, czsort orders by name.
     */
    JsonElement movieShows(Call c) {
        JsonObject film = need(films, c.arg(1), "Movie");
        List<Long> days = days(shows(c.arg(0), c.arg(1), null, 0));
        long date = c.arg(2) == null ? 0 : Long.parseLong(c.arg(2));
        long day = date > 0 ? day(date) : days.isEmpty() ? 0 : days.get(0);
        Map<String, List<JsonObject>> byCinema = new LinkedHashMap<>();
        for (JsonObject s : day == 0 ? new ArrayList<JsonObject>() : shows(c.arg(0), c.arg(1), null, day)) {
            byCinema.computeIfAbsent(str(cinemaOf(s), "CinemaId"), k -> new ArrayList<>()).add(s);
        }
        List<String> ids = new ArrayList<>(byCinema.keySet());
        JsonObject region = regions.get(c.arg(0));
        String city = c.s("city"), only = c.s("cinema");
        if (city != null && !city.equals("All") && (region == null || !city.equals(str(region, "RegionName")))) ids.clear();
        if (only != null && !only.equals("All")) ids.removeIf(id -> !only.equals(str(cinemas.get(id), "CinemaName")));
        if (c.b("czsort")) ids.sort(Comparator.comparing(id -> str(cinemas.get(id), "CinemaName")));
        int size = c.i("size") > 0 ? c.i("size") : 10;
        int from = Math.min(ids.size(), c.i("pageindex") * size);
        List<JsonObject> page = new ArrayList<>();
        Map<String, List<JsonObject>> schedules = new LinkedHashMap<>();
        Set<String> names = new LinkedHashSet<>();
        String user = srv.accounts.user(c);
        for (String id : byCinema.keySet()) names.add(str(cinemas.get(id), "CinemaName"));
        for (String id : ids.subList(from, Math.min(ids.size(), from + size))) {
            page.add(cinema(cinemas.get(id), user));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : byCinema.get(id)) list.add(schedule(s));
            schedules.put(id, list);
        }
        List<JsonObject> filters = List.of(o("name", "Sort", "values", values("A-Z", "Distance")),
                filter("City", new LinkedHashSet<>(List.of(region == null ? "" : str(region, "RegionName")))), filter("Cinema", names));
        return o("SelectedDate", date > 0 ? date : day, "MovieDate", days, "MovieInfo", film(film, c.arg(0)), "CinemaList", page,
                "Filter", filters, "Schedules", schedules);
    }

    JsonElement cinemaDetail(Call c) {
        return cinema(need(cinemas, c.s("cinemaId"), "Cinema"), srv.accounts.user(c));
    }

    /** /master/tickettypes/{cinemaid}/{scheduleid}/{seatingareaid}: one area, or all when none is given. */
    JsonElement ticketTypes(Call c) {
        JsonObject s = need(schedules, c.arg(1), "Show");
        Set<Integer> taken = srv.booking.taken(str(s, "id"));
        Map<String, List<JsonObject>> types = new LinkedHashMap<>();
        List<JsonObject> info = new ArrayList<>();
        for (JsonObject a : areasOf(str(s, "screen"))) {
            String areaId = str(a, "AreaId");
            if (c.arg(2) != null && !c.arg(2).equals(areaId)) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : Json.list(a, "ticketTypes")) {
                JsonObject o = pub(t);
                o.addProperty("SeatingAreaId", areaId);
                o.addProperty("Quantity", "0");
                list.add(o);
            }
            types.put(areaId, list);
            int[] n = count(areaId, taken);
            boolean twin = false;
            for (Seat seat : seatsOf(areaId)) twin |= seat.twin != 0;
            info.add(o("AreaId", areaId, "ScheduleId", str(s, "id"), "MaxTicketsPerTrans", String.valueOf((int) Json.num(a, "maxTickets", 10)),
                    "AvailableTickets", String.valueOf(n[1]), "SelectionMode", String.valueOf((int) Json.num(a, "selectionMode", 1)),
                    "TotalTickets", String.valueOf(n[0]), "IsTwinSeating", twin, "AreaDescription", str(a, "AreaName")));
        }
        if (info.isEmpty()) throw new Fail(40001, "Seating area not found");
        JsonObject cinema = cinemaOf(s);
        return o("TicketTypes", types, "MovieInfo", film(films.get(str(s, "movie")), str(cinema, "_region")), "CinemaId", str(cinema, "CinemaId"),
                "CinemaName", str(cinema, "CinemaName"), "ScheduleId", str(s, "id"), "ScreenName", str(screens.get(str(s, "screen")), "name"),
                "SeatingAreaInfo", info, "ScheduleDatetime", showtime(s));
    }
}
