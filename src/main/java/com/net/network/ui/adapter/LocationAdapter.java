/*
 * Lists place search results or history with a title, an address snippet and, when enabled, the
 * distance from a fixed start point. The items are copied into an internal list that each update
 * replaces as a whole. Distances are worked out when a row is bound, with the haversine formula,
 * and formatted in metres or kilometres.
 */
package com.net.network.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.net.network.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 地点搜索结果/历史列表：标题、地址，以及到起点的距离
 */
public class LocationAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A null start point hides the distance even when showDistance is true.
     */
    private final LatLng from;
    private final List<PoiItem> items = new ArrayList<>();
    /**
     * This starts false, so distances stay hidden until setShowDistance(true) is called.
     */
    private boolean showDistance;

    public LocationAdapter(Context context, LatLng from) {
        this.context = context;
        this.from = from;
    }

    public void setShowDistance(boolean showDistance) {
        this.showDistance = showDistance;
        notifyDataSetChanged();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list do
     * not show until the next replace.
     */
    public void replacePoiItems(List<PoiItem> poiItems) {
        items.clear();
        items.addAll(poiItems);
        notifyDataSetChanged();
    }

    public PoiItem findPoiItem(int position) {
        return items.get(position);
    }

    public PoiItem getPoiItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_location, parent, false);
        }
        PoiItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_snippet)).setText(item.getSnippet());
        TextView tvDistance = convertView.findViewById(R.id.tv_distance);
        // Visibility is set on both branches of every bind, because a recycled row may still carry
        // the other state.
        if (showDistance && from != null) {
            tvDistance.setVisibility(View.VISIBLE);
            tvDistance.setText(formatDistance(distance(from, item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude())));
        } else {
            tvDistance.setVisibility(View.GONE);
        }
        return convertView;
    }

    /** 两点间的球面距离（米，haversine） */
    private static double distance(LatLng from, double lat, double lng) {
        // The latitude and longitude differences are turned into radians before the trigonometry.
        double dLat = Math.toRadians(lat - from.latitude);
        double dLng = Math.toRadians(lng - from.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(from.latitude))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371000 is the mean Earth radius in metres. For example, two points 0.01° of latitude
        // apart come out about 1112 m apart.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static String formatDistance(double meters) {
        // Below 1000 the distance is rounded to whole metres, so 850.4 shows "850m" and 999.6
        // shows "1000m". From 1000 up it shows one decimal place in kilometres, so 1234 shows
        // "1.2km". Locale.US keeps the decimal point a dot.
        return meters < 1000 ? Math.round(meters) + "m" : String.format(Locale.US, "%.1fkm", meters / 1000);
    }
}
