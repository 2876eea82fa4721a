/*
 * Binds the heat history screen's views to the fields of a HeatHistoryActivity and routes taps on
 * four of them to that activity's single onClick method. The constructor looks up each view by id
 * under a root view, casts it to the field's type and stores it on the target. For the four
 * clickable views it also keeps a reference here, so that unbind can later remove their listeners.
 * unbind clears every bound field and may be called only once per binding.
 */
package com.net.network.ui.activity.energy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;
import com.net.network.widget.hellocharts.view.ColumnChartView;

public class HeatHistoryActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private HeatHistoryActivity target;

    /**
     * Only the four views with click listeners are kept here, because unbind must reach them again
     * to detach the listeners; all other views live only in the target's fields.
     */
    private View viewStartTime;
    private View viewEndTime;
    private View viewTitle;
    private View viewEnergyType;

    @UiThread
    public HeatHistoryActivity_ViewBinding(HeatHistoryActivity target) {
        // Uses the window's decor view as the lookup root, so every id is searched across the
        // whole activity window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeatHistoryActivity_ViewBinding(final HeatHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent under source; the description string names
        // the field and the method so that the error message points to the binding that failed.
        view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
        // castView checks that the view found is a TextView before it is assigned to the field.
        target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
        viewStartTime = view;
        // All four listeners call the same target.onClick, which has to tell the clicked views
        // apart by their ids; the debouncing listener drops a repeat tap that arrives before the
        // main thread re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
        target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        viewEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // findRequiredViewAsType looks up and casts in one call; these views get no listener, so
        // they are not kept in local fields.
        target.chartOne = Utils.findRequiredViewAsType(source, R.id.chart_one, "field 'chartOne'", ColumnChartView.class);
        target.chartTwo = Utils.findRequiredViewAsType(source, R.id.chart_two, "field 'chartTwo'", ColumnChartView.class);
        view = Utils.findRequiredView(source, R.id.tv_energy_type, "field 'tvEnergyType' and method 'onClick'");
        target.tvEnergyType = Utils.castView(view, R.id.tv_energy_type, "field 'tvEnergyType'", TextView.class);
        viewEnergyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onClick'");
        target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.imageBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imageBack'", ImageView.class);
        target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
        // These four marker views are bound as plain View, so no cast is made.
        target.viewStandardOne = Utils.findRequiredView(source, R.id.view_standard_one, "field 'viewStandardOne'");
        target.viewAvgOne = Utils.findRequiredView(source, R.id.view_avg_one, "field 'viewAvgOne'");
        target.viewStandardTwo = Utils.findRequiredView(source, R.id.view_standard_two, "field 'viewStandardTwo'");
        target.viewAvgTwo = Utils.findRequiredView(source, R.id.view_avg_two, "field 'viewAvgTwo'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HeatHistoryActivity target = this.target;
        // A second call to unbind ends here with an exception instead of nulling the fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before any field is nulled, so even a call that later fails cannot
        // be repeated.
        this.target = null;

        target.tvStartTime = null;
        target.tvEndTime = null;
        target.chartOne = null;
        target.chartTwo = null;
        target.tvEnergyType = null;
        target.scrollView = null;
        target.tvTitle = null;
        target.imageBack = null;
        target.tvTitle1 = null;
        target.tvTitle2 = null;
        target.viewStandardOne = null;
        target.viewAvgOne = null;
        target.viewStandardTwo = null;
        target.viewAvgTwo = null;

        // Each anonymous listener holds the target activity, so removing it stops the views from
        // keeping the activity reachable.
        viewStartTime.setOnClickListener(null);
        viewStartTime = null;
        viewEndTime.setOnClickListener(null);
        viewEndTime = null;
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewEnergyType.setOnClickListener(null);
        viewEnergyType = null;
    }
}
