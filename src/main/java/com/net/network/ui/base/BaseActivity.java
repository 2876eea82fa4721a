/*
 * Template for activities: onCreate sets the subclass layout, binds ButterKnife fields against it,
 * then calls initView, so bound views are ready inside initView.
 */
package com.net.network.ui.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * <b>Description: </b>Activity 基类：设置布局，绑定控件，再交给 initView<br/>
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);
}
