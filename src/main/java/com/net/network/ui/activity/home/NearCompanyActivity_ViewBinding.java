/*
 * Finds the activity's views by id, stores them in its fields, and sends clicks on the back,
 * search and locate views to its onClick. unbind clears those fields and listeners. Calling it
 * twice throws.
 */
package com.net.network.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.net.network.R;
import com.net.network.widget.scrollerlayout.SlidingUpPanelLayout;

public class NearCompanyActivity_ViewBinding implements Unbinder {
  private NearCompanyActivity target;

  /**
   * Kept so unbind can remove the click listeners.
   */
  private View viewImgBack;

  private View viewTvSearch;

  private View viewImgCurLocation;

  @UiThread
  public NearCompanyActivity_ViewBinding(NearCompanyActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NearCompanyActivity_ViewBinding(final NearCompanyActivity target, View source) {
    this.target = target;

    View view;
    // Throws if a view is missing or of the wrong type, with the quoted field name in the message.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", TextureMapView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.sliding_layout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.tvFoot = Utils.findRequiredViewAsType(source, R.id.tv_foot, "field 'tvFoot'", TextView.class);
    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    viewImgBack = view;
    // Debounced, so a click that comes right after another one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_cur_location, "method 'onClick'");
    viewImgCurLocation = view;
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
    NearCompanyActivity target = this.target;
    // A second unbind fails here instead of clearing bindings that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.list = null;
    target.dragView = null;
    target.slidingLayout = null;
    target.tvFoot = null;
    target.viewTop = null;

    // Removing the listeners stops them from calling into the released activity.
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewImgCurLocation.setOnClickListener(null);
    viewImgCurLocation = null;
  }
}
