/*
 * A RecyclerView adapter with one layout: it inflates rows, attaches one click and one long-click
 * listener to each holder when it is created, and leaves binding to the subclass's convert. The
 * listener field is read at click time, so it can be set after holders already exist.
 */
package com.net.network.ui.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.net.network.ui.adapter.recycler.base.RecyclerViewHolder;

import java.util.List;

/**
 * 单一布局的 RecyclerView 适配器，子类在 convert 中填充每行
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    private final Context context;
    private final int layoutId;
    private final List<T> data;
    /**
     * May be null: clicks are then ignored, and long clicks return false so they are not consumed.
     */
    private ItemEvents.OnItemClickListener onItemClickListener;

    public CommonRecyclerAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setOnItemClickListener(ItemEvents.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerViewHolder holder = new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // Listeners are attached once per holder when it is created, not on every bind, so
        // rebinding never stacks them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition gives the row's position at click time, which stays
                    // correct after items move. During a pending layout change it can be
                    // RecyclerView.NO_POSITION (-1).
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Without a listener this returns false, so the long press is left for other
                // handlers.
                return onItemClickListener != null && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // Items are read from the caller's list by reference, so changes to it appear after the
        // matching notify call.
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    abstract protected void convert(RecyclerViewHolder holder, T item, int position);
}
