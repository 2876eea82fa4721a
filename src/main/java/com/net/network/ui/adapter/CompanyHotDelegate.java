/*
 * Binds nearby-list entries whose type is "10" to a layout with the entry's name and one grey text
 * line for each of its fields. These field lines are created in code on every bind, because each
 * entry can carry a different number of fields.
 */
package com.net.network.ui.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.net.network.R;
import com.net.network.bean.NearLocData;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.MultiTypeAdapter;

/**
 * 附近列表中的热力站（type 10）：名称及每个字段一行 "名称:值"
 */
public class CompanyHotDelegate implements MultiTypeAdapter.ItemViewDelegate<NearLocData.DataBeanX.ListsBean> {

    /**
     * A context is needed to create the field TextViews and to read the text colour, since those
     * views do not come from the layout.
     */
    private final Context context;

    public CompanyHotDelegate(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_near_heat;
    }

    @Override
    public boolean isForViewType(NearLocData.DataBeanX.ListsBean item, int position) {
        return "10".equals(item.getType());
    }

    @Override
    public void convert(CommonViewHolder holder, NearLocData.DataBeanX.ListsBean item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        LinearLayout fields = holder.findView(R.id.ll_fields);
        // A recycled row still holds the field views of the item it showed before; removing them
        // first stops lines from piling up.
        fields.removeAllViews();
        for (NearLocData.DataBeanX.ListsBean.DataBean field : item.getData()) {
            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.color_969696));
            // Each line reads as name, colon and value, for example "供水温度:65".
            tv.setText(field.getField_name() + ":" + field.getField_value());
            fields.addView(tv);
        }
    }
}
