/*
 * Callback contract for a RecyclerView row's click and long click, passing the tapped view, its
 * holder and its adapter position.
 */
package com.net.network.ui.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView 条目事件
 */
public class ItemEvents {

    public interface OnItemClickListener {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }
}
