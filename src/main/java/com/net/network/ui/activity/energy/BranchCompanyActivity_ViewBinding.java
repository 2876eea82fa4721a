/*
 * Wires BranchCompanyActivity's fields to views in its layout and sends clicks on the time,
 * heat-consume and sort labels to the activity's onClick. The constructor looks up each view by id
 * under the source view and casts it into the target's field. It keeps the three clickable views
 * so unbind can detach their listeners. unbind may run only once: it nulls the target's view
 * fields, and a second call throws.
 */
package com.net.network.ui.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;

public class BranchCompanyActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and that null is how a repeated unbind is detected.
     */
    private BranchCompanyActivity target;

    /**
     * These three fields are kept only so unbind can remove the click listeners. They are filled
     * in the constructor and cleared in unbind.
     */
    private View tvTimeView;
    private View tvHeatConsumeView;
    private View tvSortView;

    @UiThread
    public BranchCompanyActivity_ViewBinding(BranchCompanyActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BranchCompanyActivity_ViewBinding(final BranchCompanyActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        // One lookup serves both the field and the click listener. The description names both, so
        // the error for a missing view says which binding needed it.
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onClick'");
        target.tvTime = Utils.castView(view, R.id.tv_time, "field 'tvTime'", TextView.class);

        tvTimeView = view;
        // DebouncingOnClickListener collapses rapid repeated clicks into one onClick call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_heat_consume, "field 'tvHeatConsume' and method 'onClick'");
        target.tvHeatConsume = Utils.castView(view, R.id.tv_heat_consume, "field 'tvHeatConsume'", TextView.class);

        tvHeatConsumeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sort, "field 'tvSort' and method 'onClick'");
        target.tvSort = Utils.castView(view, R.id.tv_sort, "field 'tvSort'", TextView.class);
        tvSortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // These two are bound as plain Views, with no type cast.
        target.viewStandard = Utils.findRequiredView(source, R.id.view_standard, "field 'viewStandard'");
        target.viewAvg = Utils.findRequiredView(source, R.id.view_avg, "field 'viewAvg'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BranchCompanyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is nulled before the fields are cleared, so any later unbind hits the check
        // above.
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.tvTime = null;
        target.tvHeatConsume = null;
        target.tvSort = null;
        target.listView = null;
        target.scrollView = null;
        target.tvTitle = null;
        target.viewStandard = null;
        target.viewAvg = null;

        // Clearing each listener drops the anonymous class that captured the target activity.
        tvTimeView.setOnClickListener(null);
        tvTimeView = null;

        tvHeatConsumeView.setOnClickListener(null);
        tvHeatConsumeView = null;

        tvSortView.setOnClickListener(null);
        tvSortView = null;
    }
}
