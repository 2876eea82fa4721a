/*
 * Wires MineFragment to its inflated layout. The constructor looks up each required view in source
 * by id, stores ten of them in the fragment's fields, and gives five views debouncing click
 * listeners that all forward to the single target.onClick(v). Those five clickable views are also
 * kept in this object's own fields so unbind() can detach their listeners later. unbind() may run
 * only once after construction; it clears the fragment's fields, removes the listeners and drops
 * the views it held.
 */
package com.net.network.ui.fragment.maintab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), which uses that null as its already-unbound marker.
   */
  private MineFragment target;

  /**
   * Listener-bearing views are held here rather than read back from target, because three of them
   * (tv_set, tv_about_us, tv_logout) have no field on the fragment.
   */
  private View imgMessageView;

  private View serverAddressView;

  private View setView;

  private View aboutUsView;

  private View logoutView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception quoting the description string if the id is absent from
    // source, so a layout missing any of these ids fails here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onClick'");
    // castView throws if the found view is not an ImageView, so a type mismatch in the layout also
    // surfaces during binding.
    target.imgMessage = Utils.castView(view, R.id.img_message, "field 'imgMessage'", ImageView.class);
    imgMessageView = view;
    // All five listeners call the same target.onClick, so that method has to tell the views apart
    // by v; the debouncing base class drops a click that arrives before its pending re-enable
    // runs, blocking double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvBranchCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_branch_company_name, "field 'tvBranchCompanyName'", TextView.class);
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tvGroup'", TextView.class);
    target.rlCompany = Utils.findRequiredViewAsType(source, R.id.rl_company, "field 'rlCompany'", RelativeLayout.class);
    target.rlBranchCompany = Utils.findRequiredViewAsType(source, R.id.rl_branch_company, "field 'rlBranchCompany'", RelativeLayout.class);
    target.rlGroup = Utils.findRequiredViewAsType(source, R.id.rl_group, "field 'rlGroup'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_serverAddress, "field 'tvServerAddress' and method 'onClick'");
    target.tvServerAddress = Utils.castView(view, R.id.tv_serverAddress, "field 'tvServerAddress'", TextView.class);
    serverAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a click source: the view goes into setView for later cleanup and no fragment field
    // receives it.
    view = Utils.findRequiredView(source, R.id.tv_set, "method 'onClick'");
    setView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about_us, "method 'onClick'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    logoutView = view;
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
    MineFragment target = this.target;
    // A second unbind() call lands here because the first one already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMessage = null;
    target.imgHead = null;
    target.tvNickname = null;
    target.tvCompanyName = null;
    target.tvBranchCompanyName = null;
    target.tvGroup = null;
    target.rlCompany = null;
    target.rlBranchCompany = null;
    target.rlGroup = null;
    target.tvServerAddress = null;

    // Removing each listener drops the anonymous class that captured target, so the views stop
    // keeping the fragment reachable.
    imgMessageView.setOnClickListener(null);
    imgMessageView = null;
    serverAddressView.setOnClickListener(null);
    serverAddressView = null;
    setView.setOnClickListener(null);
    setView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
  }
}
