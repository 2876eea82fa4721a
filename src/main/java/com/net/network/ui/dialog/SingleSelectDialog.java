/*
 * Builds a single-choice list dialog on each show call from the current settings. The dialog is a
 * ListView of fixed-height rows inside a FrameLayout that is at most visibleCount rows high,
 * placed in an AlertDialog with a cancel button. In wrap mode the adapter repeats the items, and
 * every position is folded back with modulo, so callers always receive the real index. Settings
 * must be made before show, and items must be set.
 */
package com.net.network.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 单选列表对话框：显示 visibleCount 行，超出时滚动；wrap 时列表首尾相接循环滚动。点选一行即回调并关闭
 */
public class SingleSelectDialog {

    public interface OnSelectedListener {
        void onSelected(String item, int position);
    }

    /** 循环列表重复的圈数，初始停在中间一圈的第一项 */
    private static final int WRAP_CYCLES = 1000;

    private final Context context;
    private String[] items;
    private int visibleCount = 3;
    private boolean wrapEnabled;
    private OnSelectedListener onSelectedListener;

    public SingleSelectDialog(Context context) {
        this.context = context;
    }

    public void setItems(String[] items) {
        this.items = items;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setWrapEnabled(boolean wrapEnabled) {
        this.wrapEnabled = wrapEnabled;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
    }

    public void show() {
        // 48dp converted to pixels with the screen density, used both for each row and for the
        // container height.
        final int rowHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
        // 只有条目多于可见行数时才需要循环
        final boolean wrap = wrapEnabled && items.length > visibleCount;
        ListView listView = new ListView(context);
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                // Example: 4 items in wrap mode give 4000 rows, and row 2001 shows items[1].
                return wrap ? items.length * WRAP_CYCLES : items.length;
            }

            @Override
            public String getItem(int position) {
                return items[position % items.length];
            }

            @Override
            public long getItemId(int position) {
                return position % items.length;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled. A new TextView is styled only once, while its text is reset
                // on every bind.
                TextView tv = (TextView) convertView;
                if (tv == null) {
                    tv = new TextView(context);
                    tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
                    tv.setGravity(Gravity.CENTER);
                    tv.setTextSize(16);
                }
                tv.setText(getItem(position));
                return tv;
            }
        });
        if (wrap) {
            // Starts at row items.length × 500, which maps to index 0 and leaves about 500 cycles
            // to scroll in either direction; for example, 4 items start at row 2000.
            listView.setSelection(items.length * (WRAP_CYCLES / 2));
        }
        FrameLayout container = new FrameLayout(context);
        container.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                rowHeight * Math.min(visibleCount, items.length)));
        final AlertDialog dialog = new AlertDialog.Builder(context).setView(container).setNegativeButton("取消", null).create();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissed before notifying, so the listener runs with this dialog already
                // closing.
                dialog.dismiss();
                onSelectedListener.onSelected(items[position % items.length], position % items.length);
            }
        });
        dialog.show();
    }
}
