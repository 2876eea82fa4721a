package com.net.network.ui.fragment.other;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.net.network.R;
import com.net.network.bean.FormData;
import com.net.network.ui.base.BaseFragment;

/**
 * 报表查询
 */
public class FormMainFragment extends BaseFragment {

    TextView tvStartTime;
    TextView tvEndTime;
    TextView tvFormType;
    TextView tvGroup;
    TextView tvHeatGroup;
    LinearLayout linearRoot;
    GridView gv;
    GridView gvAvg;
    ScrollView scrollView;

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
    }

    public void onClick(View v) {
    }
}
