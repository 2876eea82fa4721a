/*
 * Connects AddCityActivity's annotated fields to views found by id, in the activity's decor view
 * or in a given root. It attaches debounced click listeners to et_search and linear_search that
 * forward to the activity's onClick. unbind clears those fields, detaches both listeners and makes
 * the binding unusable.
 */
package com.net.network.ui.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.net.network.R;

public class AddCityActivity_ViewBinding implements Unbinder {
    private AddCityActivity target;

    /**
     * The two clickable views are kept here so unbind can still remove their listeners after the
     * target's fields have been set to null.
     */
    private View etSearchView;
    private View linearSearchView;

    @UiThread
    public AddCityActivity_ViewBinding(AddCityActivity target) {
        // Uses the window's decor view as the root in which every id is looked up.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCityActivity_ViewBinding(final AddCityActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong type. The
        // description string names the field in that error.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // et_search is both a field and a click source, so the view is looked up once, then cast
        // and stored for unbinding.
        view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
        target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
        etSearchView = view;
        // The debouncing listener ignores a rapid second click before passing the tapped view to
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.linear_search, "field 'linearSearch' and method 'onClick'");
        target.linearSearch = Utils.castView(view, R.id.linear_search, "field 'linearSearch'", LinearLayout.class);
        linearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridView'", GridView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
        target.linearHotCity = Utils.findRequiredViewAsType(source, R.id.linear_hot_city, "field 'linearHotCity'", LinearLayout.class);
        target.linearRoot = Utils.findRequiredViewAsType(source, R.id.linear_root, "field 'linearRoot'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCityActivity target = this.target;
        // A second unbind throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.toolbar = null;
        target.etSearch = null;
        target.linearSearch = null;
        target.gridView = null;
        target.listView = null;
        target.linearHotCity = null;
        target.linearRoot = null;

        // Removing the listeners drops their captured reference to the activity.
        etSearchView.setOnClickListener(null);
        etSearchView = null;
        linearSearchView.setOnClickListener(null);
        linearSearchView = null;
    }
}
