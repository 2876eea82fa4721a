/*
 * Binds DataMainFragment to its layout: the constructor fills tvGroup, recyclerView and
 * smartRefreshLayout from source and gives tv_group and tv_set debouncing listeners that both call
 * target.onClick(v). unbind() undoes this once, nulling the three fields and detaching both
 * listeners; a second call throws IllegalStateException.
 */
package com.net.network.ui.fragment.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DataMainFragment_ViewBinding implements Unbinder {
  private DataMainFragment target;

  private View groupView;

  private View setView;

  @UiThread
  public DataMainFragment_ViewBinding(final DataMainFragment target, View source) {
    this.target = target;

    View view;
    // tv_group is both a field and a click source, so it is found once, cast to TextView and kept
    // in groupView for listener removal; a missing id or wrong type throws here.
    view = Utils.findRequiredView(source, R.id.tv_group, "field 'tvGroup' and method 'onClick'");
    target.tvGroup = Utils.castView(view, R.id.tv_group, "field 'tvGroup'", TextView.class);
    groupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // tv_set gets a listener only; setView is the sole reference kept to it for unbind().
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    setView = view;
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
    DataMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;

    // Detaching the listeners releases the captured target, so these views no longer reference the
    // fragment.
    groupView.setOnClickListener(null);
    groupView = null;
    setView.setOnClickListener(null);
    setView = null;
  }
}
