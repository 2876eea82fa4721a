// Stand-in for the AMap search SDK's PoiSearch: filters the place file (system property amap.places,
// default stubs/amap/places.json) by keyword in title or snippet and by city code, one page of it,
// and answers on the main looper.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

public class PoiSearch {
    /** The SDK's success code and its code for a failure on the client side. */
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_CLIENT_ERROR = 1900;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String cityCode;
        private int pageSize = 20;
        private int pageNum;

        /** The place file has no categories, so the type is not used. */
        public Query(String keyword, String type, String cityCode) {
            this.keyword = keyword;
            this.cityCode = cityCode;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    private static class Place {
        String poiId;
        String title;
        String snippet;
        double latitude;
        double longitude;
        String cityCode;
    }

    private final Query query;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The file is read and filtered on the main thread as well, once this call returns. The
        // AMap SDK runs the search on a worker thread and uses the main thread only to report the
        // result.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                PoiResult result;
                try {
                    result = search();
                } catch (IOException | RuntimeException e) {
                    listener.onPoiSearched(null, CODE_CLIENT_ERROR);
                    return;
                }
                listener.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private PoiResult search() throws IOException {
        Place[] places;
        try (Reader reader = new InputStreamReader(new FileInputStream(System.getProperty("amap.places", "stubs/amap/places.json")), "UTF-8")) {
            places = new Gson().fromJson(reader, Place[].class);
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int index = 0;
        int first = query.pageNum * query.pageSize;
        for (Place p : places) {
            boolean inCity = query.cityCode == null || query.cityCode.isEmpty() || query.cityCode.equals(p.cityCode);
            boolean matches = p.title.contains(query.keyword) || (p.snippet != null && p.snippet.contains(query.keyword));
            if (inCity && matches && index++ >= first && page.size() < query.pageSize) {
                PoiItem item = new PoiItem(p.poiId, new LatLonPoint(p.latitude, p.longitude), p.title, p.snippet);
                item.setCityCode(p.cityCode);
                page.add(item);
            }
        }
        return new PoiResult(page);
    }
}
