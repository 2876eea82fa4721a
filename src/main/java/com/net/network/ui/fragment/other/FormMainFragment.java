/*
 * Builds the report query form for one branch, taken by index from the data passed to newInstance.
 * initViews fills the default date range and the first grouping and heat station from that data.
 * loadTarget then fetches the branch's report types, fields and calculations and fills two
 * multi-choice grids. Grouping, station, report type and dates change through pickers that only
 * update fields, and tv_search packs everything into extras for the details page. The report-type
 * and search cases in onClick read target, which exists only after loadTarget has succeeded.
 */
package com.net.network.ui.fragment.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.FormData;
import com.net.network.bean.FormTargetData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.form.FormDetailsActivity;
import com.net.network.ui.base.BaseFragment;
import com.net.network.ui.dialog.DatePickerDialog;
import com.net.network.ui.dialog.SingleSelectDialog;
import com.net.network.utils.CommonUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 报表查询
 */
public class FormMainFragment extends BaseFragment {

    /**
     * Not assigned in this class's code. initViews and the click handlers use these views, so they
     * must be set before initViews runs.
     */
    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvFormType;
    TextView tvGroup;
    TextView tvHeatGroup;
    LinearLayout linearRoot;
    GridView gv;
    GridView gvAvg;
    ScrollView scrollView;

    /**
     * Current selections: grouping belongs to branch and heatId to grouping, while reportType and
     * target come from the server.
     */
    private FormData.DataBean.ListBean branch;
    private FormData.DataBean.ListBean.GroupingBean grouping;
    private String heatId, reportType;
    private FormTargetData.DataBean target;
    private LoadAndRetryManager loadingManager;

