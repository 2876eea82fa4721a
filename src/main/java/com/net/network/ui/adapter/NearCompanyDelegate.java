/*
 * Binds nearby-list entries of type "1" or "2" to a layout with the name and a type tag. The type
 * chooses the tag text and its colour.
 */
package com.net.network.ui.adapter;

import android.widget.TextView;

import com.net.network.R;
import com.net.network.bean.NearLocData;
import com.net.network.ui.adapter.generic.CommonViewHolder;
import com.net.network.ui.adapter.generic.MultiTypeAdapter;

/**
 * 附近列表中的公司（type 1）和分公司（type 2）
 */
public class NearCompanyDelegate implements MultiTypeAdapter.ItemViewDelegate<NearLocData.DataBeanX.ListsBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_near_company;
    }

    @Override
    public boolean isForViewType(NearLocData.DataBeanX.ListsBean item, int position) {
        return "1".equals(item.getType()) || "2".equals(item.getType());
    }

    @Override
    public void convert(CommonViewHolder holder, NearLocData.DataBeanX.ListsBean item, int position) {
        // Since isForViewType accepts only "1" and "2", any entry reaching here that is not "1" is
        // "2".
        boolean company = "1".equals(item.getType());
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_type, company ? "公司" : "分公司");
        TextView tvType = holder.findView(R.id.tv_type);
        // The colour is set on every bind because a recycled row may still hold the other type's
        // colour.
        tvType.setTextColor(holder.getConvertView().getResources().getColor(company ? R.color.colorPrimary : R.color.color_FFB018));
    }
}
