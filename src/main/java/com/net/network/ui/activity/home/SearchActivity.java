/*
 * Lets the user pick a place by keyword, returning its coordinates to the caller. Each text change
 * either runs an AMap POI search in the city passed in as "city_code", or, when the box is empty,
 * shows the saved history. Tapping a row returns that place's coordinates as the "latlng" extra
 * with RESULT_OK. The history is a list of at most three PoiItem objects, stored as JSON under
 * "sp_key_history" through SpUtils. loadHistory reads it into the history field, and the click
 * handler updates it and writes it back. One LocationAdapter serves both sources, with distance
 * display switched on only for search results.
 */
package com.net.network.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.network.R;
import com.net.network.ui.adapter.LocationAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.GsonUtils;
import com.net.network.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索
 */
public class SearchActivity extends BaseSwipeBackActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.list)
    ListView list;

    private LocationAdapter locationAdapter;

    private String cityCode;

    /**
     * In-memory copy of the saved history, newest first, reloaded from storage each time
     * loadHistory runs; the click handler edits this list and then saves it whole.
     */
    private List<PoiItem> history = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        cityCode = getIntent().getStringExtra("city_code");
        LatLng latLng = getIntent().getParcelableExtra("latlng");
        // The adapter has to exist before loadHistory runs, because loadHistory hands it the
        // stored items.
        locationAdapter = new LocationAdapter(this, latLng);
        // 设置适配器
        list.setAdapter(locationAdapter);
        loadHistory();
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change that leaves text starts a new search, and clearing the box goes
                // back to the history.
                if (s.length() > 0) {
                    locationAdapter.setShowDistance(true);
                    searchPoi(s.toString());
                } else {
                    locationAdapter.setShowDistance(false);
                    loadHistory();
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History is updated only when the tapped row came from a search, that is, when
                // the box holds non-blank text.
                String search = etSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(search)) {
                    // Keeps the list at three entries and free of repeats. With [A,B,C], picking D
                    // drops C and gives [D,A,B]; picking B removes it first and gives [B,A,C].
                    if (!history.contains(locationAdapter.findPoiItem(position))) {
                        if (history.size() >= 3)
                            history.remove(history.size() - 1);
                    } else {
                        history.remove(locationAdapter.findPoiItem(position));
                    }
                    history.add(0, locationAdapter.findPoiItem(position));
                    SpUtils.put(SearchActivity.this, "sp_key_history", GsonUtils.toJson(history));
                }
                PoiItem item = locationAdapter.getPoiItem(position);
                Intent intent = new Intent();
                intent.putExtra("latlng", new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    private void loadHistory() {
        // An empty default means nothing has been saved yet; then history stays empty and the
        // adapter is not touched.
        String json = (String) SpUtils.get(this, "sp_key_history", "");
        history.clear();
        if (!TextUtils.isEmpty(json)) {
            List<PoiItem> items = new Gson().fromJson(json, new TypeToken<List<PoiItem>>() {
            }.getType());
            history.addAll(items);
            locationAdapter.replacePoiItems(items);
        }
    }

    private void searchPoi(final String keyword) {
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);
        // Only the first page is fetched, up to 15 results.
        query.setPageSize(15);
        query.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(SearchActivity.this, query);
        poiSearch.searchPOIAsyn();
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int rCode) {
                // A null result or null POI list keeps whatever the list already shows, and so
                // does a reply for a keyword that is no longer typed.
                if (result == null || !keyword.equals(etSearch.getText().toString())) return;
                ArrayList<PoiItem> pois = result.getPois();
                if (pois != null) {
                    locationAdapter.replacePoiItems(pois);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
    }


    @OnClick({R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

}
