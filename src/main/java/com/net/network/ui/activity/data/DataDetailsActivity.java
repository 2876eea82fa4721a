package com.net.network.ui.activity.data;

import android.os.Bundle;

import com.net.network.R;
import com.net.network.ui.base.BaseSwipeBackActivity;

public class DataDetailsActivity extends BaseSwipeBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_data_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
