/*
 * A ListView adapter that hands each item to the first registered delegate that claims it. The
 * delegate's index in the list is the item's view type, so the ListView only reuses rows between
 * items of the same delegate, and the recycled layout always matches what CommonViewHolder
 * expects. All delegates must be added before the adapter is set on a ListView, because the
 * ListView reads the view type count at that point.
 */
package com.net.network.ui.adapter.generic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多布局 ListView 适配器：每种布局由一个 ItemViewDelegate 负责
 */
public class MultiTypeAdapter<T> extends BaseAdapter {

    public interface ItemViewDelegate<T> {
        int getItemViewLayoutId();

        boolean isForViewType(T item, int position);

        void convert(CommonViewHolder holder, T item, int position);
    }

    private final Context context;
    /**
     * The data list is held by reference, so callers change it in place and then call
     * notifyDataSetChanged.
     */
    private final List<T> data;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public MultiTypeAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public void addItemDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    @Override
    public int getViewTypeCount() {
        return delegates.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        // Delegates are tried in the order they were added, and the first match wins, so a
        // delegate that accepts everything hides any added after it.
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // An item that no delegate claims throws as soon as its row is laid out.
        throw new IllegalArgumentException("No ItemViewDelegate for position " + position);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type lookup picks the delegate, and the same delegate supplies both the layout for a
        // new row and the binding.
        ItemViewDelegate<T> delegate = delegates.get(getItemViewType(position));
        CommonViewHolder holder = CommonViewHolder.get(context, convertView, parent, delegate.getItemViewLayoutId());
        delegate.convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
