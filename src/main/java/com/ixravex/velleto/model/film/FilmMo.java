/*
 * Film read from JSON through the annotated keys, plus client fields such as bigPoster,
 * scheduleCount, trailers and mergeFields. clone gives a shallow copy. langGroups sorts
 * mergeFields into buckets by language and certificate, so each bucket lists the versions that
 * share that pair.
 */
package com.ixravex.velleto.model.film;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilmMo implements Serializable {

    @Expose
    @SerializedName("MovieId")
    public String id;

    @Expose
    @SerializedName("MovieName")
    public String displayName;

    @Expose
    @SerializedName("ReleaseDate")
    public String releaseDate;

    @Expose
    @SerializedName("Length")
    public int duration;

    @Expose
    @SerializedName("Genres")
    public String type;

    @Expose
    @SerializedName("Poster")
    public String poster;

    public String bigPoster;

    @Expose
    @SerializedName("Certificate")
    public String certificate;

    @Expose
    @SerializedName("Producer")
    public String producer;

    @Expose
    @SerializedName("Director")
    public String director;

    @Expose
    @SerializedName("Starring")
    public String casts;

    @Expose
    @SerializedName("MusicDirector")
    public String musicDirector;

    @Expose
    @SerializedName("Synopsis")
    public String synopsis;

    @Expose
    @SerializedName("TrailerLink")
    public String trailerUrl;

    @Expose
    @SerializedName("BookingStatus")
    public Boolean bookingStatus;

    @Expose
    @SerializedName("MovieLanguage")
    public String language;

    @Expose
    @SerializedName("MovieType")
    public String version;

    public List<FilmMergeMo> mergeFields;
    public int scheduleCount;

    public List<TrailerMo> trailers;

    @Override
    public FilmMo clone() {
        FilmMo filmMo = new FilmMo();
        filmMo.certificate = this.certificate;
        filmMo.director = this.director;
        filmMo.id = this.id;
        filmMo.type = this.type;
        filmMo.duration = this.duration;
        filmMo.id = this.id;
        filmMo.language = this.language;
        filmMo.displayName = this.displayName;
        filmMo.poster = this.poster;
        filmMo.bigPoster = this.bigPoster;
        filmMo.version = this.version;
        filmMo.musicDirector = this.musicDirector;
        filmMo.producer = this.producer;
        filmMo.releaseDate = this.releaseDate;
        filmMo.casts = this.casts;
        filmMo.synopsis = this.synopsis;
        filmMo.trailerUrl = this.trailerUrl;
        filmMo.bookingStatus = this.bookingStatus;
        filmMo.scheduleCount = this.scheduleCount;
        filmMo.mergeFields = mergeFields;
        filmMo.trailers = trailers;
        return filmMo;
    }

    /**
     * Groups by the key "language / certificate". For example, (English,U,2D), (English,U,3D) and
     * (Tamil,U,2D) give "English / U" with two entries and "Tamil / U" with one. Order within a
     * group follows mergeFields, but the order of groups follows the HashMap and is unspecified. A
     * null mergeFields throws NullPointerException, and a null language appears as "null" in the
     * key.
     */
    public List<Map.Entry<String, List<FilmMergeMo>>> langGroups(){
        Map<String, List<FilmMergeMo>> map = new HashMap<>();
        for(FilmMergeMo mo: mergeFields){
            String key = mo.language + " / " + mo.certificate;
            if(map.containsKey(key)){
                map.get(key).add(mo);
            }else{
                List<FilmMergeMo> list = new ArrayList<>();
                list.add(mo);
                map.put(key, list);
            }
        }
        return new ArrayList<>(map.entrySet());
    }
}
