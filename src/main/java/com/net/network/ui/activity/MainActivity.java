/*
 * Tab host: initView stores the five tab views in order, binds each click to selectTab with its
 * index, and opens tab 0. selectTab keeps one fragment per tab, tagged "tab" plus its index.
 * Switching tabs therefore hides and shows existing fragments instead of recreating them.
 */
package com.net.network.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.net.network.R;
import com.net.network.ui.base.BaseActivity;
import com.net.network.ui.fragment.maintab.EnergyFragment;
import com.net.network.ui.fragment.maintab.FormFragment;
import com.net.network.ui.fragment.maintab.HomeFragment;
import com.net.network.ui.fragment.maintab.MineFragment;
import com.net.network.ui.fragment.other.DataMainFragment;
import com.net.network.utils.ToastUtils;

/**
 * 主页面：首页、数据、能效、报表、我的五个标签，连按两次返回键退出
 */
public class MainActivity extends BaseActivity {

    /**
     * Time window for the second back press; a longer gap restarts the wait.
     */
    private static final long EXIT_INTERVAL_MS = 2000;

    View mTab1;
    View mTab2;
    View mTab3;
    View mTab4;
    View mTab5;
    String app_exit;

    private View[] tabs;
    /**
     * -1 means no tab is shown yet, so the first selectTab(0) finds no "tab-1" fragment to hide.
     */
    private int current = -1;
    private long lastBackTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Array order sets each tab's index, and that index must match the cases in
        // newTabFragment.
        tabs = new View[]{mTab1, mTab2, mTab3, mTab4, mTab5};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        selectTab(0);
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DataMainFragment();
            case 2:
                return new EnergyFragment();
            case 3:
                return new FormFragment();
            // Every index other than 0 to 3 lands here, so index 4 gives MineFragment.
            default:
                return new MineFragment();
        }
    }

    /** Shows the tab's fragment, made on its first selection, and hides the one shown before. */
    private void selectTab(int index) {
        // Reselecting the tab already shown returns early, so no transaction runs.
        if (index == current) return;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Fragment old = manager.findFragmentByTag("tab" + current);
        if (old != null) transaction.hide(old);
        Fragment fragment = manager.findFragmentByTag("tab" + index);
        if (fragment == null) {
            transaction.add(R.id.main_container, newTabFragment(index), "tab" + index);
        } else {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state is saved; the cost
        // is that the change can be lost on restore.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < tabs.length; i++) tabs[i].setSelected(i == index);
        current = index;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long now = System.currentTimeMillis();
            // Example: presses at 0 ms and 1500 ms finish the activity, and a gap of exactly 2000
            // also finishes. Presses at 0 and 2500 only toast again and restart the window from
            // 2500.
            if (now - lastBackTime > EXIT_INTERVAL_MS) {
                lastBackTime = now;
                ToastUtils.show(this, app_exit);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
