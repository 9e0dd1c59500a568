/*
 * Stand-in for the AMap search SDK's PoiSearch. The real search asks AMap's servers; this one
 * searches the places of the amap.pois data (see com.amap.api.services.core.LocalPlaces) and
 * delivers the page asked for to the listener on the main thread, later, with code 1000.
 *
 * A place matches when the keyword (if any) is in its name, address or type; when one of the
 * '|'-separated types (if any) is in its type (a place without a type matches any); when it lies
 * within the search bound (if one is set); and, with setCityLimit(true) and a city given, when its
 * city is that city (a place without a city matches). With a bound the matches come nearest first
 * and carry their distance; otherwise they keep the order of the data. Pages count from 0.
 */
package com.amap.api.services.poisearch;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String query;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;
        private boolean distanceSort = true;

        public Query(String query, String category) {
            this(query, category, null);
        }

        public Query(String query, String category, String city) {
            this.query = query;
            this.category = category;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }

        public void setDistanceSort(boolean distanceSort) {
            this.distanceSort = distanceSort;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radiusInMeters;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radiusInMeters = radiusInMeters;
        }
    }

    private final Context context;
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        LocalPlaces.post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(q, b);
                if (l != null) {
                    l.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    static PoiResult search(Query q, SearchBound b) {
        String keyword = q.query == null ? "" : q.query.trim();
        List<String> types = new ArrayList<>();
        if (q.category != null) {
            for (String type : q.category.split("\\|")) {
                if (!type.trim().isEmpty()) {
                    types.add(type.trim());
                }
            }
        }
        String city = q.city == null ? "" : q.city.trim();
        final List<PoiItem> matches = new ArrayList<>();
        for (LocalPlaces.Place place : LocalPlaces.all()) {
            if (!keyword.isEmpty() && !place.name.contains(keyword) && !place.address.contains(keyword)
                    && !place.type.contains(keyword)) {
                continue;
            }
            if (!types.isEmpty() && !place.type.isEmpty() && !anyIn(types, place.type)) {
                continue;
            }
            if (q.cityLimit && !city.isEmpty() && !place.city.isEmpty()
                    && !place.city.startsWith(city) && !city.startsWith(place.city)) {
                continue;
            }
            double distance = -1;
            if (b != null && b.center != null) {
                distance = LocalPlaces.distance(b.center.getLatitude(), b.center.getLongitude(), place.lat, place.lng);
                if (distance > b.radiusInMeters) {
                    continue;
                }
            }
            PoiItem item = new PoiItem(place.id, new LatLonPoint(place.lat, place.lng), place.name, place.address);
            item.setDistance(distance < 0 ? -1 : (int) Math.round(distance));
            matches.add(item);
        }
        if (b != null && b.center != null && q.distanceSort) {
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem c) {
                    return Integer.compare(a.getDistance(), c.getDistance());
                }
            });
        }
        int size = Math.max(1, q.pageSize);
        int from = Math.max(0, q.pageNum) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < matches.size() && i < from + size; i++) {
            page.add(matches.get(i));
        }
        return new PoiResult(page);
    }

    private static boolean anyIn(List<String> types, String placeType) {
        for (String type : types) {
            if (placeType.contains(type)) {
                return true;
            }
        }
        return false;
    }
}
