/*
 * Wraps one row view and caches its child views by id in a SparseArray. The holder is stored as
 * the view's tag, so get() can recover it when a ListView hands back a recycled view and skip
 * repeated findViewById calls.
 */
package com.net.network.ui.adapter.generic;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView/GridView 通用 ViewHolder，保存在 convertView 的 tag 中
 */
public class CommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonViewHolder(View convertView) {
        this.convertView = convertView;
        // The tag is set here in the constructor, and get() depends on it for every recycled view.
        convertView.setTag(this);
    }

    /** 复用 convertView 中的 holder，没有时按 layoutId 新建 */
    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }
        // The recycled view must have been created through this class. MultiTypeAdapter's view
        // types make sure it has the same layout.
        return (CommonViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        // The first lookup of an id calls findViewById and caches the result. Later lookups read
        // the cache. An id that is not found caches null, so it is searched again on the next
        // call.
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public CommonViewHolder setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
        return this;
    }

    public View getConvertView() {
        return convertView;
    }
}
