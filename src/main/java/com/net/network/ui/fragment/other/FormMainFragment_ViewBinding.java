/*
 * Binds a FormMainFragment's view fields and click handling to views found in an inflated layout,
 * and later detaches them. The constructor looks up each required view by id and casts it into the
 * target's field. For six views it installs a debouncing click listener that forwards to
 * target.onClick, and it keeps those six views in this object's own fields. unbind is meant to be
 * called once after construction: it nulls the target's fields and removes the listeners, and a
 * second call throws.
 */
package com.net.network.ui.fragment.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;

public class FormMainFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private FormMainFragment target;

  /**
   * These six references are separate from the target's fields because unbind nulls the target
   * fields before it removes the listeners.
   */
  private View viewTvStartTime;

  private View viewTvEndTime;

  private View viewTvFormType;

  private View viewTvGroup;

  private View viewTvHeatGroup;

  private View viewTvSearch;

  @UiThread
  public FormMainFragment_ViewBinding(final FormMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onClick'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    viewTvStartTime = view;
    // All six listeners call the same target.onClick with the tapped view, and ButterKnife's
    // debouncing drops taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onClick'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_form_type, "field 'tvFormType' and method 'onClick'");
    target.tvFormType = Utils.castView(view, R.id.tv_form_type, "field 'tvFormType'", TextView.class);
    viewTvFormType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onClick'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    viewTvGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_heat_group, "field 'tvHeatGroup' and method 'onClick'");
    target.tvHeatGroup = Utils.castView(view, R.id.tv_heat_group, "field 'tvHeatGroup'", TextView.class);
    viewTvHeatGroup = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views get fields only and no listener, so no extra reference is kept for them.
    target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", GridView.class);
    target.gvAvg = Utils.findRequiredViewAsType(source, R.id.gv_avg, "field 'gvAvg'", GridView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // tv_search has no field on the target, so viewTvSearch is its only reference here.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FormMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other step, so the guard above rejects any later call.
    this.target = null;

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvFormType = null;
    target.tvGroup = null;
    target.tvHeatGroup = null;
    target.linearRoot = null;
    target.gv = null;
    target.gvAvg = null;
    target.scrollView = null;

    // Removing each listener drops the view's hold on the anonymous listener, which captures the
    // target.
    viewTvStartTime.setOnClickListener(null);
    viewTvStartTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewTvFormType.setOnClickListener(null);
    viewTvFormType = null;
    viewTvGroup.setOnClickListener(null);
    viewTvGroup = null;
    viewTvHeatGroup.setOnClickListener(null);
    viewTvHeatGroup = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
  }
}
