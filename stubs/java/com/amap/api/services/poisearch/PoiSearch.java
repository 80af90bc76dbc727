/*
 * Local stand-in for the AMap search SDK's POI search. The SDK asks AMap's search server, which
 * can't be had here; this one searches a small data file shipped with it instead: the class-path
 * resource amap_poi.json (stubs/resources/amap_poi.json), a JSON array of POIs, each
 *   {"id", "title", "snippet" (address), "tel", "type" (categories, ';'-separated),
 *    "lat", "lng", "city", "cityCode", "adCode"}.
 * A query matches a POI when:
 *   - keyword: empty, or one of its '|'-separated terms is in the title, type or address;
 *   - category: empty, or one of its '|'-separated terms is in the type;
 *   - city: empty, or equal to the POI's city code or area code, or a prefix of its city name
 *     ("北京" and "北京市" both match 北京市);
 *   - bound (if set): within the radius, in metres, of the bound's centre (great-circle).
 * With a bound the matches are sorted by distance (set on each PoiItem), else kept in file order.
 * Pages are pageSize long (default 20) and counted from 0, as the callers do. searchPOIAsyn()
 * posts the result to the main looper, where the SDK delivers it too; the result code is 1000
 * (success), or 1903 with an empty result when the data file cannot be read.
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    /** The shipped data file, a class-path resource. */
    static final String DATA_RESOURCE = "amap_poi.json";
    static final int CODE_SUCCESS = 1000;
    static final int CODE_DATA_UNAVAILABLE = 1903;
    private static final double EARTH_RADIUS_METRES = 6371000.0;

    private static List<Record> records;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /** Receives the results of searchPOIAsyn, on the main thread. */
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: keyword(s), category(s) and city, and which page of how many rows. */
    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 0;

        public Query(String query, String category, String city) {
            this.query = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize <= 0 ? 20 : pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }
    }

    /** A circle: the centre and the radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    /** The context is not needed here: the data file is a class-path resource. */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches now and posts the page to the listener on the main looper. */
    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        PoiResult result;
        int code;
        try {
            result = search(q, b);
            code = CODE_SUCCESS;
        } catch (IOException e) {
            result = new PoiResult(new ArrayList<PoiItem>());
            code = CODE_DATA_UNAVAILABLE;
        }
        final PoiResult page = result;
        final int rCode = code;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(page, rCode);
                }
            }
        });
    }

    private static PoiResult search(Query q, SearchBound b) throws IOException {
        List<PoiItem> matches = new ArrayList<PoiItem>();
        for (Record r : loadRecords()) {
            if (!matchesAny(q.query, r.title, r.type, r.snippet)
                    || !matchesAny(q.category, r.type)
                    || !matchesCity(q.city, r)) {
                continue;
            }
            PoiItem item = r.toItem();
            if (b != null && b.center != null) {
                double metres = distance(b.center.getLatitude(), b.center.getLongitude(), r.lat, r.lng);
                if (metres > b.radiusInMeters) {
                    continue;
                }
                item.setDistance((int) Math.round(metres));
            }
            matches.add(item);
        }
        if (b != null && b.center != null) {
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem x, PoiItem y) {
                    return x.getDistance() - y.getDistance();
                }
            });
        }
        int from = Math.min(matches.size(), q.pageNum * q.pageSize);
        int to = Math.min(matches.size(), from + q.pageSize);
        return new PoiResult(new ArrayList<PoiItem>(matches.subList(from, to)));
    }

    /** True when terms is empty or one of its '|'-separated terms is in one of the fields. */
    private static boolean matchesAny(String terms, String... fields) {
        if (terms.trim().isEmpty()) {
            return true;
        }
        for (String term : terms.split("\\|")) {
            String t = term.trim().toLowerCase(Locale.ROOT);
            if (t.isEmpty()) {
                continue;
            }
            for (String field : fields) {
                if (field.toLowerCase(Locale.ROOT).contains(t)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesCity(String city, Record r) {
        String c = city.trim();
        return c.isEmpty() || c.equals(r.cityCode) || c.equals(r.adCode) || r.city.startsWith(c);
    }

    /** Great-circle distance in metres (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static synchronized List<Record> loadRecords() throws IOException {
        if (records != null) {
            return records;
        }
        ClassLoader loader = PoiSearch.class.getClassLoader();
        InputStream in = loader == null ? null : loader.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new IOException("missing class-path resource " + DATA_RESOURCE);
        }
        String text;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            text = new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
        List<Record> list = new ArrayList<Record>();
        try {
            JSONArray array = new JSONArray(text);
            for (int i = 0; i < array.length(); i++) {
                list.add(new Record(array.getJSONObject(i)));
            }
        } catch (Exception e) {
            throw new IOException("bad " + DATA_RESOURCE + ": " + e.getMessage(), e);
        }
        records = Collections.unmodifiableList(list);
        return records;
    }

    /** One POI of the data file. */
    private static final class Record {
        final String id;
        final String title;
        final String snippet;
        final String tel;
        final String type;
        final double lat;
        final double lng;
        final String city;
        final String cityCode;
        final String adCode;

        Record(JSONObject o) throws Exception {
            id = o.getString("id");
            title = o.getString("title");
            snippet = o.optString("snippet", "");
            tel = o.optString("tel", "");
            type = o.optString("type", "");
            lat = o.getDouble("lat");
            lng = o.getDouble("lng");
            city = o.optString("city", "");
            cityCode = o.optString("cityCode", "");
            adCode = o.optString("adCode", "");
        }

        PoiItem toItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(lat, lng), title, snippet);
            item.setTel(tel);
            item.setCityName(city);
            return item;
        }
    }
}
