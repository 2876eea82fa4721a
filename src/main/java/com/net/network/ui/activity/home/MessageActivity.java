/*
 * Shows the user's messages in a RecyclerView inside a SmartRefreshLayout, fetched page by page
 * from the message list endpoint. loadMessages is the single entry point. It is called with 0 on
 * start and on retry, with 1 on pull-to-refresh and with 2 on load-more, and it shares pageIndex
 * and messages across calls. Only the first load or a retry uses the full-screen loading and retry
 * views; failures in refresh and load-more show a toast instead. Every request ends in onFinish,
 * which stops both refresh indicators.
 */
package com.net.network.ui.activity.home;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.MessageData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.adapter.recycler.base.RecyclerViewHolder;
import com.net.network.ui.adapter.recycler.CommonRecyclerAdapter;
import com.net.network.ui.base.BaseSwipeBackActivity;
import com.net.network.utils.UserUtils;
import com.net.network.utils.ToastUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseSwipeBackActivity {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Wraps smartRefreshLayout with the loading, retry, empty and content views.
     */
    private LoadAndRetryManager loadRetryManager;
    /**
     * Holds all pages loaded so far. A page-1 load replaces the contents and later pages append.
     */
    private List<MessageData.DataBeanX.ListBean> messages=new ArrayList<>();
    private CommonRecyclerAdapter<MessageData.DataBeanX.ListBean> messageAdapter;
    /**
     * The page most recently requested. It is rolled back when a next-page request fails.
     */
    private int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initToolbar();
        loadRetryManager = LoadAndRetryManager.create(smartRefreshLayout,new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                setRetryListener(retryView);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter is bound to messages, which is only changed in place and then notified.
        recyclerView.setAdapter(messageAdapter = new CommonRecyclerAdapter<MessageData.DataBeanX.ListBean>(MessageActivity.this, R.layout.item_my_message, messages) {

            @Override
            protected void convert(RecyclerViewHolder holder, MessageData.DataBeanX.ListBean data, int position) {
                holder.setText(R.id.tv_time, data.getAt_time());
                holder.setText(R.id.tv_title, data.getMsg());
            }
        });

        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            // next page
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                loadMessages(2);
            }

            // reload from the first page
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Re-enables load-more, since an earlier empty page may have marked it finished.
                smartRefreshLayout.setLoadmoreFinished(false);
                loadMessages(1);
            }

        });

        // The first load uses pageType 0, so the full loading view appears.
        loadMessages(0);
    }

    private void setRetryListener(View retryView) {
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry also uses pageType 0, so the loading view replaces the retry view while
                // the request runs.
                loadMessages(0);
            }
        });
    }

    /**
     * pageType 0 is the first load or a retry, 1 is a reload of page 1, and anything else asks for
     * the next page. After a first load pageIndex is 1; two next-page loads ask for 2 and then 3,
     * a failed next page is asked for again, and a reload goes back to 1.
     */
    private void loadMessages(final int pageType) {
        if (pageType == 0 || pageType == 1) {
            pageIndex = 1;
        } else {
            pageIndex++;
        }
        ArrayMap<String, String> params = new ArrayMap<>();
        // The page number is sent as a decimal string.
        params.put("page", "" + pageIndex);
        OkHttpManager.post(Api.ACTION_MESSAGE_LIST, params, MessageActivity.this, UserUtils.getToken(MessageActivity.this), new CommCallback<MessageData>(MessageActivity.this) {

            @Override
            public void onStart(Request<MessageData, ? extends Request> request) {
                // Refresh and load-more have their own indicators, so only pageType 0 shows the
                // full loading view.
                if (pageType == 0) {
                    loadRetryManager.showLoading();
                }
            }

            @Override
            public void onError(Response<MessageData> response) {
                if (pageType == 0) {
                    loadRetryManager.showRetry();
                } else {
                    // Rolls back the increment so the same page is asked for next time. For
                    // example, pageIndex goes 2 to 3, the request fails, and it drops back to 2,
                    // so the next load-more asks for 3 again.
                    if (pageType != 1) pageIndex--;
                    if (response == null || response.body() == null) {
                        ToastUtils.show(MessageActivity.this, getString(R.string.net_error));
                    } else {
                        String msg = response.body().getMsg();
                        // Shows the server's msg when it is non-empty, and the generic network
                        // error otherwise.
                        ToastUtils.show(MessageActivity.this, TextUtils.isEmpty(msg) ? getString(R.string.net_error) : msg);
                    }
                }
            }

            @Override
            public void onSuccess(Response<MessageData> response) {
                super.onSuccess(response);
                MessageData data = response.body();
                if (response == null || data == null) {
                    loadRetryManager.showRetry();
                } else {
                    if (data.getCode() == 0) {
                        // Content is shown first, and an empty first page then switches to the
                        // empty view.
                        loadRetryManager.showContent();
                        List<MessageData.DataBeanX.ListBean> models = data.getData().getList();
                        if (models == null || models.size() <= 0) {
                            if (pageType == 0 || pageType == 1) {
                                loadRetryManager.showEmpty();
                            } else {
                                // An empty next page means there is no more data. Load-more stays
                                // off until a refresh re-enables it.
                                smartRefreshLayout.setLoadmoreFinished(true);
                            }
                        } else {
                            if (pageType == 0 || pageType == 1) {
                                // A page-1 result replaces the list; later pages are appended to
                                // it.
                                messages.clear();
                            }
                            messages.addAll(models);
                            messageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (pageType == 0) {
                            loadRetryManager.showRetry();
                        } else {
                            if (pageType != 1) pageIndex--;
                            String msg = response.body().getMsg();
                            // Falls back to the data error text only when msg is null.
                            ToastUtils.show(MessageActivity.this, msg == null ? getString(R.string.data_error) : msg);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Both indicators are stopped with no delay whatever the pageType, so neither
                // keeps spinning after a success or a failure.
                smartRefreshLayout.finishRefresh(0);
                smartRefreshLayout.finishLoadmore(0);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any OkGo requests tagged with this activity, so their callbacks do not run after
        // the screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    /**
     * Replaces the action bar title with the custom title view and makes the back icon finish the
     * screen.
     */
    private void initToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        title.setText("消息");
        toolbar.setNavigationIcon(R.drawable.icon_btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
