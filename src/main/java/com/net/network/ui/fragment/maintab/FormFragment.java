/*
 * Shows the form tab: a header with the current user's name and a message icon, above a tab strip
 * over a ViewPager whose pages are built from one network response. initViews fills the header,
 * wraps linearRoot in a LoadAndRetryManager, then calls loadData. loadData posts to the form
 * endpoint with the user's token, and its callback moves the manager between loading, content and
 * retry states. The retry button calls loadData again, so the first load and every retry take the
 * same path. On success each list entry becomes one tab, and its page receives its index and the
 * whole data object.
 */
package com.net.network.ui.fragment.maintab;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.net.network.R;
import com.net.network.bean.FormData;
import com.net.network.http.Api;
import com.net.network.http.OkHttpManager;
import com.net.network.http.callback.CommCallback;
import com.net.network.ui.activity.home.MessageActivity;
import com.net.network.ui.adapter.FragmentTabAdapter;
import com.net.network.ui.base.BaseFragment;
import com.net.network.ui.fragment.other.FormMainFragment;
import com.net.network.utils.UserUtils;
import com.net.network.widget.loadandretry.LoadAndRetryManager;
import com.net.network.widget.loadandretry.OnRetryListener;
import com.net.network.widget.smarttablelayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FormFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.tab)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.linear_root)
    LinearLayout linearRoot;
    @BindView(R.id.img_message)
    ImageView imgMessage;
    /**
     * Created in initViews before loadData runs, because the request callbacks use it from onStart
     * onward.
     */
    private LoadAndRetryManager loadingManager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_form;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        tvName.setText("当前用户：" + UserUtils.getUserName(getActivity()));
        imgMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MessageActivity.class));
            }
        });
        // The manager hands over its retry view through this listener, and only the tv_retry child
        // gets a click handler.
        loadingManager = LoadAndRetryManager.create(linearRoot, new OnRetryListener() {
            @Override
            public void setRetryEvent(View retryView) {
                bindRetryClick(retryView);
            }
        });
        loadData();
    }

    private void bindRetryClick(View retryView) {
        retryView.findViewById(R.id.tv_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void loadData() {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The body carries no parameters; the user's token is the only per-user input to this
        // request.
        OkHttpManager.post(Api.ACTION_FORM, params, this, UserUtils.getToken(getActivity()), new CommCallback<FormData>(getActivity()) {
            @Override
            public void onStart(Request<FormData, ? extends Request> request) {
                loadingManager.showLoading();
            }

            @Override
            public void onSuccess(Response<FormData> response) {
                super.onSuccess(response);
                FormData result = response.body();
                if (response != null && result != null) {
                    // Only code 0 counts as success; any other code, or a missing body, shows the
                    // retry view instead of the content.
                    if (result.getCode() == 0) {
                        loadingManager.showContent();
                        // msg_noread is parsed as a number: 0 selects the empty-message icon, and
                        // any other value selects the unread icon.
                        imgMessage.setImageResource(Integer.parseInt(result.getData().getMsg_noread()) == 0 ? R.drawable.icon_empty_message : R.drawable.icon_message);
                        List<FormData.DataBean.ListBean> list = result.getData().getList();
                        // An empty or missing list leaves the content shown with no tabs attached.
                        if (list != null && list.size() > 0) {
                            FragmentTabAdapter adapter = new FragmentTabAdapter(getChildFragmentManager());
                            List<Fragment> fragments = new ArrayList<>();
                            String[] titles = new String[list.size()];
                            for (int i = 0; i < list.size(); i++) {
                                // Each page gets its index i and the full data object, so the page
                                // picks its own list entry; titles[i] uses the same index, which
                                // keeps tab order and page order aligned.
                                Fragment fragment = FormMainFragment.newInstance(i, result.getData());
                                fragments.add(fragment);
                                titles[i] = list.get(i).getName();
                            }
                            adapter.setTitlesAndFragments(titles, fragments);
                            // A limit of size minus 1 keeps every page alive: with 4 tabs the
                            // limit is 3, so switching tabs never rebuilds a page.
                            viewPager.setOffscreenPageLimit(fragments.size() - 1);
                            viewPager.setAdapter(adapter);
                            // The strip is attached after the adapter is set, so it has the
                            // adapter's pages and titles to build its tabs from.
                            smartTabLayout.setViewPager(viewPager);
                        }
                    } else {
                        loadingManager.showRetry();
                    }
                } else {
                    loadingManager.showRetry();
                }
            }

            @Override
            public void onError(Response<FormData> response) {
                loadingManager.showRetry();
            }
        });
    }
}
