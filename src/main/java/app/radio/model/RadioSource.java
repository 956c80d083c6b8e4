/*
 * Models one radio station as a row of the radio_sources table and converts it between database
 * column maps, ContentValues, Android parcels and media-session metadata, with short Gson keys on
 * the fields that travel as JSON. The static list methods pass a where clause, its arguments and
 * an order column to the object returned by MyApplication.getDependencies(), and queryRadioSources
 * turns each returned column map into an instance. reload does the same for a single row chosen by
 * id. setFavourite writes the row back at once, while the plain setters change only the object in
 * memory. Column names must match across toContentValues, queryRadioSources and reload, and field
 * order must match between writeToParcel and the Parcel constructor.
 */
package app.radio.model;

import android.content.ContentValues;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.MediaMetadataCompat;

import com.cylerex.roradiopro.R;
import com.cylerex.skradiopro.MyApplication;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.radio.AppPrefs;
import app.radio.AppUtils;
import app.radio.db.DbRecord;

/**
 * A station record. The overridden getId, setId, getSlug, getTableName, getIdColumn and
 * toContentValues give the database layer the table name, id column, row id and column values it
 * needs, and Parcelable lets the object cross Android component boundaries. Two instances count as
 * equal when their name and own flag match, whatever their id or URLs, and the natural order is
 * left to the two comparator factories rather than to Comparable.
 */
public class RadioSource extends DbEntity implements DbRecord, Parcelable {
    /**
     * Android finds this public static field by the name CREATOR when it rebuilds a RadioSource
     * from a parcel. createFromParcel hands the whole parcel to the Parcel constructor, so the
     * read order lives in that constructor and must follow writeToParcel exactly, or later fields
     * pick up the wrong values.
     */
    public static final Parcelable.Creator<RadioSource> CREATOR = new Parcelable.Creator<RadioSource>() {
        @Override
        public RadioSource createFromParcel(Parcel in) {
            return new RadioSource(in);
        }

        @Override
        public RadioSource[] newArray(int size) {
            // The array comes back filled with nulls, as Java does for a new object array, and the
            // framework fills the slots. size is passed through unchanged.
            return new RadioSource[size];
        }
    };
    private int sourceId;
    /**
     * Higher-quality stream address, stored in url_hq and serialised by Gson under the key "h".
     * toMediaMetadata chooses it over urlLq when its highQuality argument is true. The stock list
     * often repeats the low-quality address here when a station has only one stream.
     */
    @Expose
    @SerializedName("h")
    private String urlHq;
    /**
     * Lower-quality stream address, stored in url_lq and serialised under "l". toMediaMetadata
     * falls back to it when highQuality is false, so it is the stream used unless the caller asks
     * for the other one.
     */
    @Expose
    @SerializedName("l")
    private String urlLq;
    /**
     * Station home page, stored in the website column and serialised under "w". Some stock entries
     * give it as an empty string, and that string is stored as-is rather than as null.
     */
    @Expose
    @SerializedName("w")
    private String website;
    /**
     * Display name, serialised under "n" and stored in the name column. It does far more than
     * display: equals compares it, getSlug derives from it, toString and the media title return
     * it, the setFavourite path copies it into info, and listAll, listOwn and listRecommended sort
     * by its column.
     */
    @Expose
    @SerializedName("n")
    private String name;
    /**
     * Not exposed to Gson, so it stays local state. It is stored as 1 or 0 in the favourite
     * column, and only a stored 1 reads back as true. listFavourites selects rows on this column.
     */
    private boolean favourite;
    /**
     * Serialised under "r" and stored as 1 or 0 in the recommended column. listRecommended selects
     * rows on it, and the recommendedPosition field gives such a row its rank.
     */
    @Expose
    @SerializedName("r")
    private boolean recommended;
    /**
     * Free text stored in the info column and not exposed to Gson. The four- and five-argument
     * constructors fill it with the name, and setFavourite overwrites it with the name each time
     * it runs, so a custom value set through setInfo lasts only until the next favourite toggle.
     */
    private String info;
    /**
     * Rank among recommended stations, serialised under "p" and stored in recommended_position.
     * makeRecommendedComparator sorts by it in ascending order. The public constructors other than
     * the seven-argument one leave it at 0.
     */
    @Expose
    @SerializedName("p")
    private int recommendedPosition;
    /**
     * Set for stations the user owns, stored as 1 or 0 in is_own, and selected on by listOwn. It
     * also takes part in equals, so a user's own station and a built-in one with the same name are
     * not equal.
     */
    private boolean own;
    /**
     * Sort key for favourites, stored in favourite_order and used as the order column by
     * listFavourites. setFavourite sets it to 0 when a station is unfavourited and to 999 when it
     * is favourited. setFavouriteOrder can set any other value, but that change stays in memory
     * until the row is written.
     */
    private int favouriteOrder;

    /**
     * Sets every field directly and is the only constructor that takes favourite and
     * favouriteOrder from outside. queryRadioSources uses it for rows read from the database, and
     * the public overloads fill in defaults through it. The parameter order puts name first, then
     * urlLq before urlHq, which differs from the field declaration order, so callers must pass the
     * low-quality address before the high-quality one. position lands in recommendedPosition.
     */
    private RadioSource(int sourceId, String name, String urlLq, String urlHq, String website, String info, boolean favourite, boolean recommended, int position, boolean own, int favouriteOrder) {
        this.sourceId = sourceId;
        this.urlLq = urlLq;
        this.urlHq = urlHq;
        this.website = website;
        this.name = name;
        this.info = info;
        this.favourite = favourite;
        this.recommended = recommended;
        this.recommendedPosition = position;
        this.own = own;
        this.favouriteOrder = favouriteOrder;
    }

    /**
     * Builds a station whose recommended flag, rank and info text come from the caller. The id is
     * 0, it is neither favourite nor own, and its favourite order is 0. For example, passing
     * recommended true and position 3 gives a row that listRecommended returns and that
     * makeRecommendedComparator places after ranks 1 and 2.
     */
    public RadioSource(String name, String urlLq, String urlHq, String website, String info, boolean recommended, int position) {
        this(0, name, urlLq, urlHq, website, info, false, recommended, position,false, 0);
    }

    /**
     * Builds a plain station with info copied from name, not favourite, not recommended, not own,
     * and rank and favourite order 0. defFavourites uses this form for every stock entry, so those
     * stations start out neither favourite nor recommended.
     */
    public RadioSource(String name, String urlLq, String urlHq, String website) {
        this(0, name, urlLq, urlHq, website, name, false, false, 0,false, 0);
    }

    /**
     * Same defaults as the four-argument form, but the caller sets the own flag. A station built
     * with own true appears in listOwn once it is stored, and it compares unequal under equals to
     * a non-own station of the same name.
     */
    public RadioSource(String name, String urlLq, String urlHq, String website, boolean own) {
        this(0, name, urlLq, urlHq, website, name, false, false, 0, own, 0);
    }

