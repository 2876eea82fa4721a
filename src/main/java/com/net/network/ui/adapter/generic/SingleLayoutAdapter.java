/*
 * A MultiTypeAdapter with one delegate that accepts every item and forwards binding to the
 * subclass's convert. Every row is therefore view type 0 and uses layoutId.
 */
package com.net.network.ui.adapter.generic;

import android.content.Context;

import java.util.List;

/**
 * 单一布局的 ListView/GridView 适配器，子类在 convert 中填充每行：只有一种布局的 MultiTypeAdapter
 */
public abstract class SingleLayoutAdapter<T> extends MultiTypeAdapter<T> {

    public SingleLayoutAdapter(Context context, List<T> data, final int layoutId) {
        super(context, data);
        addItemDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(CommonViewHolder holder, T item, int position) {
                SingleLayoutAdapter.this.convert(holder, item, position);
            }
        });
    }

    /**
     * This is called for every row with a holder whose view was either recycled or freshly
     * inflated from layoutId.
     */
    abstract protected void convert(CommonViewHolder holder, T item, int position);
}
