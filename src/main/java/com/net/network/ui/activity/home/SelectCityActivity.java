/*
 * Shows the user's cities so one can be chosen. The first row is the city passed in under "city",
 * the middle rows come from the server's saved list, and the last row is an add-city entry.
 * Picking the first or a middle row returns its name as the "city" extra with RESULT_OK. The last
 * row opens AddCityActivity, and the list is reloaded when that returns anything but
 * RESULT_CANCELED. The title-bar button flips an edit mode in which tapping a middle row asks the
 * server to delete it. loadCities rebuilds the shared cities list and drives the loading, content
 * and retry states of the LoadAndRetryManager around the RecyclerView.
 */
package com.net.network.ui.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BaseData;
import com.net.network.bean.SelectCityListData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.recycler.base.RecyclerViewHolder;
import com.net.network.ui.adapter.recycler.CommonRecyclerAdapter;
import com.net.network.ui.adapter.recycler.ItemEvents;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.UserUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseSwipeBackActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Switches the RecyclerView area between loading, retry and content views; its retry view gets
     * a click handler that calls loadCities again.
     */
    private LoadAndRetryManager loadService;

    private CommonRecyclerAdapter<SelectCityListData.DataBean.ListBean> cityAdapter;

    /**
     * When true, middle rows show a delete icon, and a tap on one deletes it instead of selecting
     * it.
     */
    private boolean editMode = false;

    /**
     * Backing list of the adapter: index 0 is the located city, the last index is the add-city
     * row, and everything between comes from the server. With two server cities the size is 4, and
     * positions 1 and 2 are the deletable ones.
     */
    private List<SelectCityListData.DataBean.ListBean> cities = new ArrayList<>();

    /**
     * Name of the located city from the launching intent; shown in row 0, returned when that row
     * is tapped, and forwarded to AddCityActivity.
     */
    private String city;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        loadService = LoadAndRetryManager.create(recyclerview, new OnRetryListener() {
            @Override
            public void setRetryEvent(View view) {
                bindRetryListener(view);
            }
        });

        city = getIntent().getStringExtra("city");

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.setAdapter(cityAdapter = new CommonRecyclerAdapter<SelectCityListData.DataBean.ListBean>(this, R.layout.item_select_city, cities) {
            @Override
            protected void convert(RecyclerViewHolder holder, SelectCityListData.DataBean.ListBean area, int position) {
                holder.setText(R.id.tv_city, area.getArea());
                // Color, divider and icons are reset on every row before the special cases below,
                // since a recycled holder may still carry the look of a row at another position.
                holder.setTextColor(R.id.tv_city, getResources().getColor(R.color.color_323232));
                holder.setVisible(R.id.divider, true);
                // 防止由于View复用导致的Bug
                ((TextView) holder.getView(R.id.tv_city)).setCompoundDrawables(null, null, null, null);

                if (position == cities.size() - 1) {// 添加城市的item
                    holder.setTextColor(R.id.tv_city, getResources().getColor(R.color.color_5CA4FF));
                    CommonUtils.setTextDrawable(SelectCityActivity.this, holder.getView(R.id.tv_city), R.drawable.icon_add_city, false);
                    holder.setVisible(R.id.divider, false);
                }
                if (position == 0) { // 定位的item
                    CommonUtils.setTextDrawable(SelectCityActivity.this, holder.getView(R.id.tv_city), R.drawable.icon_location_city, true);
                }
                // Row 0 and the last row never get a delete icon, so only server cities are
                // offered for removal.
                if (editMode && position > 0 && position < cities.size() - 1) {
                    CommonUtils.setTextDrawable(SelectCityActivity.this, holder.getView(R.id.tv_city), R.drawable.icon_delete_city, false);
                }
            }
        });

        cityAdapter.setOnItemClickListener(new ItemEvents.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Positions follow the layout of cities: an index between the two ends is a server
                // city, the last index is add-city, and the remaining case, index 0, is the
                // located city.
                if (position > 0 && position < cities.size() - 1) {// 历史城市的条目
                    if (editMode) {// 删除城市
                        deleteCity(position);
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("city", cities.get(position).getArea());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                } else if (position == cities.size() - 1) { // 添加城市的条目
                    Intent intent = new Intent(SelectCityActivity.this, AddCityActivity.class);
                    intent.putExtra("city", city);
                    // Request code 100 is the one onActivityResult checks to reload the list.
                    startActivityForResult(intent, 100);
                } else {// 自动定位到的城市的条目
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        loadCities();
    }

    private void deleteCity(final int position) {
        // The bean itself is captured so the reply can look the row up again, instead of relying
        // on the position the tap had.
        final SelectCityListData.DataBean.ListBean deleted = cities.get(position);
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", deleted.getId());
        OkHttpManager.post(Api.ACTION_DELETE_CITY_LIST, params, this, UserUtils.getToken(this), new CommCallback<BaseData>(this) {
            @Override
            public void onSuccess(Response<BaseData> response) {
                super.onSuccess(response);
                BaseData data = response.body();
                if (response == null || data == null) {
                    ToastUtils.show(SelectCityActivity.this, getString(R.string.data_error));
                    return;
                }
                if (data.getCode() == 0) {
                    // The row is removed locally only after the server answers with code 0, where it
                    // stands now.
                    int at = cities.indexOf(deleted);
                    if (at >= 0) {
                        cities.remove(at);
                        cityAdapter.notifyItemRemoved(at);
                    }
                } else {
                    ToastUtils.show(SelectCityActivity.this, getString(R.string.data_error));
                }
            }

            @Override
            public void onError(Response<BaseData> response) {
                ToastUtils.show(SelectCityActivity.this, getString(R.string.net_error));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than a cancel for request 100 reloads the list, so a city added in
        // AddCityActivity shows up.
        if (resultCode == Activity.RESULT_CANCELED) return;
        switch (requestCode) {
            case 100: // 添加城市
                loadCities();
                break;
        }
    }

    /*
   * 绑定重新加载的监听事件
   * */
    private void bindRetryListener(View view) {
        // The retry view must contain a tv_retry view. Tapping it reruns loadCities, which shows
        // the loading state again in onStart.
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCities();
            }
        });
    }

    private void loadCities() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // No parameters are sent besides the token passed to OkHttpManager.
        OkHttpManager.post(Api.ACTION_SELECT_CITY_LIST, params, this, UserUtils.getToken(this), new CommCallback<SelectCityListData>(this) {
            @Override
            public void onStart(Request<SelectCityListData, ? extends Request> request) {
                loadService.showLoading();
            }

            @Override
            public void onSuccess(Response<SelectCityListData> response) {
                super.onSuccess(response);
                SelectCityListData data = response.body();
                if (response == null || data == null) {
                    loadService.showRetry();
                    return;
                }
                if (data.getCode() == 0) {
                    loadService.showContent();
                    // The list is rebuilt from scratch on each success, so repeated loads do not
                    // duplicate rows. The located city always goes first and the add-city row
                    // last, whatever the server returns.
                    cities.clear();
                    SelectCityListData.DataBean.ListBean location = new SelectCityListData.DataBean.ListBean();
                    location.setArea(city);
                    cities.add(location);

                    // A null or empty server list still yields two rows: location and add-city.
                    if (data.getData().getList() != null && data.getData().getList().size() > 0) {
                        cities.addAll(data.getData().getList());
                    }
                    SelectCityListData.DataBean.ListBean addCity = new SelectCityListData.DataBean.ListBean();
                    addCity.setArea("添加城市");
                    cities.add(addCity);
                    cityAdapter.notifyDataSetChanged();
                } else {
                    loadService.showRetry();
                }
            }

            @Override
            public void onError(Response<SelectCityListData> response) {
                loadService.showRetry();
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("选择城市");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("编辑");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editMode = !editMode;

                tvTitleRight.setText(editMode ? "完成" : "编辑");
                // A redraw is needed only when there is at least one server city, since only those
                // rows change look in edit mode.
                if (cities.size() > 2)
                    cityAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests OkGo holds under this activity as tag, the same object handed to
        // OkHttpManager.post.
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_city;
    }

}
