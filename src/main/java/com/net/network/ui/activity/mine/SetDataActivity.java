package com.net.network.ui.activity.mine;

import android.os.Bundle;

import com.net.network.R;
import com.net.network.ui.base.BaseSwipeBackActivity;

public class SetDataActivity extends BaseSwipeBackActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_data;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
    }
}