    /**
     * Both the full data and the index go into the arguments, so the fragment can be rebuilt from
     * them when it is recreated.
     */
    public static FormMainFragment newInstance(int index, FormData.DataBean data) {
        FormMainFragment fragment = new FormMainFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("data", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_form_main;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // 本页的分公司按序号从整份数据中取
        branch = ((FormData.DataBean) getArguments().getSerializable("data")).getList().get(getArguments().getInt("index"));
        // 默认昨天往前 7 天
        Calendar calendar = Calendar.getInstance();
        // Example: if today is the 10th, the end date is the 9th and the start is the 2nd.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        tvEndTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        tvStartTime.setText(CommonUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        // Grouping and station come from the arguments and need no request, so they show before
        // the targets load.
        selectGrouping(0);
        loadingManager = LoadAndRetryManager.create(this, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry repeats only the targets request.
                        loadTarget();
                    }
                });
            }
        });
        loadTarget();
    }

    /** 选分组时换热站回到该分组的第一个 */
    private void selectGrouping(int index) {
        // Changing grouping always resets the station to index 0, since the old heatId may not
        // belong to the new grouping.
        grouping = branch.getGrouping().get(index);
        tvGroup.setText(grouping.getName());
        selectHeat(0);
    }

    private void selectHeat(int index) {
        heatId = grouping.getHeat().get(index).getId();
        tvHeatGroup.setText(grouping.getHeat().get(index).getName());
    }

    private void loadTarget() {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("branch_id", branch.getId());
        OkHttpManager.post(Api.ACTION_FORM_CAL, params, this, UserUtils.getToken(getActivity()), new CommCallback<FormTargetData>(getActivity()) {
            @Override
            public void onStart(Request<FormTargetData, ? extends Request> request) {
                loadingManager.showLoading();
            }

            @Override
            public void onSuccess(Response<FormTargetData> response) {
                super.onSuccess(response);
                FormTargetData body = response.body();
                if (body != null && body.getCode() == 0) {
                    loadingManager.showContent();
                    target = body.getData();
                    // The first report type becomes the default and stays in tvFormType until
                    // another is picked.
                    reportType = target.getReport_type().get(0).getId();
                    tvFormType.setText(target.getReport_type().get(0).getName());
                    // gv holds the field entries and gvAvg the calculation entries; checkedIds
                    // later reads them by the same positions.
                    fillGrid(gv, target.getField());
                    fillGrid(gvAvg, target.getCalculation());
                } else {
                    loadingManager.showRetry();
                }
            }

            @Override
            public void onError(Response<FormTargetData> response) {
                loadingManager.showRetry();
            }
        });
    }

    /** 每项一个可勾选的格子，默认勾第一项；在 ScrollView 里按行数撑开高度 */
    private void fillGrid(GridView grid, List<FormTargetData.ItemBean> items) {
        // The adapter shows only names; ids are taken from items by position when searching.
        grid.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_form_check, names(items)));
        grid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        // The first item is checked by default, so at least one id is sent unless the user
        // unchecks it.
        grid.setItemChecked(0, true);
        // Three items per row, rounded up: 7 items give (7 + 2) / 3 = 3 rows, so the grid is 3 ×
        // 40dp high.
        grid.getLayoutParams().height = (items.size() + 2) / 3 * CommonUtils.dp2px(getActivity(), 40);
        grid.requestLayout();
    }

    private static String[] names(List<FormTargetData.ItemBean> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = items.get(i).getName();
        return names;
    }

    /** 勾选项的 id，逗号分隔 */
    private static String checkedIds(GridView grid, List<FormTargetData.ItemBean> items) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < items.size(); i++)
            if (grid.isItemChecked(i)) ids.append(ids.length() > 0 ? "," : "").append(items.get(i).getId());
        return ids.toString();
    }

    /**
     * Uses SingleSelectDialog defaults: three visible rows, no wrapping.
     */
    private void showSelect(String[] items, SingleSelectDialog.OnSelectedListener listener) {
        SingleSelectDialog dialog = new SingleSelectDialog(getActivity());
        dialog.setItems(items);
        dialog.setOnSelectedListener(listener);
        dialog.show();
    }

    private void showDatePicker(final TextView view) {
        DatePickerDialog dialog = new DatePickerDialog(getActivity());
        dialog.setDatePickerListener(new DatePickerDialog.DatePickerListener() {
            @Override
            public void onDateSet(int year, int month, int dayOfMonth) {
                // The wrapper's month is already one-based, so the format only zero-pads; month 3
                // and day 5 become -03-05.
                String date = String.format(Locale.CHINA, "%d-%02d-%02d", year, month, dayOfMonth);
                // 同历史数据页：开始时间不得晚于结束时间，否则提示并保留原日期
                boolean start = view == tvStartTime;
                try {
                    long picked = CommonUtils.parseDate(date, "yyyy-MM-dd");
                    long other = CommonUtils.parseDate((start ? tvEndTime : tvStartTime).getText().toString(), "yyyy-MM-dd");
                    // Equal dates pass. Only a start after the end, or an end before the start, is
                    // rejected.
                    if (start ? picked > other : picked < other) {
                        ToastUtils.show(getActivity(), start ? "开始时间要不大于结束时间" : "结束时间要不小于开始时间");
                        return;
                    }
                } catch (ParseException e) {
                    // If either date fails to parse, the check is skipped and the picked date is
                    // applied anyway.
                    e.printStackTrace();
                }
                view.setText(date);
            }
        });
        dialog.show();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                // Both date fields share one picker; the clicked view decides which field is set
                // and which one it is checked against.
                showDatePicker((TextView) v);
                break;
            case R.id.tv_form_type:
                showSelect(names(target.getReport_type()), new SingleSelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String item, int position) {
                        // Maps the picked name back to its id by position.
                        reportType = target.getReport_type().get(position).getId();
                        tvFormType.setText(item);
                    }
                });
                break;
            case R.id.tv_group: {
                String[] items = new String[branch.getGrouping().size()];
                for (int i = 0; i < items.length; i++) items[i] = branch.getGrouping().get(i).getName();
                showSelect(items, new SingleSelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String item, int position) {
                        // Picking a grouping also resets the station, through selectGrouping.
                        selectGrouping(position);
                    }
                });
                break;
            }
            case R.id.tv_heat_group: {
                String[] items = new String[grouping.getHeat().size()];
                for (int i = 0; i < items.length; i++) items[i] = grouping.getHeat().get(i).getName();
                showSelect(items, new SingleSelectDialog.OnSelectedListener() {
                    @Override
                    public void onSelected(String item, int position) {
                        // Only the current grouping's stations are offered.
                        selectHeat(position);
                    }
                });
                break;
            }
            case R.id.tv_search:
                Intent intent = new Intent(getActivity(), FormDetailsActivity.class);
                intent.putExtra("branch_id", branch.getId());
                intent.putExtra("grouping_id", grouping.getId());
                // grouping and heatId are the current picker selections, and the dates are sent as
                // the shown text in yyyy-MM-dd.
                intent.putExtra("heat_id", heatId);
                intent.putExtra("start_date", tvStartTime.getText().toString());
                intent.putExtra("end_date", tvEndTime.getText().toString());
                intent.putExtra("report_type", reportType);
                // Checked fields and calculations are sent as comma-separated id lists built by
                // checkedIds.
                intent.putExtra("field_ids", checkedIds(gv, target.getField()));
                intent.putExtra("calculation", checkedIds(gvAvg, target.getCalculation()));
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops outstanding OkGo requests tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
