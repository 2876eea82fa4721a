/*
 * Shows one branch's detail rows, each with a title, its date and a value, for one type code and
 * one date. The type code, date, id and labels come from the launching intent. loadData posts the
 * date, id and type to the server and refills dataList, which the RecyclerView adapter draws.
 * Picking a new type or date in a dialog updates buildType or date and reloads in mode 1. Mode 0,
 * used for the first load and for retries, drives the loading/retry/content overlay, while mode 1
 * reports failures with a toast. The activity is passed to each request, and onDestroy cancels
 * OkGo requests tagged with it.
 */
package com.net.network.ui.activity.energy;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.BuildDetailData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.recycler.CommonRecyclerAdapter;
import com.net.network.ui.adapter.recycler.base.RecyclerViewHolder;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.ui.dialog.DatePickerDialog;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.util.ArrayList;
import java.util.List;

public class BranchBuildActivity extends BaseSwipeBackActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_time)
    TextView tvTime;

    /**
     * Rows the adapter is built on; loadData clears and refills this same list in place and then
     * notifies the adapter, so the field is never reassigned.
     */
    private List<BuildDetailData.DataBean.ListBean> dataList = new ArrayList<>();
    private CommonRecyclerAdapter<BuildDetailData.DataBean.ListBean> adapter;  // 列表适配器
    private LoadAndRetryManager loadRetryHelper;    // 加载重试帮助类
    /**
     * Code sent as the request's "type" parameter; it starts from the intent and is then set from
     * the dialog position.
     */
    private String buildType;    // 类型标识
    private String date;    // 时间
    /**
     * Dialog order of the types. The codes are in a different order (K线 maps to "4", not "2"), so
     * showOptionDialog translates positions.
     */
    private String[] typeNames = {"热耗", "K线", "水耗", "电耗"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_branch_build;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        initToolbar();

        // The overlay hands its retry view to onRetryClick, which wires the retry button to reload
        // in mode 0.
        loadRetryHelper = LoadAndRetryManager.create(recyclerView, new OnRetryListener() {
            @Override
            public void setRetryEvent(View v) {
                onRetryClick(v);
            }
        });

        // date is kept in a field because loadData reads it, and the date picker overwrites it
        // before reloading.
        buildType = getIntent().getStringExtra("type");
        date = getIntent().getStringExtra("date");
        tvType.setText(getIntent().getStringExtra("type_name"));
        tvTime.setText(date);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter = new CommonRecyclerAdapter<BuildDetailData.DataBean.ListBean>(this, R.layout.item_branch_build, dataList) {

            @Override
            protected void convert(RecyclerViewHolder holder, BuildDetailData.DataBean.ListBean item, int position) {
                // Alternating shading: even positions (0, 2, …) get color_f6f6f6, odd positions
                // get white.
                if (position % 2 == 0) {
                    holder.getView(R.id.rootview).setBackgroundColor(getResources().getColor(R.color.color_f6f6f6));
                } else {
                    holder.getView(R.id.rootview).setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Title and its date on two lines, for example "A" and "B" give "A\n(B)".
                holder.setText(R.id.tv_title, item.getTitle() + "\n(" + item.getTitle_date() + ")");
                holder.setText(R.id.tv_content, item.getValue());
            }

        });

        // First load uses mode 0 so the whole list area shows the loading overlay and, on failure,
        // the retry view.
        loadData(0);

    }

    /**
     * 重试事件
     */
    private void onRetryClick(View retryView) {
        // Replaces the retry button's listener each time the overlay passes the view, so a tap
        // triggers one full reload in mode 0.
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(0);
            }
        });
    }

    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData(final int mode) {
        // The id is read from the intent on every call, while date and buildType reflect the
        // latest dialog choices.
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("date", date);
        map.put("id", getIntent().getStringExtra("id"));
        map.put("type", buildType);
        OkHttpManager.post(Api.ACTION_BUILD,
                map,
                this,
                UserUtils.getToken(this),
                new CommCallback<BuildDetailData>(this) {
                    @Override
                    public void onStart(Request<BuildDetailData, ? extends Request> request) {
                        // Mode 0 shows the list-wide loading view; other modes fall back to the
                        // callback's default start behaviour.
                        if (mode == 0) {
                            loadRetryHelper.showLoading();
                        } else {
                            super.onStart(request);
                        }
                    }

                    @Override
                    public void onSuccess(Response<BuildDetailData> response) {
                        super.onSuccess(response);
                        BuildDetailData data = response.body();
                        // A missing body counts as failure, as does a non-zero code below: the
                        // retry view in mode 0, a data_error toast otherwise.
                        if (response == null || data == null) {
                            if (mode == 0) {
                                loadRetryHelper.showRetry();
                            } else {
                                ToastUtils.show(BranchBuildActivity.this, getString(R.string.data_error));
                            }
                            return;
                        }
                        // Code 0 is the only success case.
                        if (data.getCode() == 0) {
                            if (mode == 0) {
                                // In mode 1 the overlay is left as it is, so a reload after a
                                // failed first load does not hide the retry view.
                                loadRetryHelper.showContent();
                            }
                            List<BuildDetailData.DataBean.ListBean> list = data.getData().getList();
                            // An empty or null list clears the rows, and no empty state is
                            // displayed.
                            dataList.clear();
                            if (list != null && list.size() > 0) {
                                dataList.addAll(list);
                            }
                            // One full refresh after the clear and addAll, so the even/odd shading
                            // is redrawn for every row.
                            adapter.notifyDataSetChanged();
                        } else {
                            if (mode == 0) {
                                loadRetryHelper.showRetry();
                            } else {
                                ToastUtils.show(BranchBuildActivity.this, getString(R.string.data_error));
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BuildDetailData> response) {
                        // Network or parse errors follow the same per-mode handling as a bad
                        // response.
                        if (mode == 0) {
                            loadRetryHelper.showRetry();
                        } else {
                            ToastUtils.show(BranchBuildActivity.this, getString(R.string.data_error));
                        }
                    }
                });
    }

    /**
     * Both labels open a chooser; the generated binding routes their clicks here.
     */
    @OnClick({R.id.tv_type, R.id.tv_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_type:
                showOptionDialog(tvType, typeNames);
                break;
            case R.id.tv_time:
                showDatePicker();
                break;
        }
    }

    // 选择时间
    private void showDatePicker() {
        DatePickerDialog datePickerDialog = new DatePickerDialog(this);
        datePickerDialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSet(int year, int monthOfYear, int dayOfMonth) {
                // Builds yyyy-MM-dd from the values the dialog passes, zero-padding single digits:
                // (2021, 3, 5) gives "2021-03-05", and (2021, 11, 20) gives "2021-11-20".
                String time = year + "-" + (monthOfYear < 10 ? "0" + monthOfYear : String.valueOf(monthOfYear)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : String.valueOf(dayOfMonth));
                tvTime.setText(time);
                // The field must be set before loadData, which reads date rather than the label.
                date = time;
                // Mode 1 keeps the current rows on screen while loading and toasts on failure.
                loadData(1);
            }
        });
        datePickerDialog.show();
    }

    /**
     * 选项对话框
     */
    private void showOptionDialog(final TextView tvOption, String[] options) {
        SingleSelectDialog dialog = new SingleSelectDialog(this);
        dialog.setItems(options);
        dialog.setVisibleCount(3);
        dialog.setWrapEnabled(true);
        dialog.setOnSelectedListener(new SingleSelectDialog.OnSelectedListener() {
            @Override
            public void onSelected(String selected, int position) {
                tvOption.setText(selected);
                // Translates the dialog position into the server's type code: 0→"1", 1→"4", 2→"2",
                // 3→"3". Any other position keeps the old code but still reloads.
                switch (position) {
                    case 0:
                        buildType = "1";
                        break;
                    case 1:
                        buildType = "4";
                        break;
                    case 2:
                        buildType = "2";
                        break;
                    case 3:
                        buildType = "3";
                        break;
                }
                loadData(1);
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity, so callbacks do not run against a destroyed
        // screen.
        OkGo.getInstance().cancelTag(this);
    }

}
