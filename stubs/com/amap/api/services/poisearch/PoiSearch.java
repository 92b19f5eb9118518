// Stand-in for the AMap search SDK (not served): keyword search over a small shipped place list.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Searches the places in the classpath resource amap_places.json (around Beijing) for those whose
 * title or address contains the keyword, whatever the query's city. A blank keyword finds nothing.
 * The requested page is posted to the listener on the main looper with code 0.
 */
public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {

        private final String keyword;
        /**
         * Kept but never used to filter, unlike the AMap SDK, where the type narrows results to
         * place categories.
         */
        private final String type;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }

    private static final String PLACES_RESOURCE = "/amap_places.json";

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search, including reading and parsing the resource, runs on the calling thread
        // before this returns, unlike the AMap SDK, which queries its server in the background;
        // only the listener call is posted.
        final PoiResult result = new PoiResult(query, search(query));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 0);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        List<PoiItem> matches = new ArrayList<PoiItem>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PoiItem place : loadPlaces()) {
                if (place.getTitle().contains(keyword) || place.getSnippet().contains(keyword)) {
                    matches.add(place);
                }
            }
        }
        int from = Math.min(query.pageNum * query.pageSize, matches.size());
        int to = Math.min(from + query.pageSize, matches.size());
        return new ArrayList<PoiItem>(matches.subList(from, to));
    }

    private static List<PoiItem> loadPlaces() {
        InputStream in = PoiSearch.class.getResourceAsStream(PLACES_RESOURCE);
        if (in == null) {
            throw new IllegalStateException(PLACES_RESOURCE + " is not on the classpath");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(bytes.toString("UTF-8"));
            List<PoiItem> places = new ArrayList<PoiItem>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject place = array.getJSONObject(i);
                places.add(new PoiItem(String.valueOf(i),
                        new LatLonPoint(place.getDouble("lat"), place.getDouble("lng")),
                        place.getString("title"), place.getString("snippet")));
            }
            return places;
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read " + PLACES_RESOURCE, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
