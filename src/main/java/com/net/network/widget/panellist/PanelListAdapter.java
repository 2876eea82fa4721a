/*
 * Holds the table's data and styling for PanelListLayout and supplies the content rows that
 * scroll. The setters only store values, so all of them must run before PanelListLayout.setAdapter
 * reads these package-private fields. setColumnDataList also computes the column widths that the
 * header and every content row share, which keeps the columns lined up. getView builds one cell
 * per column once for each row view and after that only rewrites the cell texts.
 */
package com.net.network.widget.panellist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.net.network.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表格数据：内容行由 itemContentLayoutId（空的横向 LinearLayout）每列加一个格子，
 * 第 i 列取行 Map 中键 "i"（从 1 起）的值；表头与左侧两列由 PanelListLayout 搭建。
 */
public class PanelListAdapter extends BaseAdapter {
    final Context context;
    final ListView contentListView;
    private final int itemContentLayoutId;
    private final List<Map<String, String>> rows;
    /**
     * Pixel sizes: the minimum width of a content cell, the width of each of the two left columns,
     * and the height of every row.
     */
    final int cellWidth, sideWidth, rowHeight;

    /**
     * The row that both lists scroll to when the layout is set up.
     */
    int initPosition = 0;
    /**
     * The left list takes its row count from rowDataList and reads subRowDataList at the same
     * positions, so subRowDataList must be at least as long.
     */
    List<String> rowDataList = new ArrayList<>();
    List<String> subRowDataList = new ArrayList<>();
    List<String> columnDataList = new ArrayList<>();
    /**
     * Stays empty until setColumnDataList runs, and getView indexes it once per column.
     */
    int[] columnWidths = new int[0];
    String title = "", subTitle = "";
    int rowColor = Color.WHITE, columnColor = Color.WHITE, titleColor = Color.WHITE;
    boolean swipeRefreshEnabled = true;
    Drawable rowDivider;

    public PanelListAdapter(Context context, PanelListLayout layout, ListView contentListView,
                            int itemContentLayoutId, List<Map<String, String>> rows) {
        this.context = context;
        this.contentListView = contentListView;
        this.itemContentLayoutId = itemContentLayoutId;
        this.rows = rows;
        cellWidth = CommonUtils.dp2px(context, 80);
        sideWidth = CommonUtils.dp2px(context, 90);
        rowHeight = CommonUtils.dp2px(context, 40);
    }

    public void setInitPosition(int initPosition) {
        this.initPosition = initPosition;
    }

    public void setRowDataList(List<String> rowDataList) {
        this.rowDataList = rowDataList;
    }

    public void setSubRowDataList(List<String> subRowDataList) {
        this.subRowDataList = subRowDataList;
    }

    public void setColumnDataList(List<String> columnDataList) {
        this.columnDataList = columnDataList;
        // 每列至少 cellWidth，且放得下整个列标题，表头与内容同宽
        columnWidths = new int[columnDataList.size()];
        for (int i = 0; i < columnWidths.length; i++) {
            TextView header = cell(columnDataList.get(i), cellWidth, columnColor);
            // The header cell is built only to get a paint set to the 13 sp cell text. Example:
            // with cellWidth 120 and rowHeight 60, a title that measures 150.2 px gives 151 + 30 =
            // 181, so that column becomes 181 px wide.
            columnWidths[i] = Math.max(cellWidth, (int) Math.ceil(header.getPaint().measureText(columnDataList.get(i))) + rowHeight / 2);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setRowColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and the
        // previous colour is then kept.
        rowColor = Color.parseColor(color);
    }

    public void setColumnColor(String color) {
        columnColor = Color.parseColor(color);
    }

    public void setTitleColor(String color) {
        titleColor = Color.parseColor(color);
    }

    public void setSwipeRefreshEnabled(boolean enabled) {
        // setAdapter reads this once to enable or disable the SwipeRefreshLayout.
        swipeRefreshEnabled = enabled;
    }

    public void setRowDivider(Drawable divider) {
        rowDivider = divider;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout item = (LinearLayout) convertView;
        if (item == null) {
            // Only a new row view gets cells here, one per column, each as wide as its
            // columnWidths entry. A recycled row keeps the cells it already has, and only its
            // texts change below.
            item = (LinearLayout) LayoutInflater.from(context).inflate(itemContentLayoutId, parent, false);
            for (int i = 0; i < columnDataList.size(); i++) {
                item.addView(cell("", columnWidths[i], Color.WHITE));
            }
        }
        Map<String, String> row = rows.get(position);
        for (int i = 0; i < item.getChildCount(); i++) {
            ((TextView) item.getChildAt(i)).setText(row.get("" + (i + 1)));
        }
        return item;
    }

    /** 一个带细边框的格子 */
    TextView cell(String text, int width, int color) {
        TextView tv = new TextView(context);
        tv.setLayoutParams(new LinearLayout.LayoutParams(width, rowHeight));
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tv.setTextColor(0xFF323232);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setStroke(1, Color.LTGRAY);
        tv.setBackground(bg);
        return tv;
    }
}
