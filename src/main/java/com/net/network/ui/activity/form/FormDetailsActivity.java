/*
 * Shows a report as a scrollable table with fixed header and side columns. initView reads eight
 * filter values from the intent and then calls loadFormDetails, which posts them to the report
 * endpoint. The response holds a grid of strings: row 0 gives the title cells and column heads,
 * and columns 0 and 1 of every later row give the two side labels. The remaining cells go to a
 * PanelListAdapter as one map per row. Loading, content and retry states run through
 * LoadAndRetryManager, and the retry button sends the request again.
 */
package com.net.network.ui.activity.form;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.FromDetailsData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.base.BaseActivity;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;
import com.net.network.widget.panellist.PanelListLayout;
import com.net.network.widget.panellist.PanelListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表详情页面
 */
public class FormDetailsActivity extends BaseActivity {
    /**
     * Filled in by FormDetailsActivity_ViewBinding, which sets these fields to null again when it
     * unbinds.
     */
    @BindView(R.id.id_lv_content)
    ListView idLvContent;
    @BindView(R.id.id_pl_root)
    PanelListLayout idPlRoot;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.layout_empty)
    LinearLayout layoutEmpty;

    private PanelListAdapter panelAdapter;
    /**
     * Holds one map per data row, keyed by column number as text; the adapter is built on this
     * list.
     */
    private List<Map<String, String>> reportRows = new ArrayList<>();
    private LoadAndRetryManager loadingHelper;

    /**
     * These defaults are overwritten in initView by intent extras, which are null when an
     * extra is absent.
     */
    private String branchId = "", groupingId = "", heatId = "", startDate = "",
            endDate = "", reportType = "", fieldIds = "", calculation = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_form_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // These values are sent as request parameters exactly as read, including any null for a
        // missing extra.
        branchId = getIntent().getStringExtra("branch_id");
        groupingId = getIntent().getStringExtra("grouping_id");
        heatId = getIntent().getStringExtra("heat_id");
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        reportType = getIntent().getStringExtra("report_type");
        fieldIds = getIntent().getStringExtra("field_ids");
        calculation = getIntent().getStringExtra("calculation");

        // The manager calls setRetryEvent with its retry view, which lets bindRetryClick wire that
        // view's button to a new request.
        loadingHelper = LoadAndRetryManager.create(this, new OnRetryListener() {
            @Override
            public void setRetryEvent(View view) {
                bindRetryClick(view);
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Runs only after loadingHelper has been created, because the request callbacks use it
        // from onStart onward.
        loadFormDetails();
    }

    /**
     * The retry view must contain a view with id tv_retry; otherwise findViewById returns null and
     * the call that follows throws.
     */
    private void bindRetryClick(View view) {
        view.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFormDetails();
            }
        });
    }

    /**
     * Each call builds a new parameter map from the current fields and sends a new request.
     */
    private void loadFormDetails() {
        ArrayMap<String, String> mapParams = new ArrayMap<>();
        mapParams.put("branch_id", branchId);
        mapParams.put("grouping_id", groupingId);
        mapParams.put("heat_id", heatId);
        mapParams.put("start_date", startDate);
        mapParams.put("end_date", endDate);
        mapParams.put("report_type", reportType);
        mapParams.put("field_ids", fieldIds);
        mapParams.put("calculation", calculation);

        // The activity is passed as the request tag, so that onDestroy can cancel the request
        // through OkGo; the token comes from UserUtils.
        OkHttpManager.post(Api.ACTION_FROM_DETAILS, mapParams, this,
                UserUtils.getToken(this), new CommCallback<FromDetailsData>(this) {
                    @Override
                    public void onStart(Request<FromDetailsData, ? extends Request> request) {
                        loadingHelper.showLoading();
                    }

                    @Override
                    public void onSuccess(Response<FromDetailsData> response) {
                        super.onSuccess(response);

                        FromDetailsData fromDetails = response.body();

                        if (response != null && fromDetails != null) {
                            // Only code 0 counts as success; any other code shows the retry view.
                            if (fromDetails != null && fromDetails.getCode() == 0) {
                                loadingHelper.showContent();

                                // A list of size 1 holds only the header row, so it still builds a
                                // table with no data rows; only a null or empty list shows the
                                // empty layout.
                                List<List<String>> list = fromDetails.getData().getReport();
                                if (list != null && list.size() > 0) {
                                    // Row 0 is the header; columns 0 and 1 are the fixed side columns
                                    for (int i = 1; i < list.size(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        // Cell j is stored under key j - 1, so for the row [a, b,
                                        // 10, 20] the map becomes {"1": "10", "2": "20"}.
                                        for (int j = 2; j < list.get(i).size(); j++)
                                            map.put("" + (j - 1), list.get(i).get(j));

                                        reportRows.add(map);
                                    }

                                    panelAdapter = new PanelListAdapter(FormDetailsActivity.this,
                                            idPlRoot, idLvContent, R.layout.item_content, reportRows);
                                    panelAdapter.setInitPosition(0);

                                    // Column heads come from row 0, starting at column 2, in the
                                    // same order as the keys used for the row maps.
                                    List<String> headList = new ArrayList<>();
                                    for (int i = 2; i < list.get(0).size(); i++)
                                        headList.add(list.get(0).get(i));

                                    // The left side column takes column 0 of each data row and the
                                    // right side column takes column 1, one entry per row in
                                    // reportRows.
                                    List<String> leftList = new ArrayList<>();
                                    for (int i = 1; i < list.size(); i++)
                                        leftList.add(list.get(i).get(0));

                                    List<String> rightList = new ArrayList<>();
                                    for (int i = 1; i < list.size(); i++)
                                        rightList.add(list.get(i).get(1));

                                    panelAdapter.setRowDataList(leftList);
                                    panelAdapter.setSubRowDataList(rightList);
                                    panelAdapter.setColumnDataList(headList);
                                    // The two corner cells of row 0 become the title and subtitle.
                                    // For [[T, S, h1], [a, b, 5]] the result is title T, subtitle
                                    // S, heads [h1], left [a], right [b] and rows [{"1": "5"}].
                                    panelAdapter.setTitle(list.get(0).get(0));
                                    panelAdapter.setSubTitle(list.get(0).get(1));
                                    panelAdapter.setRowColor("#dddddd");
                                    panelAdapter.setSwipeRefreshEnabled(false);
                                    panelAdapter.setColumnColor("#dddddd");
                                    panelAdapter.setRowDivider(null);
                                    panelAdapter.setTitleColor("#ffffff");

                                    // The adapter is set only after all of its lists and styles
                                    // are configured.
                                    idPlRoot.setAdapter(panelAdapter);

                                } else
                                    layoutEmpty.setVisibility(View.VISIBLE);

                            } else
                                loadingHelper.showRetry();
                        } else
                            loadingHelper.showRetry();
                    }

                    @Override
                    public void onError(Response<FromDetailsData> response) {
                        // A failed request shows the retry view, whose button calls
                        // loadFormDetails again.
                        loadingHelper.showRetry();
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request that is still tagged with this activity, so that no callback reaches
        // views that have been destroyed.
        OkGo.getInstance().cancelTag(this);
    }
}