    /**
     * Loads an existing station by id. sourceId has to be assigned before reload runs, because
     * reload hands this object to loadRow while every other field is still at its default, so the
     * id is the only row-specific value available for the lookup. If no such row exists, the
     * fill-in in reload fails with an exception rather than leaving a half-built object silently.
     */
    public RadioSource(int sourceId) {
        this.sourceId = sourceId;
        reload();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, favourite, recommended,
     * rank, own, name, low URL, high URL, website, info, favourite order. Flags are read as ints
     * and any nonzero value counts as true, so the 1 written for true gives true and 0 gives
     * false. Changing the order on one side only would shift every later field.
     */
    public RadioSource(Parcel in) {
        this.sourceId = in.readInt();
        this.favourite = in.readInt() != 0;
        this.recommended = in.readInt() != 0;
        this.recommendedPosition = in.readInt();
        this.own = in.readInt() != 0;
        this.name = in.readString();
        this.urlLq = in.readString();
        this.urlHq = in.readString();
        this.website = in.readString();
        this.info = in.readString();
        this.favouriteOrder = in.readInt();
    }

    /**
     * Returns a negative, zero or positive difference for ascending order. For example, orders 3
     * and 7 give 3 - 7 = -4, so the first station sorts ahead. Two unfavourited stations, both at
     * 0, give 0 and keep whatever relative order the sort leaves them in.
     */
    private static int compareFavouriteOrder(RadioSource first, RadioSource second) {
        return first.getFavouriteOrder() - second.getFavouriteOrder();
    }

    /**
     * Same subtraction on recommendedPosition. For ranks 5 and 2 it gives 5 - 2 = 3, so the second
     * station, with the lower rank, comes first.
     */
    private static int compareRecommendedPosition(RadioSource first, RadioSource second) {
        return first.getRecommendedPosition() - second.getRecommendedPosition();
    }

    /**
     * Returns every stored station, because it sends no where clause and no arguments, with the
     * name column as the order. Each row becomes an instance through queryRadioSources.
     */
    public static List<RadioSource> listAll() {
        return queryRadioSources(null, null, "name");
    }

    /**
     * Selects favourites plus the station whose id matches AppPrefs.getLastRadioId(), so the last
     * played station is listed even when it is not a favourite. Rows are ordered by
     * favourite_order. A non-favourite last station normally has order 0 from setFavourite or the
     * constructors, so it sorts ahead of favourites with positive orders. If the last id is
     * already a favourite, the OR still matches it only once.
     */
    public static List<RadioSource> listFavourites() {
        return queryRadioSources("favourite = ? OR id_radio_source = ?", new String[]{"1", String.valueOf(AppPrefs.getLastRadioId())}, "favourite_order");
    }

    /**
     * Returns only rows whose is_own column holds 1, ordered by name. These are the stations built
     * with own true.
     */
    public static List<RadioSource> listOwn() {
        return queryRadioSources("is_own = ?", new String[]{"1"}, "name");
    }

    /**
     * Shared worker for every list method. It runs one select on radio_sources with the given
     * filter and order, then builds one instance per returned row through the private all-fields
     * constructor. The result keeps the order the select returns, so the orderBy argument alone
     * decides the listing order. A new list is built on every call, so changes to the returned
     * objects do not touch any other list.
     */
    private static List<RadioSource> queryRadioSources(String whereClause, String[] whereArgs, String orderBy) {
        List<RadioSource> radioSources = new ArrayList<>();
        // select returns one map per row, keyed by column name, with every value as a string. That
        // is why each numeric and flag column must be parsed below.
        List<HashMap<String, String>> stations = MyApplication.getDependencies().select("radio_sources", whereClause, whereArgs, orderBy);
        for (HashMap<String, String> station : stations) {
            // Maps each column into the constructor, parsing the id, the rank and the favourite
            // order as ints. Each flag becomes true only when its column parses to exactly 1, so 0
            // or any other number gives false. A missing or non-numeric value in any of the five
            // numeric columns makes Integer.parseInt throw NumberFormatException and aborts the
            // whole listing. The string columns pass through and may be null.
            radioSources.add(new RadioSource(Integer.parseInt(station.get("id_radio_source")), station.get("name"), station.get("url_lq"), station.get("url_hq"), station.get("website"), station.get("info"), 1 == Integer.parseInt(station.get("favourite")), 1 == Integer.parseInt(station.get("recommended")), Integer.parseInt(station.get("recommended_position")),1 == Integer.parseInt(station.get("is_own")), Integer.parseInt(station.get("favourite_order"))));
        }
        // When select returns no rows, the loop does not run and the caller gets an empty list,
        // never null.
        return radioSources;
    }

    /**
     * Returns rows whose recommended column holds 1, ordered by name rather than by rank. Callers
     * that want rank order can sort the result with makeRecommendedComparator.
     */
    public static List<RadioSource> listRecommended() {
        return queryRadioSources("recommended = ?", new String[]{"1"}, "name");
    }

    /**
     * Builds the stock station list and stores it through insertAll, returning what insertAll
     * returns. Every entry goes through the four-argument constructor, so none of these stations
     * is marked favourite, recommended or own, and each gets its name as info. Entries are read in
     * array order, so stations reach insertAll in that order.
     */
    public static List<RadioSource> defFavourites() {
        // Each station takes four entries: name, low quality url, high quality url, website
        String[] urls = {
                "Agnus Rádió", "http://193.6.173.58:8000/agnusradio", "http://193.6.173.58:8000/agnusradio", "https://agnusradio.ro/",
                "AltFM", "http://asculta.radiocnm.ro:8002/live", "http://asculta.radiocnm.ro:8002/live", "https://www.altfm.ro/",
                "Ambient Art Foundation Radio", "http://185.80.220.12:8154/stream", "http://185.80.220.12:8154/stream", "http://ambient-art-foundation-radio.blogspot.com/",
                "AmyFM", "https://radio.ascultatare.ro:10958/;", "https://radio.ascultatare.ro:10958/;", "https://xat.com/AmyFm",
                "Arges Mioveni", "http://89.39.189.53:8000/stream/1/", "http://89.39.189.53:8000/stream/1/", "https://www.facebook.com/groups/1640696036177409",
                "ASHA", "https://live.asha.ro/asha", "https://live.asha.ro/asha", "https://asha.ro/",
                "Atlas FM", "http://5.2.168.50:8015/live.mp3", "http://5.2.168.50:8015/live.mp3", "https://atlasfm.ro/",
                "Autobaza Radio", "http://s3.myradiostream.com:7022/listen.m4a", "http://s3.myradiostream.com:7022/listen.m4a", "http://www.autobazaradio.ro/",
                "Banat FM", "https://icecast.banatfm.ro:8443/banatfm.mp3", "https://icecast.banatfm.ro:8443/banatfm.mp3", "https://www.banatfm.ro/",
                "BDB News Radio", "http://37.59.207.71:8000/stream", "http://37.59.207.71:8000/stream", "http://bdbnews.ro/",
                "Best FM", "http://193.238.57.106:2000/;", "http://193.238.57.106:2000/;", "https://www.bestfm.ro/",
                "Biblia Online", "http://209.95.50.189:8006/;", "http://209.95.50.189:8006/;", "http://ascultabiblia.blogspot.com/",
                "Big FM Deva", "http://82.208.143.10:8000/;", "http://82.208.143.10:8000/;", "http://bigfm.ro/",
                "Bitter Sweet Music", "http://91.121.236.34:8520/;", "http://91.121.236.34:8520/;", "http://www.bittersweetmusic.ro/",
                "Braşov FM", "http://stream2.srr.ro:8210/;", "http://stream2.srr.ro:8210/;", "http://www.srr.ro/",
                "Capital FM - Hip Hop", "http://149.202.158.86:8000/stream", "http://149.202.158.86:8000/stream", "https://capitalfm.ro/",
                "Center Deejay Radio", "http://live.tibix.ro:8888/aac", "http://live.tibix.ro:8888/mp3", "https://www.centerdeejay.ro/",
                "Chill FM", "http://edge126.rdsnet.ro:84/profm/chillfm.mp3", "http://edge126.rdsnet.ro:84/profm/chillfm.mp3", "https://www.chillfm.ro/",
                "City Rádió", "http://live.city-radio.ro:8800/;", "http://live.city-radio.ro:8800/;", "http://www.city-radio.ro/",
                "Clubbers FM", "http://5.196.250.109:8000/;", "http://5.196.250.109:8000/;", "https://www.facebook.com/radioclubbersfm",
                "ClubMix Radio Romania", "http://live.radioclubmix.ro:9999/aac", "http://live.radioclubmix.ro:9999/;", "http://radioclubmix.ro/",
                "ClubMix Underground Romania", "http://live.radioclubmix.ro:9999/CMU-aac", "http://live.radioclubmix.ro:9999/CMU-mp3", "http://radioclubmix.ro/",
                "Cool FM", "https://azuracast.creativerecords.ro/radio/8090/radio.mp3", "https://azuracast.creativerecords.ro/radio/8090/radio.mp3", "https://coolfm.ro/",
                "Csángó Rádió", "http://94.24.49.48:7300/;", "http://94.24.49.48:7300/;", "https://www.csangoradio.ro/",
                "Dance Effect Radio", "http://asculta.danceeffect.ro:3333/;", "http://asculta.danceeffect.ro:3333/;", "https://www.danceeffect.ro/",
                "DanceFM", "http://edge126.rdsnet.ro:84/profm/dancefm.mp3", "http://edge126.rdsnet.ro:84/profm/dancefm.mp3", "https://www.dancefm.ro/",
                "Dark Edge Radio", "http://stream.darkedge.ro:8000/stream/3/;", "http://stream.darkedge.ro:8000/stream/2/;", "http://darkedge.ro/",
                "Deep House Radio", "http://live.dancemusic.ro:7000/stream", "http://live.dancemusic.ro:7000/stream", "http://www.dancemusic.ro/",
                "Dibiradio", "http://asculta.dibiradio.ro:8000/stream/1/", "http://asculta.dibiradio.ro:8000/stream/1/", "http://www.dibiradio.ro/",
                "Digi FM", "http://edge76.rdsnet.ro:84/digifm/digifm.mp3", "http://edge76.rdsnet.ro:84/digifm/digifm.mp3", "http://www.digi-fm.ro/",
                "Distractie Online", "https://radio.ascultatare.ro/9520/stream", "https://radio.ascultatare.ro/9520/stream", "https://distractieonline.ro/",
                "Doctor FM", "https://str2b.openstream.co/1331", "https://str2b.openstream.co/1331", "http://www.doctorfm.ro/",
                "Dracula's Castle Radio", "http://76.94.76.181:8000/;", "http://76.94.76.181:8000/;", "https://www.draculascastle.com/",
                "Dream FM", "http://dreamfm.dtech.ro:9800/;", "http://dreamfm.dtech.ro:9800/;", "http://www.dreamfm.ro/",
                "Drums.ro Radio", "http://radio.drums.ro:8000/;", "http://radio.drums.ro:8000/;", "http://drums.ro/",
                "EBS Radio", "https://azura.ebsmedia.ro/radio/8010/live96.aac", "https://azura.ebsmedia.ro/radio/8010/live128.mp3", "https://ebsradio.ro/",
                "Eco FM", "http://188.138.204.98:8080/ecoFM", "http://188.138.204.98:8080/ecoFM", "http://ecofm.md/",
                "EDM Radio Romania", "https://servidor14-1.brlogic.com:8318/live", "https://servidor14-1.brlogic.com:8318/live", "https://edmradio.ro/",
                "Ercis FM", "https://servidor18.brlogic.com:7534/live", "https://servidor18.brlogic.com:7534/live", "https://ercisfm.ro/",
                "Erdély FM", "https://efm.radioca.st/stream", "https://efm.radioca.st/stream", "https://erdelyfm.ro/",
                "eTeatru", "http://89.238.227.6:8078/;", "http://89.238.227.6:8078/;", "http://www.eteatru.ro",
                "Europa FM", "http://astreaming.europafm.ro:8000/europafm_aacp48k", "https://astreaming.edi.ro:8443/EuropaFM_aac", "http://www.europafm.ro",
                "Extravaganza Radio", "https://s3.radio.co/s1492c0564/listen", "https://s3.radio.co/s1492c0564/listen", "https://www.extravaganzaradio.com/",
                "FavoriteFM", "http://media.xseu.net/FavoriteFM", "http://media.xseu.net/FavoriteFM", "https://FavoriteFM.ro",
                "Focus FM", "http://live.focusfm.ro:8000/focusfmlow.ogg", "http://live.focusfm.ro:8000/focusfmhigh.ogg", "http://www.focusfm.ro/",
                "Friss FM", "http://live.frissfm.ro:8000/frissfm", "http://live.frissfm.ro:8000/frissfm", "http://frissfm.ro",
                "Fun FM Petrecere", "http://petrecere.funfm.net:8000/;", "http://petrecere.funfm.net:8000/;", "http://funfm.net/",
                "Fun FM Rádió", "http://online.funfm.ro:8000/funfm.mp3", "http://online.funfm.ro:8000/funfm.mp3", "http://funfm.ro/",
                "Gherla FM", "http://89.39.189.52:8000/;", "http://89.39.189.52:8000/;", "http://www.gherlafm.ro",
                "Glasul Nordului", "https://ssl.radios.show/8008/;", "https://ssl.radios.show/8008/;", "https://www.glasulnordului.ro/",
                "goFM Romania", "http://live.gofm.ro:9128/stream.mp3", "http://live.gofm.ro:9128/stream.mp3", "https://www.gofm.ro/",
                "goSPORT", "https://live.gofm.ro:2000/stream/gosport/stream.mp3", "https://live.gofm.ro:2000/stream/gosport/stream.mp3", "https://www.gofm.ro/",
                "Guerilla - TEX FM Brasov", "http://86.122.209.32:8000/stream.aac", "http://86.122.209.32:8000/stream.aac", "http://www.texfm.ro/",
                "Hit FM Alba", "http://s3.myradiostream.com:4404/;", "http://s3.myradiostream.com:4404/;", "https://www.hitfm.ro/",
                "Impact FM", "http://109.166.241.233:8500/;", "http://109.166.241.233:8500/;", "http://impactfm.ro",
                "Itsy Bitsy", "http://live.itsybitsy.ro:8000/itsybitsy", "http://live.itsybitsy.ro:8000/itsybitsy", "https://www.itsybitsy.ro/",
                "Jazz FM Romania", "https://s4.radio.co/s1e25bf273/listen", "https://s4.radio.co/s1e25bf273/listen", "https://jazzfm.ro/",
                "Joy-FM Arad", "http://82.76.219.237:8000/JoyFm", "http://82.76.219.237:8000/JoyFm", "http://www.joy-fm.ro/",
                "Jurnal FM", "https://live.jurnalfm.md/index/", "https://live.jurnalfm.md/index/", "http://jurnalfm.md/",
                "Jurnal FM Romania", "https://ssl.radios.show:7009/stream/", "https://ssl.radios.show:7009/stream/", "https://jurnalfm.ro/",
                "Kiss FM", "http://live.kissfm.ro:9128/kissfm.aacp", "http://live.kissfm.ro:9128/kissfm.aacp", "https://www.kissfm.ro/",
                "Kolozsvári Rádió", "http://89.238.227.6:8386/;", "http://89.238.227.6:8386/;", "http://kolozsvariradio.ro/",
                "LOUDCITY.fm", "https://streaming.radio.co/s35a075169/listen", "https://streaming.radio.co/s35a075169/listen", "http://loudcity.fm/",
                "Magic FM", "http://live.magicfm.ro:9128/magicfm.aacp", "http://live.magicfm.ro:9128/magicfm.aacp", "http://www.magicfm.ro/",
                "Manele Radio Teliu", "http://109.169.76.153:36298/", "http://109.169.76.153:36298/", "",
                "Mária Rádió Erdély", "http://stream.mariaradio.ro:8000/MRE_LQ", "http://stream.mariaradio.ro:8000/MRE", "https://www.mariaradio.ro",
                "Marosvásárhelyi Rádió", "http://streaming.radiomures.ro:8312/;", "http://streaming.radiomures.ro:8312/;", "http://marosvasarhelyiradio.ro/",
                "MDI FM", "http://82.208.164.88:8000/;", "http://82.208.164.88:8000/;", "https://www.mdifm.ro/",
                "Mesagerul FM", "http://mesagerulfm.go.ro:8002/;", "http://mesagerulfm.go.ro:8002/;", "http://mesagerulfm.ro/",
                "Metronom FM", "http://www.metronom.live:8000/metronom", "http://www.metronom.live:8000/metronom", "https://www.metronom.live/",
                "Milos Radio", "http://melos.ro:8803/;", "http://melos.ro:8803/;", "http://milosradio.ro/",
                "MixFM", "http://91.121.65.37:18760/;", "http://91.121.65.37:18760/;", "http://www.mixradio.ro/",
                "Mixmusic Radio Romania", "http://mixmusicdance.zapto.org:8890/;", "http://mixmusicdance.zapto.org:8890/;", "http://www.mixmusicradio.ro/",
                "Mondo FM", "http://89.39.189.80:2020/;", "http://89.39.189.80:2020/;", "http://www.mondofm.ro/",
                "Muntenia FM", "http://munteniafm.servemp3.com:8012/stream;", "http://munteniafm.servemp3.com:8012/stream;", "http://www.munteniafm.ro/#!/splash",
                "Muscel FM", "http://188.27.135.212:8000/muscelfm.mp3", "http://188.27.135.212:8000/muscelfm.mp3", "http://musceltv.ro/site/index.php/asculta-muscel-fm-online/",
                "Napoca FM", "http://89.45.196.210/live.mp3", "http://89.45.196.210/live.mp3", "http://www.napocafm.ro/",
                "National FM", "http://live2.nationalfm.ro:8001/;", "http://live2.nationalfm.ro:8001/;", "https://www.nationalfm.ro/",
                "News Radio Botoșani", "https://servidor22.brlogic.com:7250/live", "https://servidor22.brlogic.com:7250/live", "https://www.botosaninews.ro/",
                "Next Radio", "https://stream.nextradio.live:8443/NextHD", "https://stream.nextradio.live:8443/NextHD", "https://www.nextradio.live/",
                "Nostalgic FM", "https://radionostalgic.ro:8040/mp3/", "https://radionostalgic.ro:8040/mp3/", "https://nostalgicfm.ro/",
                "Nova FM", "http://86.125.106.34:8000/live", "http://86.125.106.34:8000/live", "http://novafm.ro/",
                "One World Radio", "http://playerservices.streamtheworld.com/api/livestream-redirect/OWR_INTERNATIONAL.mp3", "https://playerservices.streamtheworld.com/api/livestream-redirect/OWR_INTERNATIONAL_ADP.aac", "http://www.vibefm.ro/",
                "OneFM - Dance Station", "http://live.onefm.ro:9128/onefm.aacp", "http://live.onefm.ro:9128/onefm.aacp", "https://www.onefm.ro/",
                "Ortodox Radio", "http://www.ortodoxradio.ro:9000/stream", "http://www.ortodoxradio.ro:9000/stream", "https://www.ortodoxradio.ro/",
                "Paprika Rádió", "http://stream1.paprikaradio.ro:8000/;", "http://stream1.paprikaradio.ro:8000/;", "https://paprikaradio.ro/",
                "PcSMania", "https://ssl.radios.show:7006/;", "https://ssl.radios.show:7006/;", "https://pcsmania.ro/",
                "Play Radio - 90s", "https://stream.rcast.net/66175", "https://stream.rcast.net/66175", "https://www.playradio.org/",
                "Play Radio - Play Café", "https://live.playradio.org:8443/CafeHD", "https://live.playradio.org:8443/CafeHD", "https://www.playradio.org/",
                "Plusz FM", "http://hosting2.42netmedia.com:8961/stream", "http://hosting2.42netmedia.com:8961/stream", "http://www.pluszfm.ro/",
                "Prima Rádió", "https://securestreams5.autopo.st:1992/player", "https://securestreams5.autopo.st:1992/player", "http://www.prima-radio.ro/",
                "PRO Dj Radio", "http://live.prodjradio.net:8000/;", "http://live.prodjradio.net:8000/;", "https://www.prodjradio.net/",
                "Profi Rádió", "http://89.46.238.149:8000/stream", "http://89.46.238.149:8000/stream", "http://www.profiradio.ro/net/",
                "ProFM", "http://edge126.rdsnet.ro:84/profm/profm.mp3", "http://edge126.rdsnet.ro:84/profm/profm.mp3", "https://www.profm.ro/",
                "ProFM - Dance FM", "http://edge126.rdsnet.ro:84/profm/dancefm.mp3", "http://edge126.rdsnet.ro:84/profm/dancefm.mp3", "https://www.profm.ro/",
                "ProFM - Music FM", "http://edge126.rdsnet.ro:84/profm/music-fm.mp3", "http://edge126.rdsnet.ro:84/profm/music-fm.mp3", "https://www.profm.ro/",
                "Puls FM", "http://86.120.216.181:8090/;", "http://86.120.216.181:8090/;", "https://pulsfm4.wixsite.com/targoviste100/puls-fm",
                "Radio 1 Manele", "http://radio1manele.no-ip.org:8000/;", "http://radio1manele.no-ip.org:8000/;", "http://radiounumanele.ro/",
                "Radio 3SE", "http://radio3se.ascultatare.ro:9320/;", "http://radio3se.ascultatare.ro:9320/;", "https://radio3se.webnode.ro/",
                "Radio 69", "http://emisie.radio69romania.ro:7500/;", "http://emisie.radio69romania.ro:7500/;", "http://www.radio69romania.ro/",
                "Radio 7", "http://80.86.106.32:8000/radio7.mp3", "http://80.86.106.32:8000/radio7.mp3", "http://radio-seven.ro/",
                "Radio 80", "https://live.radio80.ro:8443/s80", "https://live.radio80.ro:8443/s80", "https://radio80.ro/",
                "Radio 90 Hit", "http://radio90hit.net:8000/listen.mp3", "http://radio90hit.net:8000/listen.mp3", "https://90hit.ro/",
                "Radio A-Tentat", "http://atentat.ro.lt/8066/stream", "http://atentat.ro.lt/8066/stream", "http://radioatentat.ro/",
                "Radio Accent", "http://86.122.157.14:8900/", "http://86.122.157.14:8900/", "http://www.radioaccent.ro/",
                "Radio Addo", "https://radio.ascultatare.ro:10995/;", "https://radio.ascultatare.ro:10995/;", "https://radioaddo.com/",
                "Radio Agape România", "https://listen.radioking.com/radio/211036/stream/254083", "https://listen.radioking.com/radio/211036/stream/254083", "https://radioagape.ro/",
                "Radio Alert Manele", "http://radioalertmanele.zapto.org:8888/;", "http://radioalertmanele.zapto.org:8888/;", "https://radioalertmanele.webnode.ro/",
                "Radio Allma Hudesti", "http://37.59.224.232:7075/;", "http://37.59.224.232:7075/;", "http://radio-allmahudesti.blogspot.com/",
                "Radio Antena Satelor", "http://89.238.227.6:8040/;", "http://89.238.227.6:8042/;", "http://antenasatelor.ro/",
                "Radio Aquila", "http://asculta.radio-aquila.ro:8000/stream", "http://asculta.radio-aquila.ro:8000/stream", "http://radio-aquila.ro/",
                "Radio Arad", "http://radioarad.arad1.ro:8000/radio-arad", "http://radioarad.arad1.ro:8000/radio-arad", "https://www.arad1.ro/",
                "Radio Ardeal Fm", "http://37.59.224.239:9996/;", "http://37.59.224.239:9996/;", "https://xat.com/ardealfm",
                "Radio Ardeal Fm - Disco & Dance", "http://91.121.236.35:8900/;", "http://91.121.236.35:8900/;", "https://xat.com/ardealfm",
                "Radio Armonia", "http://audio.radioleviro.bisericilive.com:8080/mainradioarmoniaro.mp3", "http://audio.radioleviro.bisericilive.com:8080/mainradioarmoniaro.mp3", "http://www.radioarmonia.ro/",
                "Radio AS Suceava", "http://radioas.suceava.rdsnet.ro:8000/sample128", "http://radioas.suceava.rdsnet.ro:8000/sample128", "http://radioas.ro/",
                "Radio AS Tarnaveni", "http://195.225.143.222:8000/;", "http://195.225.143.222:8000/;", "http://radioas.ro/",
                "Radio ASCOR Cluj", "https://radioascorcluj.go.ro/lisen", "https://radioascorcluj.go.ro/lisen", "https://www.ascorcluj.ro/",
                "Radio Asociatia Paraschiva", "http://167.114.207.224:9889/stream", "http://167.114.207.224:9889/stream", "http://www.asociatiaparaschiva.ro/",
                "Radio Babilon", "http://176.31.107.8:8027/live", "http://176.31.107.8:8027/live", "http://www.radiobabilon.ro/",
                "Radio Băilești Oltenia", "https://live.radiosun.ro/bailestifm", "https://live.radiosun.ro/bailestifm", "https://www.radiosun.ro/",
                "Radio Balada", "http://94.52.142.229:85/broadwave.mp3", "http://94.52.142.229:85/broadwavehigh.mp3", "http://www.baladafm.ro/index.php/asculta-on-line-balada-fm",
                "Radio Balada FM Bistrita", "http://94.52.142.229:85/broadwavelow.mp3", "http://94.52.142.229:85/broadwavehigh.mp3", "http://www.baladafm.ro/",
                "Radio Banat Live Timisoara", "http://live.radiobanatfm.com:8002/;", "http://live.radiobanatfm.com:8002/;", "http://radiobanatfm.com/",
                "Radio Banateanu", "https://radio.ascultatare.ro/1474/stream", "https://radio.ascultatare.ro/1474/stream", "http://www.radiobanateanu.com/",
                "Radio Banatlink", "http://freeuk1.listen2myradio.com:31481/;", "http://freeuk1.listen2myradio.com:31481/;", "https://banatlink.ro/",
                "Radio Bandit", "http://live.radiobandit.ro:8000/bandit.mp3", "http://live.radiobandit.ro:8000/bandit.mp3", "http://www.radiobandit.ro/",
                "Radio Baraka", "https://ice.streams.ovh:1165/stream", "https://ice.streams.ovh:1165/stream", "https://radiobaraka.com/",
                "Radio Best Musik", "http://137.74.148.250:8888/;", "http://137.74.148.250:8888/;", "http://radiobestmusik.ro/",
                "Radio Bihoreanu", "http://176.31.60.23:8901/;", "http://176.31.60.23:8901/;", "https://www.ucoz.ro/",
                "Radio Blaj", "http://82.208.179.200:8000/live", "http://82.208.179.200:8000/live", "https://www.radioblaj.ro/",
                "Radio BOOM", "http://89.38.8.133:8000/;", "http://89.38.8.133:8000/;", "http://www.radioboom.ro/",
                "Radio Braila Dens FM", "http://82.208.137.144:8014/;", "http://82.208.137.144:8014/;", "http://radiobrailadensfm.webs.com/",
                "Radio Braşov", "https://live.radiobrasov.ro/stream.mp3", "https://live.radiobrasov.ro/stream.mp3", "http://www.radiobrasov.ro/",
                "Radio Bucovina", "http://live.radiobucovina.ro:8000/;", "http://live.radiobucovina.ro:8000/;", "http://www.radiobucovina.ro/",
                "Radio Buzz FM Buzau", "http://88.158.124.28:81/;", "http://88.158.124.28:81/;", "http://radio.tvbuzau.ro/",
                "Radio Cafe", "http://live.radiocafe.ro:8048/live.aac", "http://live.radiocafe.ro:8048/live.aac", "http://radiocafe.ro/",
                "Radio Calea Spre Cer", "http://copii.radiocaleasprecer.ro:8000/;", "http://copii.radiocaleasprecer.ro:8000/;", "http://www.radiocaleasprecer.ro/",
                "Radio Campus", "http://82.208.130.74:7000/;", "http://82.208.130.74:7000/;", "http://www.radiocampus.ro/",
                "Radio Campus Buzău", "http://campus.longmusic.com:9800/CAMPUS.mp3", "http://campus.longmusic.com:9800/CAMPUS.mp3", "https://www.campusbuzau.ro/",
                "Radio Cernăuți", "https://c4.radioboss.fm:18260/stream", "https://c4.radioboss.fm:18260/stream", "https://www.rri.ro/",
                "Radio CFM Constanta", "https://stream2.radiocfm.ro:8443/CFM", "https://stream2.radiocfm.ro:8443/CFM", "https://radiocfm.ro/",
                "Radio Ciresarii", "https://s3.radio.co/s6c0a773ad/listen", "https://s3.radio.co/s6c0a773ad/listen", "https://www.radiociresarii.ro/",
                "Radio Ciufulici", "http://89.39.189.17:8000/;", "http://89.39.189.17:8000/;", "http://radiociufulici.ro/",
                "Radio Civic Sfântu Gheorghe", "http://me.craiova.ro:8000/radiodjsfantu", "http://me.craiova.ro:8000/radiodjsfantu", "http://radiocivic.ro/",
                "Radio Civic Vârvoru de Jos", "http://me.craiova.ro:8000/radiodjvarvor", "http://me.craiova.ro:8000/radiodjvarvor", "http://radiocivic.ro/",
                "Radio Clasic - 100% Românesc", "http://37.251.146.169:8204/stream2", "http://37.251.146.169:8204/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - AltRock Radio", "http://37.251.146.169:8032/stream", "http://37.251.146.169:8032/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Bach", "http://37.251.146.169:9100/stream", "http://37.251.146.169:9100/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Beethoven", "http://37.251.146.169:7200/stream2", "http://37.251.146.169:7200/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Blue Jazz Radio", "http://37.251.146.169:8400/stream", "http://37.251.146.169:8400/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Chopin", "http://37.251.146.169:8024/stream", "http://37.251.146.169:8024/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Country Music", "http://37.251.146.169:7012/stream", "http://37.251.146.169:7012/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Folk", "http://37.251.146.169:8016/stream", "http://37.251.146.169:8016/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Hits", "http://www.clasicradio.ro:7000/stream2", "http://www.clasicradio.ro:7000/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Jazz", "http://37.251.146.169:7800/stream2", "http://37.251.146.169:7800/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Kids", "http://www.clasicradio.ro:7600/;", "http://www.clasicradio.ro:7600/;", "https://www.clasicradio.ro/",
                "Radio Clasic - Latino", "http://37.251.146.169:8600/stream", "http://37.251.146.169:8600/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Love", "http://37.251.146.169:8500/stream", "http://37.251.146.169:8500/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Mozart", "http://37.251.146.169:8300/stream2", "http://37.251.146.169:8300/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Opera", "http://37.251.146.169:7500/stream2", "http://37.251.146.169:7500/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Popular", "http://37.251.146.169:7700/stream2", "http://37.251.146.169:7700/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - R'n'B", "http://37.251.146.169:7018/stream", "http://37.251.146.169:7018/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Red Radio", "http://37.251.146.169:7900/stream", "http://37.251.146.169:7900/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Relax", "http://37.251.146.169:8700/stream", "http://37.251.146.169:8700/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Rock", "http://37.251.146.169:7100/stream2", "http://37.251.146.169:7100/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Soundtrack", "http://37.251.146.169:7400/stream", "http://37.251.146.169:7400/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Strauss", "http://37.251.146.169:8100/stream2", "http://37.251.146.169:8100/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Summer Hits", "http://37.251.146.169:8008/stream", "http://37.251.146.169:8008/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Tchaikovsky", "http://37.251.146.169:7300/stream2", "http://37.251.146.169:7300/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - Vivaldi", "http://37.251.146.169:8800/stream", "http://37.251.146.169:8800/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - X-Mas", "http://37.251.146.169:8900/stream", "http://37.251.146.169:8900/stream", "https://www.clasicradio.ro/",
                "Radio Clasic - ZeZe Radio", "http://37.251.146.169:7030/stream", "http://37.251.146.169:7030/stream", "https://www.clasicradio.ro/",
                "Radio Clasic Plus", "http://37.251.146.169:7006/stream", "http://37.251.146.169:7006/stream", "https://www.clasicradio.ro/",
                "Radio Clasic Romania", "http://37.251.146.169:8000/stream2", "http://37.251.146.169:8000/stream", "https://www.clasicradio.ro/",
                "Radio Click Romania", "https://str2b.openstream.co/1120", "https://str2b.openstream.co/1120", "https://www.radioclick.ro/",
                "Radio Clipa", "http://5.39.42.57:9999/;", "http://5.39.42.57:9999/;", "http://radio-clipa.ro/",
                "Radio Color Hunedoara", "http://92.82.227.43:8000/stream.ogg", "http://92.82.227.43:8000/stream.ogg", "https://www.radiocolor.ro/",
                "Radio Color Orăștie", "http://92.82.227.43:8000/stream.ogg", "http://92.82.227.43:8000/stream.ogg", "https://www.radiocolor.ro/",
                "Radio Condor", "http://www.radiocondor.ro:6303/;", "http://www.radiocondor.ro:6303/;", "http://radiocondor.ro/",
                "Radio Consens Romania", "http://109.169.23.97:3522/;", "http://109.169.23.97:3522/;", "http://radio-consens-romania.ziar-consens.ro/",
                "Radio Contact", "http://radio4.ip4.ro:8000/;", "http://radio4.ip4.ro:8000/;", "http://www.radiokontact.ro/",
                "Radio CopiluMik", "http://195.154.167.62:9986/;", "http://195.154.167.62:9986/;", "http://radiocopilumik.com/",
                "Radio Crazy", "http://live.crazyradio.ro:8024/stream", "http://live.crazyradio.ro:8024/stream", "http://www.crazyradio.ro/",
                "Radio Crestin Aripi Spre Cer", "http://radio.aripisprecer.ro/radio.mp3", "http://radio.aripisprecer.ro/radio.mp3", "https://www.aripisprecer.ro/",
                "Radio Crestin Aripi Spre Cer Predici", "http://aripisprecer.ro:8129/;", "http://aripisprecer.ro:8129/;", "https://www.aripisprecer.ro/",
                "Radio Crisami Romania", "http://crisami.zapto.org:8130/;", "http://crisami.zapto.org:8130/;", "",
                "Radio Crizantema", "http://89.39.189.202:9763/;", "http://89.39.189.202:9763/;", "https://radiocrizantemaradio.yolasite.com/",
                "Radio Cuibul Lupilor Albi", "http://14833.live.streamtheworld.com/SAM12AAC082_SC", "http://14833.live.streamtheworld.com/SAM12AAC082_SC", "https://radiocuibullupiloralbi.jimdofree.com/",
                "Radio DA", "http://n01.radiojar.com/du8khw2d2wzuv", "http://n01.radiojar.com/du8khw2d2wzuv", "http://radioda.ro/",
                "Radio Dada", "http://radiodada.focsani.astral.ro:8000/radiodada128.m3u", "http://radiodada.focsani.astral.ro:8000/radiodada128.m3u", "https://www.radiodada.ro/index.html",
                "Radio Damici", "https://ssl.radios.show/8004/stream", "https://ssl.radios.show/8004/stream", "https://radio-damici.ro/",
                "Radio DEEA", "https://radiocdn.nxthost.com/radio-deea", "https://radiocdn.nxthost.com/radio-deea", "https://radiodeea.ro/",
                "Radio DEEP", "http://live.radiodeep.ro:7500/;", "http://live.radiodeep.ro:7500/;", "https://www.radiodeep.ro/",
                "Radio Delta", "https://sslstreaming.com/8014/stream", "https://sslstreaming.com/8014/stream", "http://radiodelta.ro/",
                "Radio DesireNET", "http://radio.desirenet.org:7000/;", "http://radio.desirenet.org:7000/;", "http://desirenet.org/",
                "Radio Dobrogea", "http://stream.arhivaradiodobrogea.ro:7000/dobrogea-mobil", "http://stream.arhivaradiodobrogea.ro:7000/dobrogea", "http://www.radiodobrogea.ro/",
                "Radio Doina FM", "http://89.43.138.116:8000/radiodoina.ogg", "http://89.43.138.116:8000/radiodoina.mp3", "http://www.radiodoina.ro/live/",
                "Radio DOR", "https://live7digi.antenaplay.ro/radiodor/radiodor-48000.m3u8", "https://live7digi.antenaplay.ro/radiodor/radiodor-48000.m3u8", "http://radiodor.net/",
                "Radio Dor de Cantec", "https://roservers.ro/8014/stream", "https://roservers.ro/8014/stream", "http://radiodordecantec.weebly.com/",
                "Radio Doxologia", "http://rlive.doxologia.ro/stream.mp3", "http://rlive.doxologia.ro/stream.mp3", "https://doxologia.ro",
                "Radio Easy", "https://securestreams5.autopo.st:1916/;", "https://securestreams5.autopo.st:1916/;", "http://radioeasy.ro/",
                "Radio ECOU", "http://live.radioecou.net:8050/;", "http://live.radioecou.net:8050/;", "http://radioecou.net/",
                "Radio Ekklesia", "https://sonicssl.namehost.ro/8005/stream", "https://sonicssl.namehost.ro/8005/stream", "https://radioekklesia.com/",
                "Radio Elim", "http://91.213.11.102:8000/stream_low", "http://91.213.11.102:8000/stream", "http://www.radioelim.ro/",
                "Radio Energy Cugir", "https://sonicssl.namehost.ro/8790/stream/;", "https://sonicssl.namehost.ro/8790/stream/;", "https://radioenergycugir.ro/",
                "Radio Enigma Hit", "https://live.radioenigmahit.net/;", "https://live.radioenigmahit.net/;", "https://www.radioenigmahit.net/",
                "Radio EtnoVest", "http://89.39.189.75:8500/;", "http://89.39.189.75:8500/;", "https://xat.com/etnovest",
                "Radio Europa Liberă România", "http://n0b.radiojar.com/zststmqc75quv?rj-ttl=5&rj-tok=YOUR_RADIOJAR_TOKEN", "http://n0b.radiojar.com/zststmqc75quv?rj-ttl=5&rj-tok=YOUR_RADIOJAR_TOKEN", "https://romania.europalibera.org/",
                "Radio Eveniment FM Sibiu", "https://node-19.zeno.fm/bhuvr2x1bg0uv", "https://node-19.zeno.fm/bhuvr2x1bg0uv", "https://evenimentfm.ro/",
                "Radio Eveniment FM Valcea/Pitesti", "https://node-25.zeno.fm/bhuvr2x1bg0uv.aac", "https://node-25.zeno.fm/bhuvr2x1bg0uv", "https://evenimentfm.ro/",
                "Radio Expert Romania", "http://live1.radioexpert.ro:8889/;", "http://live1.radioexpert.ro:8889/;", "http://radioexpert.ro/",
                "Radio Exploziv", "http://178.32.146.184:30822/stream", "http://178.32.146.184:30822/stream", "http://www.radioexploziv.com/",
                "Radio Fan FM Romania", "http://asculta.radio-fan.ro:3750/stream", "http://asculta.radio-fan.ro:3750/stream", "https://radio-fan.ro/",
                "Radio FanFM-RO", "http://radiofanfmro.zapto.org:8585/;", "http://radiofanfmro.zapto.org:8585/;", "http://www.radiofanfmro.com/",
                "Radio Favorit FM", "http://91.250.252.251:8001/;", "http://91.250.252.251:8001/;", "http://www.radiofavoritfm.ro/",
                "Radio Fiesta Romania", "http://vmi441806.contaboserver.net:8002/start", "http://vmi441806.contaboserver.net:8002/start", "http://radiofiesta.ro/",
                "Radio Filadelfia Romania", "http://93.113.171.240:8088/;", "http://93.113.171.240:8088/;", "http://www.radiofiladelfia.ro/",
                "Radio Fir", "http://89.36.154.36:8000/;", "http://89.36.154.36:8000/;", "https://radiofir.ro/",
                "Radio Fix", "http://86.122.4.136:8000/;", "http://86.122.4.136:8000/;", "http://www.radiofix.ro/",
                "Radio Floare de Lotus", "http://5.39.42.57:7900/;", "http://5.39.42.57:7900/;", "https://xat.com/floare_de_lotus",
                "Radio Flora TM", "https://s2.radio.co/s57984e821/listen", "https://s2.radio.co/s57984e821/listen", "https://radiofloratm.com/",
                "Radio Fluieras Romania", "http://asculta.radiofluieras.net:8000/stream", "http://asculta.radiofluieras.net:8000/stream", "https://radiofluieras.net/",
                "Radio Fluxzone", "http://radio.fluxzone.org:8014/;", "http://radio.fluxzone.org:8014/;", "http://www.fluxzone.org/login.php",
                "Radio Fly", "http://asculta.radioflyromania.ro:8075/;", "http://asculta.radioflyromania.ro:8075/;", "http://radioflyromania.ro/",
                "Radio Folclor", "http://asculta.radiofolclor.ro:5000/;", "http://asculta.radiofolclor.ro:5000/;", "https://radiofolclor.ro/",
                "Radio Folclor Buzau FM", "http://live.radiofolclorbuzaufm.ro:8910/;", "http://live.radiofolclorbuzaufm.ro:8910/;", "https://www.radiofolclorbuzaufm.ro/",
                "Radio Folk Art", "http://rcp.lexmedia.ro:8012/;", "http://rcp.lexmedia.ro:8012/;", "http://www.folkartradio.ro/",
                "Radio FX Net", "http://asculta.radiofxnet.ro:8458/;", "http://asculta.radiofxnet.ro:8458/;", "http://radiofxnet.ro/",
                "Radio GaGa", "http://rc.radiogaga.ro:8000/live", "http://rc.radiogaga.ro:8000/mp3-256", "http://radiogaga.ro/",
                "Radio Gangsta", "https://asculta.radiogangsta.ro:8800/;", "https://asculta.radiogangsta.ro:8800/;", "http://radiogangsta.ro/",
                "Radio Gangsta - Dance", "http://5.196.56.215:8800/stream", "http://5.196.56.215:8800/stream", "http://radiogangsta.ro/",
                "Radio GMusic - Dance", "http://91.121.139.194:8808/stream", "http://91.121.139.194:8808/stream", "https://radiogmusic.com/",
                "Radio GMusic - Retro", "http://188.165.212.154:8020/stream", "http://188.165.212.154:8020/stream", "https://radiogmusic.com/",
                "Radio GMusic - Rock", "http://188.165.212.154:8030/stream", "http://188.165.212.154:8030/stream", "https://radiogmusic.com/",
                "Radio GMusic - Soft", "http://188.165.212.154:8040/stream", "http://188.165.212.154:8040/stream", "https://radiogmusic.com/",
                "Radio GMusic - Trap", "http://188.165.212.154:8421/stream", "http://188.165.212.154:8421/stream", "https://radiogmusic.com/",
                "Radio Gold FM", "http://80.86.106.110:8020/radiogoldfm-32.aac", "http://80.86.106.110:8020/radiogoldfm-32.aac", "http://radiogoldfm.ro/",
                "Radio Gosen", "http://ascultaradiogosen.no-ip.org:8125/;", "http://ascultaradiogosen.no-ip.org:8125/;", "http://radiogosen.weebly.com/",
                "Radio Guerrilla", "http://89.149.61.61:8010/guerrilla.aac", "http://89.149.61.61:8010/guerrilla.aac", "http://guerrillaradio.ro/",
                "Radio Hit", "http://live02.radiohit.ro:8000/hit.mp3", "http://live02.radiohit.ro:8000/hit.mp3", "https://www.radiohit.ro/",
                "Radio Hit Fm Manele", "http://asculta.radiohitfm.net:8340/;", "http://asculta.radiohitfm.net:8340/;", "https://radiohitfm.net/",
                "Radio HiT Mix Romania", "http://137.74.148.249:8989/;", "http://137.74.148.249:8989/;", "http://www.hitmix.ro/",
                "Radio HiT Romania", "http://live.radio-hit.ro:8888/;", "http://live.radio-hit.ro:8500/;", "http://www.radio-hit.ro/",
                "Radio Horion", "http://195.254.135.83:9000/;", "http://195.254.135.83:9000/;", "https://www.horion.ro/",
                "Radio Hot Style", "http://mp3.radiohot.ro:8000/;", "http://mp3.radiohot.ro:8000/;", "http://www.radiohot.ro/",
                "Radio HY Braila", "http://176.31.60.20:6789/;", "http://176.31.60.20:6789/;", "https://xat.com/radiohy",
                "Radio Ideal", "http://149.202.158.81:9995/;", "http://149.202.158.81:9995/;", "https://www.radioideal.ro/",
                "Radio Impuls", "http://stream.radio-impuls.ro/stream2", "http://stream.radio-impuls.ro/stream2", "http://radioimpuls.ro",
                "Radio Infinit", "http://86.127.68.115:18000/infinit64.ogg", "http://86.127.68.115:18000/infinit64.ogg", "https://www.radioinfinit.ro/",
                "Radio Intens", "http://live.radiointens.ro:8070/;", "http://live.radiointens.ro:8070/;", "https://www.radiointens.ro/",
                "Radio IntexFM - Dance", "https://radio.ascultatare.ro/8048/stream", "https://radio.ascultatare.ro/8048/stream", "https://radiointexfm.com/",
                "Radio IntexFM - Manele", "https://ssl.ascultatare.ro/9786/stream", "https://ssl.ascultatare.ro/9786/stream", "https://radiointexfm.com/",
                "Radio Iubire FM Romania", "http://89.39.189.24:7070/;", "http://89.39.189.24:7070/;", "https://radioiubire.net/",
                "Radio Iubire Magica", "http://91.121.236.33:8890/;", "http://91.121.236.33:8890/;", "http://radioiubiremagica.com/",
                "Radio Kitsune Hits", "https://ssl.ascultatare.ro/8006/stream", "https://ssl.ascultatare.ro/8006/stream", "https://radiokitsunehits.ro/",
                "Radio Kitsune Ibiza", "https://streams.radio.co/sd1bcd1376/listen", "https://streams.radio.co/sd1bcd1376/listen", "https://radiokitsunehits.ro/",
                "Radio Klass", "http://mp3.radioklass.eu:2012/;", "http://mp3.radioklass.eu:2012/;", "https://radioklass.eu/",
                "Radio Klass Romania", "http://188.212.103.121:8000/;", "http://188.212.103.121:8000/;", "http://www.radioklass.ro/",
                "Radio KPTV", "https://nl1.streamingpulse.com/ssl/KPTV", "https://nl1.streamingpulse.com/ssl/KPTV", "http://radio.kptv.ro",
                "Radio Lautaru", "http://live.radiolautaru.ro:9000/;", "http://live.radiolautaru.ro:9000/;", "http://www.radiolautaru.ro/",
                "Radio Levi", "http://audio.radioleviro.bisericilive.com:8080/radioleviro.mp3", "http://audio.radioleviro.bisericilive.com:8080/radioleviro.mp3", "http://radiolevi.ro/",
                "Radio Liberty - Colinde", "http://colinde.radioliberty.ro:1989/;", "http://colinde.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Dance", "http://asculta.radioliberty.ro:1989/;", "http://asculta.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Manele", "http://manele.radioliberty.ro:1989/;", "http://manele.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Muzica Romaneasca", "http://romaneasca.radioliberty.ro:1989/;", "http://romaneasca.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Oldies", "http://oldies.radioliberty.ro:1989/;", "http://oldies.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Popular", "http://populara.radioliberty.ro:1989/;", "http://populara.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Liberty - Slagare", "http://slagare.radioliberty.ro:1989/;", "http://slagare.radioliberty.ro:1989/;", "https://www.radioliberty.ro/",
                "Radio Lipova", "https://securestreams5.autopo.st:1888/;", "https://securestreams5.autopo.st:1888/;", "https://www.radiolipova.ro/",
                "Radio Live247", "http://asculta-server19.radiolive247.ro:9000/live", "http://asculta-server19.radiolive247.ro:9000/live", "https://radiolive247.ro/",
                "Radio Lory Onesti", "http://188.165.64.40:9595/;", "http://188.165.64.40:9595/;", "https://www.facebook.com/RadioLoryOnestiOficial/",
                "Radio Loveri", "http://151.80.9.229:7171/;", "http://151.80.9.229:7171/;", "https://www.radioloveri.ro/",
                "Radio Luceafar", "http://89.39.189.39:8000/;", "http://89.39.189.39:8000/;", "http://radioluceafar.com/",
                "Radio Lumina", "http://live.radiolumina.ro:9000/;", "http://live.radiolumina.ro:9000/;", "https://radiolumina.ro/",
                "Radio Manele", "http://a.fmradiomanele.ro:8054/;", "http://a.fmradiomanele.ro:8054/;", "https://fmradiomanele.ro/",
                "Radio Manele Bucuresti", "https://svradio.cloud23.eu/livermb", "https://svradio.cloud23.eu/livermb", "https://radiomanelebucuresti.ro/",
                "Radio Mare Veselie", "http://asculta.radiomareveselie.com:8600/;", "http://asculta.radiomareveselie.com:8600/;", "http://radiomareveselie.com/",
                "Radio Maria România", "https://dreamsiteradiocp2.com/proxy/rmromania2?mp=/stream", "https://dreamsiteradiocp2.com/proxy/rmromania2?mp=/stream", "https://www.radiomaria.ro/",
                "Radio Medias 725", "https://node-34.zeno.fm/tbwefrutweruv.aac", "https://node-34.zeno.fm/tbwefrutweruv", "https://www.radiomedias.ro/",
                "Radio Mega-HIT Romania", "http://radiomegahit.zapto.org:8080/;", "http://radiomegahit.zapto.org:8080/;", "https://radiomega-hit-ro.webnode.ro/",
                "Radio Micul Samaritean", "http://s334.phx.icastcenter.com/stream.mp3", "http://s334.phx.icastcenter.com/stream.mp3", "https://www.miculsamaritean.com/",
                "Radio Minisat", "http://radio.minisat.ro:8000/;", "http://radio.minisat.ro:8000/;", "https://www.radiominisat.ro/",
                "Radio Miraj", "http://live.radiomiraj.ro:9952/;", "http://live.radiomiraj.ro:9952/;", "http://radiomiraj.ro/",
                "Radio Mix Craiova", "http://live.mixcraiova.ro:8241/;", "http://live.mixcraiova.ro:8241/;", "http://mixcraiova.ro/",
                "Radio Moldova - Actualităţi", "http://radiolive.trm.md:8000/PGM1_64kb", "http://radiolive.trm.md:8000/PGM1_128kb", "http://trm.md/",
                "Radio Moldova - Muzical", "http://radiolive.trm.md:8000/RM-muzical-64", "http://radiolive.trm.md:8000/RM-muzical-128", "http://trm.md/",
                "Radio Moldova - Tineret", "http://radiolive.trm.md:8000/RM-tineret-64", "http://radiolive.trm.md:8000/RM-tineret-128", "http://trm.md/",
                "Radio MPlus FM", "http://89.39.5.59:8000/;", "http://89.39.5.59:8000/;", "http://www.radiomplusfm.ro/",
                "Radio Muzica Petrecere", "http://node-28.zeno.fm/wesgp5c6yf8uv", "http://node-28.zeno.fm/wesgp5c6yf8uv", "http://radiomuzicapetrecere.xyz/wp/",
                "Radio NebunYa", "http://asculta.radionebunya.ro:7575/;", "http://asculta.radionebunya.ro:7575/;", "http://radionebunya.ro",
                "Radio Nolimit", "http://176.31.60.21:9999/;", "http://176.31.60.21:9999/;", "http://radionolimit.ro/",
                "Radio Noroc", "http://live.noroc.tv:8000/radionoroc.aacp", "http://live.noroc.tv:8000/radionoroc.mp3", "https://www.radionoroc.md/",
                "Radio Oastea Domnului", "http://rod128.oasteadomnului.ro:7000/;", "http://rod128.oasteadomnului.ro:7000/;", "https://oasteadomnului.ro/",
                "Radio Omega", "http://86.122.144.238:8100/;", "http://86.122.144.238:8100/;", "http://www.radioomega.ro/",
                "Radio Orion", "http://orionfm.go.ro:8008/live.mp3", "http://orionfm.go.ro:8008/live.mp3", "http://www.hitradioorion.ro/",
                "Radio Ortodox Mărturie Athonită", "https://broadcast.marturieathonita.ro/relay", "https://broadcast.marturieathonita.ro/relay", "https://marturieathonita.ro/radio-marturie-athonita/",
                "Radio Party Bucuresti", "http://asculta.radiopartybucuresti.ro:8050/;", "http://asculta.radiopartybucuresti.ro:8050/;", "https://radiopartybucuresti.ro/",
                "Radio Pentinadlac", "https://ssl.omegahost.ro/8036/stream", "https://ssl.omegahost.ro/8036/stream", "https://pentinadlac.ro/",
                "Radio Pentru Voi", "https://eu2.fastcast4u.com/proxy/radiopentruvoi?mp=/1", "https://eu2.fastcast4u.com/proxy/radiopentruvoi?mp=/1", "https://radiopentruvoi.ro/",
                "Radio Petrecaretzu", "http://live.radiopetrecaretzu.ro:8383/;", "http://live.radiopetrecaretzu.ro:8383/;", "http://www.radiopetrecaretzu.ro/",
                "Radio Petrecere", "https://radio.ascultatare.ro/8123/fmradiomanele", "https://radio.ascultatare.ro/8123/fmradiomanele", "https://fmradiomanele.ro/",
                "Radio Pitești", "http://live.radiopitesti.ro:8000/radiopitesti", "http://live.radiopitesti.ro:8000/radiopitesti", "https://radiopitesti.ro/",
                "Radio Plai", "http://stream.radioplai.md:8000/live", "http://stream.radioplai.md:8000/live", "http://www.radioplai.md/",
                "Radio Poema", "http://radiopoema.net:6897/;", "http://radiopoema.net:6897/;", "http://radiopoema.net/",
                "Radio Popular", "https://sonic.globalstream.pro:10945//live", "https://sonic.globalstream.pro:10945//live", "https://www.radiopopular.ro/",
                "Radio Popular Oldies", "http://oldies.radiopopular.ro:8008/;", "http://oldies.radiopopular.ro:8008/;", "https://radiopopular.ro/",
                "Radio Prahova", "https://streamx.rph.ro:8100/relay", "https://streamx.rph.ro:8100/relay", "https://radioprahova.ro/",
                "Radio Pro Manele", "http://radiopromanele.zapto.org:8000/;", "http://radiopromanele.zapto.org:8000/;", "http://www.radiopromanele.com/",
                "Radio Pro Party", "http://asculta.proparty.net:8567/stream", "http://asculta.proparty.net:8567/stream", "https://www.proparty.net/",
                "Radio Pro Popular", "http://195.154.167.62:9998/stream", "http://195.154.167.62:9998/stream", "http://radiopropopular.com/",
                "Radio Pro-B", "https://ssl.ascultatare.ro/8888/stream;", "https://ssl.ascultatare.ro/8888/stream;", "https://www.radioprob.ro/",
                "Radio ProDiaspora", "http://62.75.162.168:5900/pro.mp3", "http://62.75.162.168:5900/pro.mp3", "http://www.prodiaspora.de/",
                "Radio Proton", "https://14223.live.streamtheworld.com/SP_R3639920_SC", "https://14223.live.streamtheworld.com/SP_R3639920_SC", "https://www.radioproton.ro/",
                "Radio Punct", "https://listen.radioking.com/radio/318443/stream/365972", "https://listen.radioking.com/radio/318443/stream/365972", "https://www.punctul.ro/",
                "Radio Reintregirea", "http://82.208.137.144:8016/;", "http://82.208.137.144:8016/;", "https://reintregirea.ro/",
                "Radio Renasterea", "http://radiorenasterea.ro:8000/livelow", "http://radiorenasterea.ro:8000/renasterea.aac", "https://radiorenasterea.ro/",
                "Radio RO UK", "http://167.114.207.230:8800/;", "http://167.114.207.230:8800/;", "http://radiorouk.com/",
                "Radio Romance 21 Romania", "http://live.radioromance21.ro:9950/;", "http://live.radioromance21.ro:9950/;", "http://www.radioromance21.ro/",
                "Radio România", "http://stream2.srr.ro:8052/;", "http://stream2.srr.ro:8052/;", "http://www.srr.ro/",
                "Radio România - Antena Sibiului", "http://89.238.227.6:8380/;", "http://89.238.227.6:8380/;", "http://www.srr.ro/",
                "Radio România - Bucureşti FM", "http://89.238.227.6:8030/;", "http://89.238.227.6:8032/;", "http://www.srr.ro/",
                "Radio România - Cluj", "http://89.238.227.6:8384/;", "http://89.238.227.6:8384/;", "http://www.radiocluj.ro/",
                "Radio România - Constanţa", "http://89.238.227.6:8330/;", "http://89.238.227.6:8332/;", "http://www.srr.ro/",
                "Radio România - Iaşi", "http://89.238.227.6:8202/;", "http://89.238.227.6:8202/;", "http://www.srr.ro/",
                "Radio România - Oltenia-Craiova", "http://89.238.227.6:8370/;", "http://89.238.227.6:8370/;", "http://www.srr.ro/",
                "Radio România - Reşiţa", "http://89.238.227.6:8344/;", "http://89.238.227.6:8344/;", "http://www.srr.ro/",
                "Radio România - Sighet", "http://89.238.227.6:8390/;", "http://89.238.227.6:8390/;", "http://www.srr.ro/",
                "Radio România - Târgu Mureș", "http://89.238.227.6:8300/;", "http://89.238.227.6:8302/;", "http://www.srr.ro/",
                "Radio România - Timişoara", "http://89.238.227.6:8360/;", "http://89.238.227.6:8360/;", "http://www.srr.ro/",
                "Radio România 3Net", "http://media.3netmedia.ro:8000/Live128", "http://media.3netmedia.ro:8000/Live128", "http://www.radio3net.ro/",
                "Radio România Actualități", "http://89.238.227.6:8000/;", "http://89.238.227.6:8002/;", "http://www.romania-actualitati.ro/",
                "Radio România Cultural", "http://89.238.227.6:8010/;", "http://89.238.227.6:8012/;", "http://www.radioromaniacultural.ro",
                "Radio România Internațional 1", "http://89.238.227.6:8050/;", "http://89.238.227.6:8052/;", "https://www.rri.ro/",
                "Radio România Internațional 2", "http://89.238.227.6:8060/;", "http://89.238.227.6:8062/;", "https://www.rri.ro",
                "Radio România Internațional 3", "http://89.238.227.6:8070/;", "http://89.238.227.6:8072/;", "https://www.rri.ro",
                "Radio România Muzical", "http://89.238.227.6:8020/;", "http://89.238.227.6:8022/;", "http://www.romania-muzical.ro/",
                "Radio Romanian - Dance", "http://asculta.radioromanian.net:8100/;", "http://asculta.radioromanian.net:8100/;", "https://radioromanian.ro/",
                "Radio Romanian - Manele", "http://asculta.radioromanian.net:8300/;", "http://asculta.radioromanian.net:8300/;", "https://radioromanian.ro/",
                "Radio Romantic", "http://37.59.47.192:8480/live", "http://37.59.47.192:8480/live", "https://romanticfm.ro/",
                "Radio Românul", "http://streaming.radioromanul.es:55556/web", "http://streaming.radioromanul.es:55556/web", "http://www.radioromanul.es/",
                "Radio S.O.S.", "http://5.2.180.231:8000/stream", "http://5.2.180.231:8000/stream", "https://radiosos.info/",
                "Radio Satmarel", "http://live.radiosatmarel.ro:8024/;", "http://live.radiosatmarel.ro:8024/;", "https://www.radiosatmarel.ro/",
                "Radio Shalom Romania", "http://stream.radioshalom.ro:8000/stream", "http://stream.radioshalom.ro:8000/stream", "http://www.jcc.ro/",
                "Radio Sky", "http://89.43.138.116:8000/radiosky.ogg", "http://89.43.138.116:8000/radiosky.mp3", "https://www.radiosky.ro/",
                "Radio Somes", "http://www.radioSOMES.ro:8010/;", "http://www.radioSOMES.ro:8010/;", "https://radiosomes.ro/",
                "Radio Son", "http://89.33.243.3:8000/;", "http://89.33.243.3:8000/;", "http://www.radioson.ro/",
                "Radio SoundForYou", "http://radio-soundfouryou.radi0.im:8000/;", "http://radio-soundfouryou.radi0.im:8000/;", "http://radio-soundfouryou.radi0.im/",
                "Radio Sport 1", "https://acasalafilm.online:25463/live/radiosport1live/YOUR_STREAM_PASSWORD/7679.m3u8", "https://acasalafilm.online:25463/live/radiosport1live/YOUR_STREAM_PASSWORD/7679.m3u8", "https://radiosport1.ro/",
                "Radio Stanca Mantuirii", "http://radio.stancamantuirii.net:8000/;", "http://radio.stancamantuirii.net:8000/;", "https://www.stancamantuirii.net/",
                "Radio Star USA", "http://199.15.251.190:8010/;", "http://199.15.251.190:8010/;", "http://www.radiostarusa.com/",
                "Radio Stil Dej", "http://188.26.114.235:8000/;", "http://188.26.114.235:8000/;", "https://www.stilfmdej.ro/",
                "Radio Stil Romania", "https://eu9.fastcast4u.com/proxy/radiostil?mp=/1", "https://eu9.fastcast4u.com/proxy/radiostil?mp=/1", "https://www.radiostil.org/",
                "Radio Sud", "http://media.gds.ro:8500/128.mp3", "http://media.gds.ro:8500/128.mp3", "http://radiosud.ro/",
                "Radio Sud Constanta", "https://sonicssl.namehost.ro/8750/stream", "https://sonicssl.namehost.ro/8750/stream", "https://radiosudconstanta.webnode.ro/",
                "Radio Sun Romania", "https://live.radiosun.ro/sunfm", "https://live.radiosun.ro/sunfm", "https://www.radiosun.ro/",
                "Radio SunBlue Romania", "http://live.radiosun.ro/sunblue", "http://live.radiosun.ro/sunblue", "https://www.radiosun.ro/",
                "Radio SunClub Romania", "http://live.radiosun.ro/sunclub", "http://live.radiosun.ro/sunclub", "https://www.radiosun.ro/",
                "Radio SunColinde Romania", "https://live.radiosun.ro/suncolinde", "https://live.radiosun.ro/suncolinde", "https://www.radiosun.ro/",
                "Radio SunDance Romania", "http://live.radiosun.ro/sundance", "http://live.radiosun.ro/sundance", "https://www.radiosun.ro/",
                "Radio SunEstival Romania", "http://live.radiosun.ro/sunestival", "http://live.radiosun.ro/sunestival", "https://www.radiosun.ro/",
                "Radio SunFolk Romania", "http://live.radiosun.ro/sunfolk", "http://live.radiosun.ro/sunfolk", "https://www.radiosun.ro/",
                "Radio SunGold Hits Romania", "http://live.radiosun.ro/sungold", "http://live.radiosun.ro/sungold", "https://www.radiosun.ro/",
                "Radio SunJazz Romania", "https://live.radiosun.ro/sunjazz", "https://live.radiosun.ro/sunjazz", "https://www.radiosun.ro/",
                "Radio SunLounge Romania", "http://live.radiosun.ro/sunlounge", "http://live.radiosun.ro/sunlounge", "https://www.radiosun.ro/",
                "Radio SunLove Romania", "http://live.radiosun.ro/sunlove", "http://live.radiosun.ro/sunlove", "https://www.radiosun.ro/",
                "Radio SunMania Romania", "https://live.radiosun.ro/sunmanele", "https://live.radiosun.ro/sunmanele", "https://www.radiosun.ro/",
                "Radio SunRock Romania", "https://live.radiosun.ro/sunrock", "https://live.radiosun.ro/sunrock", "https://www.radiosun.ro/",
                "Radio Super", "http://151.80.210.191:8888/;", "http://151.80.210.191:8888/;", "http://radiosuper.ro/",
                "Radio Taraf", "http://live.radiotaraf.ro:8181/;", "http://live.radiotaraf.ro:8181/;", "https://radiotaraf.ro/",
                "Radio Taraf - Etno", "http://etno.radiotaraf.ro:7100/;", "http://etno.radiotaraf.ro:7100/;", "https://radiotaraf.ro/",
                "Radio Taraf - Manele", "http://asculta.radiotaraf.ro:7100/;", "http://asculta.radiotaraf.ro:7100/;", "https://radiotaraf.ro/",
                "Radio Targu Jiu", "https://86.122.193.178:8800/;", "https://86.122.193.178:8800/;", "https://www.radiotargujiu.ro/",
                "Radio Te Ador", "http://asculta.radioteador.com:8002/;", "http://asculta.radioteador.com:8002/;", "https://radioteador.com/",
                "Radio Teatru Radiofonic", "http://asculta.teatruradiofonic.live/teatru", "http://asculta.teatruradiofonic.live/teatru", "https://www.teatruradiofonic.live/",
                "Radio Tecuci", "http://93.114.82.209:9996/;", "http://93.114.82.209:9996/;", "https://radiotecuci.com/",
                "Radio Tequila Romania - 100% Romanian Music", "http://romaneasca.radiotequila.ro:8989/;", "http://romaneasca.radiotequila.ro:8989/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - Colinde", "http://colinde.radiotequila.ro:8989/;", "http://colinde.radiotequila.ro:8989/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - Dance", "http://dance.radiotequila.ro:7000/;", "http://dance.radiotequila.ro:7000/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - Hip-Hop", "http://necenzurat.radiotequila.ro:7000/;", "http://necenzurat.radiotequila.ro:7000/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - House", "http://house.radiotequila.ro:8888/;", "http://house.radiotequila.ro:8888/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - Manele", "http://live.radiotequila.ro:7000/;", "http://live.radiotequila.ro:7000/;", "https://www.radiotequila.ro/",
                "Radio Tequila Romania - Petrecere", "http://petrecere.radiotequila.ro:7000/;", "http://petrecere.radiotequila.ro:7000/;", "https://www.radiotequila.ro/",
                "Radio Torino International", "http://194.116.73.162/radiotorinointernational", "http://194.116.73.162/radiotorinointernational", "http://www.torinointernational.com/",
                "Radio TOTAL", "https://live.radiototalromania.ro/;", "https://live.radiototalromania.ro/;", "https://radiototalromania.ro/",
                "Radio Traditional - Colinde", "http://colinde.radiotraditional.ro:9000/;", "http://colinde.radiotraditional.ro:9000/;", "http://www.radiotraditional.ro/",
                "Radio Traditional - Hip Hop", "http://traditionalhiphop.zapto.org:7500/;", "http://traditionalhiphop.zapto.org:7500/;", "http://www.radiotraditional.ro/",
                "Radio Traditional - Manele", "http://asculta.radiotraditional.ro:7000/;", "http://asculta.radiotraditional.ro:7000/;", "http://www.radiotraditional.ro/",
                "Radio Traditional - Muzica Populara", "http://radiotraditional.zapto.org:7600/;", "http://radiotraditional.zapto.org:7600/;", "http://www.radiotraditional.ro/",
                "Radio Traditional - Oldies", "http://oldies.radiotraditional.ro:3700/;", "http://oldies.radiotraditional.ro:3700/;", "http://www.radiotraditional.ro/",
                "Radio Transilvania - Baia-Mare", "http://stream-rt.davacloud.ro:8000/BaiaMare.mp3", "http://stream-rt.davacloud.ro:8000/BaiaMare.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania - Bistrita", "http://stream-rt.davacloud.ro:8000/Bistrita.mp3", "http://stream-rt.davacloud.ro:8000/Bistrita.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania - Cluj Napoca", "http://stream-rt.davacloud.ro:8000/Cluj.mp3", "http://stream-rt.davacloud.ro:8000/Cluj.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania - Ludus", "http://stream-rt.davacloud.ro:8000/Ludus.mp3", "http://stream-rt.davacloud.ro:8000/Ludus.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania - Oradea", "http://92.61.114.191:9720/stream", "http://92.61.114.191:9720/stream", "http://radiotransilvania.ro/",
                "Radio Transilvania - Satu-Mare", "http://stream-rt.davacloud.ro:8000/SatuMare.mp3", "http://stream-rt.davacloud.ro:8000/SatuMare.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania - Zalau", "http://92.61.114.191:9720/Zalau.mp3", "http://92.61.114.191:9720/Zalau.mp3", "http://radiotransilvania.ro/",
                "Radio Transilvania Hits", "https://ssl.ascultatare.ro/8004/stream", "https://ssl.ascultatare.ro/8004/stream", "https://transylvaniahits.eu/",
                "Radio TRIB", "http://178.33.135.245:3990/;", "http://178.33.135.245:3990/;", "http://www.radiotrib.ro/",
                "Radio Trinitas", "http://live.radiotrinitas.ro:8003/;", "http://live.radiotrinitas.ro:8003/;", "http://www.radiotrinitas.ro",
                "Radio TV Oltenita", "https://live.radiovocescampi.ro:8001/live.mp3", "https://live.radiovocescampi.ro:8001/live.mp3", "http://radiotvoltenita.ro/",
                "Radio Unirea FM", "http://82.208.158.156:8000/;", "http://82.208.158.156:8000/;", "http://www.radiounirea.ro/",
                "Radio Unison", "http://audio.radioleviro.bisericilive.com:8080/radiounisonro.mp3", "http://audio.radioleviro.bisericilive.com:8080/radiounisonro.mp3", "http://www.radiounison.ro/",
                "Radio Vacanta", "http://89.238.227.6:8332/;", "http://89.238.227.6:8332/;", "http://www.radiovacanta.ro/",
                "Radio Veselia Folclor", "http://37.59.224.239:8888/;", "http://37.59.224.239:8888/;", "https://radioveseliafolclor.yolasite.com/",
                "Radio Vestea Buna", "https://c28.radioboss.fm:18175/stream", "https://c28.radioboss.fm:18175/stream", "https://radiovesteabuna.ro/",
                "Radio VIP", "http://live1.radiovip.ro:8969/;", "http://live1.radiovip.ro:8969/;", "https://radiovip.ro/",
                "Radio Vocea Evangheliei Cluj", "http://89.36.154.3:8000/stream.mp3", "http://89.36.154.3:8000/stream.mp3", "http://rvecj.ro/",
                "Radio Vocea Evangheliei Timisoara", "https://lb01.bpstream.com:8624/rvetm.mp3", "https://lb01.bpstream.com:8624/rvetm.mp3", "https://www.rve-timisoara.ro/",
                "Radio Vocea Sperantei", "http://rvs.crestin.tv:8006/play", "http://rvs.crestin.tv:8006/play", "http://www.rvs.ro/live",
                "Radio Vocea Sperantei Timișoara", "http://86.125.113.142:8000/;", "http://86.125.113.142:8000/;", "http://rvstm.ro/",
                "Radio Voces Campi", "http://79.118.79.70:8005/;", "http://79.118.79.70:8005/;", "https://www.radiovocescampi.ro/",
                "Radio Xtream", "http://89.39.189.94:8000/;", "http://89.39.189.94:8000/;", "https://radioxtream.ro/",
                "Radio ZEN", "http://live-zen.distinct.ro:8000/;", "http://live-zen.distinct.ro:8000/;", "http://www.radiozen.ro/",
                "Radio Zeus Romania", "http://151.80.77.220:7200/;", "http://151.80.77.220:7200/;", "http://radiozeus.freewb.ro/",
                "Radio ziDzi", "http://151.80.9.228:6969/;", "http://151.80.9.228:6969/;", "http://radiozidzi.blogspot.com/",
                "Radio ZU", "https://live4ro.antenaplay.ro/radiozu/radiozu-48000.m3u8", "https://live4ro.antenaplay.ro/radiozu/radiozu-48000.m3u8", "https://radiozu.ro/",
                "Radio Zuper", "https://radiozuper.ro/stream/zuper.mp3", "https://radiozuper.ro/stream/zuper.mp3", "https://radiozuper.ro/",
                "RadioAcord", "http://37.59.224.233:8089/;", "http://37.59.224.233:8089/;", "https://xat.com/RadioAcord",
                "RadioAnnaFm", "https://ssl.kenhost.ro/8010/stream/;", "https://ssl.kenhost.ro/8010/stream/;", "https://xat.com/RadioAnnaFm?old",
                "RadioSuperLive", "https://radio.ascultatare.ro:10965/;", "https://radio.ascultatare.ro:10965/;", "http://www.radiosuperlive.com/",
                "Realitatea FM", "http://liveonline.realitatea.net/livertmp/plus_aac/playlist.m3u8", "http://liveonline.realitatea.net/livertmp/plus_aac/playlist.m3u8", "https://www.realitatea.net/",
                "RFI Romania", "http://asculta.rfi.ro:9128/live.aac", "http://asculta.rfi.ro:9128/live.mp3", "https://www.rfi.ro/",
                "Riddim Dubstep Radio", "https://radiohost.riddimdub.com/radio/8000/radio.mp3", "https://radiohost.riddimdub.com/radio/8000/radio.mp3", "http://www.riddimdub.com/",
                "Rock FM", "https://live.rockfm.ro:8443/rockfm.aacp", "https://live.rockfm.ro:8443/rockfm.aacp", "https://www.rockfm.ro/",
                "Roman FM", "http://live.romanfm.ro:8000/;", "http://live.romanfm.ro:8000/;", "http://www.romanfm.ro/",
                "Romantic FM", "https://ivm.antenaplay.ro/liveaudio/radioromantic/playlist.m3u8", "https://ivm.antenaplay.ro/liveaudio/radioromantic/playlist.m3u8", "https://romanticfm.ro/",
                "RTV Diamant", "http://5.39.42.57:1983/;", "http://5.39.42.57:1983/;", "",
                "RTV Galaxy", "http://185.128.240.236:8000/galaxy", "http://185.128.240.236:8000/galaxy", "http://rtvgalaxy.ro/",
                "RVE Bucuresti", "https://streamer.radio.co/sb94ce6fe2/listen", "https://streamer.radio.co/sb94ce6fe2/listen", "https://rvebucuresti.ro/",
                "RVE International", "http://162.244.80.34:9648/;", "http://162.244.80.34:9648/;", "http://rve-oradea.ro/",
                "RVE Oradea", "http://38.96.148.39:6700/;", "http://38.96.148.39:6700/;", "http://rve-oradea.ro/",
                "RVE Predici", "http://38.96.148.18:9468/;", "http://38.96.148.18:9468/;", "http://rve-oradea.ro/",
                "RVE Sibiu", "https://c13.radioboss.fm:18286/stream", "https://c13.radioboss.fm:18286/stream", "http://rvesibiu.ro/",
                "RVE Suceava", "http://94.75.227.133:7280/;", "http://94.75.227.133:7280/;", "http://rve-oradea.ro/",
                "Sepsi Rádió", "https://stream.sepsiradio.ro:8001/SepsiRadio", "https://stream.sepsiradio.ro:8001/SepsiRadio", "https://www.sepsiradio.ro/",
                "Siculus Rádió", "http://46.214.17.202:8000/radioac3", "http://46.214.17.202:8000/radioac3", "http://www.siculusradio.ro/",
                "Simion Doroftei", "https://radio.ascultatare.ro/9718/stream", "https://radio.ascultatare.ro/9718/stream", "https://simiondoroftei.ro/",
                "Smart Radio", "http://live.smartradio.ro:9128/live", "http://live.smartradio.ro:9128/live", "https://www.smartradio.ro/",
                "Smile FM", "http://smilefm.vaslui.net:8002/;", "http://smilefm.vaslui.net:8002/;", "http://www.smilefm.ro/",
                "Social FM", "http://noasrv.caster.fm:10085/listen", "http://noasrv.caster.fm:10085/listen", "http://www.socialfm.ro/",
                "SpaceFM Dance", "https://spacefm.live/radio/8000/spacefm48", "https://spacefm.live/radio/8000/spacefm128", "http://www.spacefm.ro",
                "SpaceFM Retro", "https://s40.radiolize.com/radio/8240/radio.mp3", "https://s40.radiolize.com/radio/8240/radio.mp3", "http://www.spacefm.ro",
                "Sport Total FM", "http://84.247.84.202:8001/;", "http://84.247.84.202:8001/;", "https://sptfm.ro/",
                "Star FM", "http://94.24.49.44:8400/;", "http://94.24.49.44:8400/;", "http://www.radiostar.ro/",
                "Stil FM", "http://5.2.240.133:8000/live", "http://5.2.240.133:8000/live.mp3", "https://stilfmradio.ro/",
                "SunCity Radio", "https://s5.radio.co/s89712c75e/listen", "https://s5.radio.co/s89712c75e/listen", "https://suncityradio.ro/",
                "Super FM", "https://live.superfm.ro/stream", "https://live.superfm.ro/stream", "https://superfm.ro",
                "Supersonic Radio", "https://s5.radio.co/s08e5c5875/low", "https://s5.radio.co/s08e5c5875/listen", "https://supersonicradio.ro/",
                "Szépvíz Rádió", "http://stream.szepvizradio.info:8000/;", "http://stream.szepvizradio.info:8000/;", "http://szepvizradio.info/",
                "TANANANA", "http://live.tananana.ro:8010/stream-48.aac", "http://live.tananana.ro:8010/stream-48.aac", "http://tananana.ro/",
                "theRebel Romania", "https://azura.shoutca.st/radio/8020/radio.mp3", "https://azura.shoutca.st/radio/8020/radio.mp3", "https://the-rebel.online/",
                "TLIG Radio", "https://stream.galaxywebsolutions.com/proxy/tligradio_ro?mp=/stream", "https://stream.galaxywebsolutions.com/proxy/tligradio_ro?mp=/stream", "https://tligradio.org/ro",
                "Trance FM Radio", "http://136.243.227.14:9972/;", "http://136.243.227.14:9972/;", "https://trancefmradio.blogspot.com/",
                "Urban Sunsets", "https://stream.radio.co/sedf8bacc9/listen", "https://stream.radio.co/sedf8bacc9/listen", "https://www.urbansunsets.com/",
                "Virgin Radio Romania", "http://astreaming.virginradio.ro:8000/virgin_mp3_64k", "http://astreaming.virginradio.ro:8000/virgin_mp3_64k", "https://virginradio.ro",
                "Viva FM Fălticeni", "https://cloud.radiosonicpanel.ro:10984/;", "https://cloud.radiosonicpanel.ro:10984/;", "https://vivafm.ro/",
                "Viva FM Iasi", "https://cloud.radiosonicpanel.ro:10997/;", "https://cloud.radiosonicpanel.ro:10997/;", "https://vivafm.ro/",
                "Viva FM Suceava", "https://cloud.radiosonicpanel.ro:10992/;", "https://cloud.radiosonicpanel.ro:10992/;", "https://vivafm.ro/",
                "Vocea Armatei", "http://ice1.stsisp.ro:8000/VoceaArmatei_mp3", "http://ice1.stsisp.ro:8000/VoceaArmatei_mp3", "http://voceaarmatei.presamil.ro/",
                "Vocea Credinței", "https://c26.radioboss.fm:18191/stream", "https://c26.radioboss.fm:18191/stream", "https://www.voceacredintei.ro/",
                "Vox FM", "http://stream.voxfm.ro:8000/stream/1/", "http://stream.voxfm.ro:8000/stream/1/", "http://www.voxfm.ro/",
                "Vox Rádió", "http://stream.voxfm.ro:8000/stream/1/", "http://stream.voxfm.ro:8000/stream/1/", "http://www.voxfm.ro/",
                "West City Radio", "http://live.westcityradio.ro:8000/aac", "http://live.westcityradio.ro:8000/mp3", "http://www.westcityradio.ro/",
                "XFM 90's", "http://radio2.ip4.ro:7480/;", "http://radio2.ip4.ro:7480/;", "https://www.x-fm.ro/",
                "XFM Dance", "http://radio1.ip4.ro:7480/;", "http://radio1.ip4.ro:7480/;", "https://www.x-fm.ro/",
                "XFM Hits", "http://radio3.ip4.ro:7480/;", "http://radio3.ip4.ro:7480/;", "https://www.x-fm.ro/",
                "Xtend Radio", "https://live.xtendradio.ro/mp3", "https://live.xtendradio.ro/mp3", "https://www.xtendradio.ro/"
        };
        // Collects the stations in the same order as the array, so the list handed to insertAll
        // follows the array's order too.
        List<RadioSource> radioSources = new ArrayList<>();
        // Steps four entries at a time, one station per step. For example, i = 0 reads entries 0
        // to 3 for the first station and i = 4 reads entries 4 to 7 for the second. The array
        // length must stay a multiple of four. Otherwise the last step reads past the end, urls[i
        // + 3] throws ArrayIndexOutOfBoundsException, and nothing is inserted.
        for (int i = 0; i < urls.length; i += 4) {
            // Entry order within each group is name, low-quality URL, high-quality URL, website,
            // which matches the four-argument constructor's parameter order, so swapping two URLs
            // in the array swaps which stream each quality plays.
            radioSources.add(new RadioSource(urls[i], urls[i + 1], urls[i + 2], urls[i + 3]));
        }
        // Hands the whole list to insertAll in one call and returns its result directly. This
        // method keeps no list of its own.
        return MyApplication.getDependencies().insertAll(radioSources);
    }

    /**
     * Wraps compareFavouriteOrder so a list can be sorted in memory by favourite order, ascending.
     * For example, stations with orders 999, 1 and 2 sort to 1, 2, 999. This gives the same order
     * listFavourites asks the select for, and can be applied after setFavouriteOrder changes
     * values that have not been saved.
     */
    public static Comparator<RadioSource> makeFavouriteComparator() {
        return (left, right) -> compareFavouriteOrder(left, right);
    }

    /**
     * Wraps compareRecommendedPosition for sorting by rank, ascending. listRecommended returns its
     * rows ordered by name, so this comparator is how a caller gets them by rank instead.
     */
    public static Comparator<RadioSource> makeRecommendedComparator() {
        return (left, right) -> compareRecommendedPosition(left, right);
    }

    public String getUrlHq() {
        return this.urlHq;
    }

    public String getUrlLq() {
        return this.urlLq;
    }

    public String getWebsite() {
        return this.website;
    }

    /**
     * Reports the in-memory flag, which changes through setFavourite or reload. It does not
     * re-read the database.
     */
    public boolean isFavourite() {
        return this.favourite;
    }

    public boolean isOwn() {
        return this.own;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    /**
     * Toggles the favourite flag and saves the row at once through update, unlike the other
     * setters, which only change memory. Unfavouriting sets the order to 0, and favouriting sets
     * it to 999, so a newly favourited station sorts after favourites with smaller orders. For
     * example, favourites at 1, 2 and 3 plus a new one give 1, 2, 3, 999.
     */
    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
        // Copies the name over info on every toggle, whether favouriting or unfavouriting, so any
        // earlier setInfo value is replaced before the row is saved.
        this.info = this.name;
        // The order is reset on both paths before saving, so the stored favourite_order always
        // matches the new flag: 0 for a non-favourite, 999 for a fresh favourite.
        if (!favourite) {
            this.favouriteOrder = 0;
        } else {
            this.favouriteOrder = 999;
        }

        // Writes this object's current state, including any earlier in-memory changes from the
        // plain setters, since update receives the whole object rather than just the changed
        // fields.
        MyApplication.getDependencies().update(this);
    }

    /**
     * Replaces every field except sourceId with the stored row for this object, discarding unsaved
     * in-memory changes. The id constructor calls it. Because it is protected, subclasses or code
     * in the same package can also call it to refresh an instance.
     */
    protected void reload() {
        // loadRow returns one column map in the same string form select gives, so the parsing
        // below mirrors queryRadioSources. If it returns null, the first get throws
        // NullPointerException.
        HashMap<String, String> source = MyApplication.getDependencies().loadRow(this);
        this.urlLq = source.get("url_lq");
        this.urlHq = source.get("url_hq");
        this.website = source.get("website");
        this.name = source.get("name");
        this.info = source.get("info");
        // As in queryRadioSources, a flag is true only for a stored 1, and a missing or
        // non-numeric value in any of the five numeric columns throws NumberFormatException. The
        // fields assigned before the failing line keep their new values.
        this.favourite = 1 == Integer.parseInt(source.get("favourite"));
        this.recommended = 1 == Integer.parseInt(source.get("recommended"));
        this.recommendedPosition = Integer.parseInt(source.get("recommended_position"));
        this.own = 1 == Integer.parseInt(source.get("is_own"));
        this.favouriteOrder = Integer.parseInt(source.get("favourite_order"));
    }

    /**
     * Changes only memory. The favourite_order column that listFavourites sorts on changes only
     * once the row is written, for example by a later setFavourite, which in turn resets this
     * value to 0 or 999.
     */
    public void setFavouriteOrder(int favouriteOrder) {
        this.favouriteOrder = favouriteOrder;
    }

    /**
     * Changes only memory, and setFavourite replaces this value with the name.
     */
    public void setInfo(String info) {
        this.info = info;
    }

    /**
     * Changes only memory, but it also changes equals, getSlug, toString and the media title,
     * since they all read the name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Changes only memory. listRecommended filters on the stored column, so the new value has no
     * effect there until the row is written.
     */
    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    /**
     * Changes only memory. makeRecommendedComparator sees the new rank at once, but stored order
     * does not change until the row is written.
     */
    public void setRecommendedPosition(int recommendedPosition) {
        this.recommendedPosition = recommendedPosition;
    }

    /**
     * Changes only memory. toMediaMetadata uses the new address on its next call with highQuality
     * true.
     */
    public void setUrlHq(String urlHq) {
        this.urlHq = urlHq;
    }

    /**
     * Derives the slug from the lowercased name through AppUtils.toAlphanumeric, so it follows
     * setName and, like equals, ignores the id. A null name makes toLowerCase throw
     * NullPointerException.
     */
    @Override
    public String getSlug() {
        return AppUtils.toAlphanumeric(this.getName().toLowerCase());
    }

    /**
     * Changes only memory. toMediaMetadata uses the new address on its next call with highQuality
     * false.
     */
    public void setUrlLq(String urlLq) {
        this.urlLq = urlLq;
    }

    /**
     * Returns the id_radio_source value, which is 0 for objects built by the plain constructors
     * until setId runs.
     */
    @Override
    public int getId() {
        return this.sourceId;
    }

    /**
     * Changes only memory. The website column is updated when the row is written.
     */
    public void setWebsite(String website) {
        this.website = website;
    }

    /**
     * Compares only the own flag and the name. Id, URLs, website, flags and orders are ignored, so
     * two rows with different ids but the same name and own flag count as equal. For example,
     * List.contains or indexOf finds a built-in station by name, but does not match a user's own
     * station of that name.
     */
    @Override
    public boolean equals(Object other) {
        // The cast assumes the argument is a RadioSource. Any other type throws
        // ClassCastException, and a null argument throws NullPointerException at the next line's
        // method call instead of returning false.
        RadioSource source = (RadioSource) other;
        // The own flag is checked first, then the names. The name comparison calls equals on the
        // argument's name, so that name must be non-null.
        return source.isOwn() == this.isOwn() && source.getName().equals(this.getName());
    }

    /**
     * Produces the column values that update and insertAll can write. The keys are the same column
     * names that queryRadioSources and reload read back. The id column is left out, so writing
     * these values never changes a row's id.
     */
    @Override
    public ContentValues toContentValues() {
        // A fresh ContentValues is built on each call, so the caller may change it without
        // touching this object.
        ContentValues values = new ContentValues();
        values.put("name", this.name);
        values.put("url_hq", this.urlHq);
        values.put("url_lq", this.urlLq);
        values.put("website", this.website);
        // Flags are stored as 1 or 0, which the readers map back exactly, because they treat only
        // 1 as true. A true flag therefore round-trips through the database as true.
        values.put("favourite", this.favourite ? 1 : 0);
        values.put("info", this.info);
        values.put("recommended", this.recommended ? 1 : 0);
        values.put("recommended_position", this.recommendedPosition);
        values.put("is_own", this.own ? 1 : 0);
        values.put("favourite_order", this.favouriteOrder);
        return values;
    }

    /**
     * Assigns the id that getId returns, which is then used by toMediaMetadata as the media id and
     * carried through parcels. toContentValues never writes it, so the id column is left alone on
     * save.
     */
    @Override
    public void setId(int sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Builds session metadata with only four entries: media id, title, stream URI and icon URI.
     * Website, info and the flags are not included. context is needed only to resolve the icon
     * string resource. Each call builds a new metadata object from the fields as they are at that
     * moment.
     */
    public MediaMetadataCompat toMediaMetadata(Context context, boolean highQuality) {
        // The media id is the numeric id as a decimal string, for example id 17 gives "17".
        // highQuality picks urlHq, otherwise urlLq. Every station gets the same display icon,
        // taken from the google_play_image string resource.
        return new MediaMetadataCompat.Builder().putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "" + this.sourceId).putString(MediaMetadataCompat.METADATA_KEY_TITLE, this.name).putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, highQuality ? this.urlHq : this.urlLq).putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, context.getString(R.string.google_play_image)).build();
    }

    /**
     * Returns the in-memory order that compareFavouriteOrder sorts by.
     */
    public int getFavouriteOrder() {
        return this.favouriteOrder;
    }

    /**
     * Returns the name that equals, getSlug, toString and the media title all rely on. It may be
     * null if the stored name column was null.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Must match the table literal used in queryRadioSources, so that rows written under this name
     * are the rows the list methods read.
     */
    @Override
    public String getTableName() {
        return "radio_sources";
    }

    /**
     * Returns just the name, so anything that prints or displays this object through toString
     * shows the station name. The result is null when the name is null.
     */
    @Override
    public String toString() {
        return this.name;
    }

    /**
     * Returns 0, meaning the parcel carries no file descriptors, which holds because only ints and
     * strings are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the fixed order the Parcel constructor reads them. flags is not used, so
     * every write produces the same layout. Flags go in as ints, 1 for true and 0 for false.
     * Adding a field means adding it at the same position on both sides.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The id comes first, so a parceled station keeps its row id on the other side. This
        // differs from toContentValues, which omits the id.
        parcel.writeInt(this.sourceId);
        parcel.writeInt(this.favourite ? 1 : 0);
        parcel.writeInt(this.recommended ? 1 : 0);
        parcel.writeInt(this.recommendedPosition);
        parcel.writeInt(this.own ? 1 : 0);
        parcel.writeString(this.name);
        parcel.writeString(this.urlLq);
        parcel.writeString(this.urlHq);
        parcel.writeString(this.website);
        parcel.writeString(this.info);
        parcel.writeInt(this.favouriteOrder);
    }

    /**
     * Returns the in-memory rank that compareRecommendedPosition sorts by.
     */
    public int getRecommendedPosition() {
        return this.recommendedPosition;
    }

    /**
     * Must match the id_radio_source column used in the listFavourites where clause and read by
     * queryRadioSources.
     */
    @Override
    public String getIdColumn() {
        return "id_radio_source";
    }
}
