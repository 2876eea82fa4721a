/*
 * Binds the views of a BranchHistoryActivity layout into that activity's fields and sends clicks
 * on the start-time, end-time and energy-type views to its single onClick method. The constructor
 * looks up every view by id under a root view and assigns it. unbind later reverses this by
 * nulling the same fields and detaching the three click listeners, and it can succeed only once
 * per binding.
 */
package com.net.network.ui.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;
import com.net.network.widget.hellocharts.view.ColumnChartView;

public class BranchHistoryActivity_ViewBinding implements Unbinder {
    private BranchHistoryActivity activity;
    /**
     * The three clickable views are kept here, apart from the activity's fields, so unbind can
     * still reach them to remove their listeners after the activity's references are cleared.
     */
    private View startTimeView;
    private View endTimeView;
    private View energyTypeView;

    @UiThread
    public BranchHistoryActivity_ViewBinding(BranchHistoryActivity activity) {
        // With no root given, the window's decor view is searched, so the activity's content view
        // must already be set when this runs.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public BranchHistoryActivity_ViewBinding(final BranchHistoryActivity activity, View source) {
        this.activity = activity;
        // Each required lookup throws if the id is missing from the layout or the view has the
        // wrong type, and the quoted description goes into the message. A layout change therefore
        // fails here rather than later as a null field.
        activity.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The view is fetched once as a plain View so that it can be cast for the field and also
        // kept for its click listener.
        View startTimeView = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
        activity.tvStartTime = Utils.castView(startTimeView, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        this.startTimeView = startTimeView;
        // The debouncing listener drops extra clicks that arrive in quick succession, so a fast
        // double tap yields one onClick call.
        startTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View endTimeView = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
        activity.tvEndTime = Utils.castView(endTimeView, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        this.endTimeView = endTimeView;
        endTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.chartOne = Utils.findRequiredViewAsType(source, R.id.chart_one, "field 'chartOne'", ColumnChartView.class);
        activity.chartTwo = Utils.findRequiredViewAsType(source, R.id.chart_two, "field 'chartTwo'", ColumnChartView.class);
        View energyTypeView = Utils.findRequiredView(source, R.id.tv_energy_type, "field 'tvEnergyType' and method 'onClick'");
        activity.tvEnergyType = Utils.castView(energyTypeView, R.id.tv_energy_type, "field 'tvEnergyType'", TextView.class);
        this.energyTypeView = energyTypeView;
        energyTypeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        activity.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        activity.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        // The legend swatches need no cast and are bound as plain View.
        activity.viewStandardOne = Utils.findRequiredView(source, R.id.view_standard_one, "field 'viewStandardOne'");
        activity.viewAvgOne = Utils.findRequiredView(source, R.id.view_avg_one, "field 'viewAvgOne'");
        activity.viewStandardTwo = Utils.findRequiredView(source, R.id.view_standard_two, "field 'viewStandardTwo'");
        activity.viewAvgTwo = Utils.findRequiredView(source, R.id.view_avg_two, "field 'viewAvgTwo'");
    }

    @Override
    @CallSuper
    public void unbind() {
        BranchHistoryActivity activity = this.activity;
        // A second call finds the stored activity already null and fails here, so unbind must be
        // called exactly once.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // The stored reference is cleared first, and the local copy is then used to null every
        // bound field.
        this.activity = null;
        activity.title = null;
        activity.toolbar = null;
        activity.tvStartTime = null;
        activity.tvEndTime = null;
        activity.chartOne = null;
        activity.chartTwo = null;
        activity.tvEnergyType = null;
        activity.scrollView = null;
        activity.tvTitle1 = null;
        activity.tvTitle2 = null;
        activity.viewStandardOne = null;
        activity.viewAvgOne = null;
        activity.viewStandardTwo = null;
        activity.viewAvgTwo = null;
        // Listeners are removed before the fields are dropped, so the views no longer call back
        // into the activity.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        energyTypeView.setOnClickListener(null);
        energyTypeView = null;
    }
}
