/*
 * Binds the four views of FormDetailsActivity by id and sets no click listeners. Each lookup
 * throws when its id is missing or the view has the wrong type. unbind sets the fields to null and
 * throws if the binding was already cleared.
 */
package com.net.network.ui.activity.form;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.net.network.R;
import com.net.network.widget.panellist.PanelListLayout;

public class FormDetailsActivity_ViewBinding implements Unbinder {
    private FormDetailsActivity target;

    @UiThread
    public FormDetailsActivity_ViewBinding(FormDetailsActivity target) {
        // Searches the whole window by using the decor view as the root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FormDetailsActivity_ViewBinding(FormDetailsActivity target, View source) {
        this.target = target;

        target.idLvContent = Utils.findRequiredViewAsType(source, R.id.id_lv_content, "field 'idLvContent'", ListView.class);
        target.idPlRoot = Utils.findRequiredViewAsType(source, R.id.id_pl_root, "field 'idPlRoot'", PanelListLayout.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
        target.layoutEmpty = Utils.findRequiredViewAsType(source, R.id.layout_empty, "field 'layoutEmpty'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FormDetailsActivity target = this.target;
        // A null target means that unbind has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.idLvContent = null;
        target.idPlRoot = null;
        target.imgBack = null;
        target.layoutEmpty = null;
    }
}
