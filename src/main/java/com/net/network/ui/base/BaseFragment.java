/*
 * Template for fragments: onCreateView wraps the subclass layout in a new FrameLayout, binds
 * ButterKnife against that root, hands the root to initViews and returns it; onDestroyView
 * releases the bindings.
 */
package com.net.network.ui.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * <b>Description: </b>Fragment 基类：加载布局，绑定控件，交给 initViews，销毁视图时解绑<br/>
 * 布局放在一层 FrameLayout 里，LoadAndRetryManager 可以在 initViews 中就替换它。
 */
public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The root is passed only for layout params because attach is false; the view is then
        // added explicitly and is the root's only child at this point.
        contentView = inflater.inflate(getLayoutId(), root, false);
        root.addView(contentView);
        unbinder = ButterKnife.bind(this, root);
        initViews(root, savedInstanceState);
        return root;
    }

    /** The inflated layout, before the fragment's view is returned. */
    public View getContentView() {
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a second onDestroyView; clearing the field makes any repeat call a
        // no-op.
        if (unbinder != null) unbinder.unbind();
        unbinder = null;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view, Bundle savedInstanceState);
}
