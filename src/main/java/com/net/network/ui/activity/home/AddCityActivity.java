/*
 * Lets the user pick a city from a server-supplied grid, or from a list filtered by typing in the
 * search box, and then closes with RESULT_OK. Picking the city already passed in the "city" extra
 * closes the screen at once. Picking any other city first posts it to the add-city endpoint and
 * closes only when the reply has code 0. allCities is filled by loadHotCities and read by the grid
 * adapter, the search filter and the grid click handler. filteredCities backs the result list and
 * its click handler. The loading, retry and empty states are shown through LoadAndRetryManager,
 * and its retry button calls loadHotCities again.
 */
package com.net.network.ui.activity.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BaseData;
import com.net.network.bean.HotCityData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.SingleLayoutAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.UserUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

public class AddCityActivity extends BaseSwipeBackActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.linear_search)
    LinearLayout linearSearch;
    @BindView(R.id.gridview)
    GridView gridView;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.linear_hot_city)
    LinearLayout linearHotCity;
    @BindView(R.id.linear_root)
    LinearLayout linearRoot;
    /**
     * Wraps linearRoot and switches it between the loading, retry, empty and content views during
     * loadHotCities.
     */
    private LoadAndRetryManager loadRetryManager;
    private SingleLayoutAdapter<HotCityData.DataBean.ArealistBean> hotCityAdapter;
    /**
     * The full city list from the server. It is only cleared and refilled in place, never
     * reassigned. Grid positions index straight into it, and the search filter reads from it.
     */
    private List<HotCityData.DataBean.ArealistBean> allCities=new ArrayList<>();
    private SingleLayoutAdapter<HotCityData.DataBean.ArealistBean> cityResultAdapter;
    /**
     * The cities matching the current search text. The result list adapter and the list click
     * handler both index into it, so it must be rebuilt before the list is notified.
     */
    private List<HotCityData.DataBean.ArealistBean> filteredCities=new ArrayList<>();
    /**
     * Compared against a tapped city's district to decide between closing at once and posting a
     * new city.
     */
    private String currentCity;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_city;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        currentCity = getIntent().getStringExtra("city");
        // The hidden cursor doubles as the "not yet expanded" flag that expandSearch checks.
        etSearch.setCursorVisible(false);
        // The callback hands over the inflated retry view so its retry button can be hooked up to
        // reload.
        loadRetryManager = LoadAndRetryManager.create(linearRoot, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                setRetryListener(retryView);
            }
        });


        //热门城市
        hotCityAdapter = new SingleLayoutAdapter<HotCityData.DataBean.ArealistBean>(this, allCities, R.layout.item_city) {
            @Override
            protected void convert(CommonViewHolder holder, HotCityData.DataBean.ArealistBean data, int position) {
                holder.setText(R.id.text, data.getDistrict());
            }
        };
        gridView.setAdapter(hotCityAdapter);


        //搜索结果城市
        cityResultAdapter = new SingleLayoutAdapter<HotCityData.DataBean.ArealistBean>(this, filteredCities, R.layout.item_select_city) {
            @Override
            protected void convert(CommonViewHolder holder, HotCityData.DataBean.ArealistBean data, int position) {
                holder.setText(R.id.tv_city, data.getDistrict());
            }
        };
        listView.setAdapter(cityResultAdapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the text brings back the hot city grid and hides the result list.
                if (editable.length()==0){
                    linearHotCity.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    filteredCities.clear();
                }else {
                    linearHotCity.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    filteredCities.clear();
                    for (int i = 0; i < allCities.size(); i++) {
                        // Uses a case-sensitive substring match on the district. For example,
                        // "dian" matches "Haidian" but "Dian" does not. Typing only filters
                        // allCities and never asks the server.
                        if (allCities.get(i).getDistrict().contains(editable.toString())) {
                            filteredCities.add(allCities.get(i));
                        }
                    }

                    // Notified once after the whole loop, not once per match.
                    cityResultAdapter.notifyDataSetChanged();
                }
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Choosing the city already passed in needs no request, so the screen just reports
                // success and closes.
                if (currentCity.equals(allCities.get(position).getDistrict())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    selectCity(allCities.get(position));
                }
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position here indexes filteredCities, not allCities, because the list shows
                // only the filtered matches.
                if (currentCity.equals(filteredCities.get(position).getDistrict())) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    selectCity(filteredCities.get(position));
                }
            }
        });

        // Starts the first fetch once all adapters and listeners are in place.
        loadHotCities();
    }

    /**
     * Posts city_id, area (the district) and areaid, with is_location set to "0". On code 0 it
     * closes with RESULT_OK. On a network error, a missing body or any other code it shows a toast
     * and leaves the screen open.
     */
    private void selectCity(HotCityData.DataBean.ArealistBean city) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("city_id", city.getCity_id());
        params.put("area", city.getDistrict());
        params.put("areaid", city.getAreaid());
        params.put("is_location", "0");

        OkHttpManager.post(Api.ACTION_ADD_CITY, params, this, UserUtils.getToken(AddCityActivity.this), new CommCallback<BaseData>(this) {
            @Override
            public void onError(Response<BaseData> response) {
                ToastUtils.show(AddCityActivity.this, getString(R.string.net_error));
            }

            @Override
            public void onSuccess(Response<BaseData> response) {
                super.onSuccess(response);
                BaseData baseData = response.body();
                if (response == null || baseData == null) {
                    ToastUtils.show(AddCityActivity.this, getString(R.string.data_error));
                } else {
                    if (baseData.getCode() == 0) {
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        ToastUtils.show(AddCityActivity.this, getString(R.string.data_error));
                    }
                }
            }
        });
    }


    /**
     * Called each time the manager supplies its retry view. It makes the tv_retry button repeat
     * the city list fetch.
     */
    private void setRetryListener(View retryView) {
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotCities();
            }
        });
    }

    /**
     * Sends no parameters. onStart shows the loading view. An error, a null body or a non-zero
     * code shows the retry view. Code 0 with a null or empty list shows the empty view; otherwise
     * the list replaces allCities.
     */
    private void loadHotCities() {
        ArrayMap<String, String> params = new ArrayMap<>();
        OkHttpManager.post(Api.ACTION_CITY_LIST, params, AddCityActivity.this, UserUtils.getToken(AddCityActivity.this), new CommCallback<HotCityData>(AddCityActivity.this) {

            @Override
            public void onStart(Request<HotCityData, ? extends Request> request) {
                loadRetryManager.showLoading();
            }

            @Override
            public void onError(Response<HotCityData> response) {
                loadRetryManager.showRetry();
            }

            @Override
            public void onSuccess(Response<HotCityData> response) {
                super.onSuccess(response);
                HotCityData data = response.body();
                if (response == null || data == null) {
                    loadRetryManager.showRetry();
                } else {
                    if (data.getCode() == 0) {
                        // Content is shown first, and an empty list then overrides it with the
                        // empty view.
                        loadRetryManager.showContent();
                        if (data.getData().getArealist() == null || data.getData().getArealist().size() <= 0) {
                            loadRetryManager.showEmpty();
                        } else {
                            // Clearing before addAll keeps a retry from doubling the list.
                            allCities.clear();
                            allCities.addAll(data.getData().getArealist());
                            hotCityAdapter.notifyDataSetChanged();
                        }
                    } else {
                        loadRetryManager.showRetry();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this activity, so their callbacks do not run
        // against views of a finished screen.
        OkGo.getInstance().cancelTag(this);
    }

//展开搜索框
    private void expandSearch(View view) {
        if (!etSearch.isCursorVisible()) {
            etSearch.setCursorVisible(true);
            linearSearch.setGravity(Gravity.LEFT);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            etSearch.setLayoutParams(layoutParams);
        }
    }

    @OnClick({R.id.linear_search, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping the container hides the soft keyboard and then falls through to expand.
            // Tapping the field itself only expands.
            case R.id.linear_search:
                CommonUtils.hideSoftInput(this);
                // falls through
            case R.id.et_search:
                expandSearch(view);
                break;
        }
    }

    /**
     * Hides the action bar's own title in favour of the custom title view, and makes the back icon
     * finish the screen.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("添加城市");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
