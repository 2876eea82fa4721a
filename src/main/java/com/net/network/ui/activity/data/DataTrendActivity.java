package com.net.network.ui.activity.data;

import android.os.Bundle;

import com.net.network.R;
import com.net.network.ui.base.BaseSwipeBackActivity;

public class DataTrendActivity extends BaseSwipeBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_trend;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
