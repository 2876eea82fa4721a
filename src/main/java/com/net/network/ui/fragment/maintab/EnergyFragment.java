package com.net.network.ui.fragment.maintab;

import android.os.Bundle;
import android.view.View;

import com.net.network.R;
import com.net.network.ui.base.BaseFragment;

/**
 * 能效
 */
public class EnergyFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_energy;
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
    }
}
