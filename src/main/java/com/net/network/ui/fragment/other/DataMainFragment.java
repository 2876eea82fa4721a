package com.net.network.ui.fragment.other;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.net.network.R;
import com.net.network.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 数据
 */
public class DataMainFragment extends BaseFragment {

    TextView tvGroup;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_main;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }

    public void onClick(View v) {
    }
}
