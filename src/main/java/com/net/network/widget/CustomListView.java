/*
 * Measures as a ListView whose height limit is set near the largest a MeasureSpec allows, so it
 * takes the full height of all its rows rather than the height its parent offers.
 */
package com.net.network.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class CustomListView extends ListView
{
    public CustomListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public CustomListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CustomListView(Context context)
    {
        super(context);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 让列表按全部内容高度展开
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because its top two
        // bits hold the mode; under AT_MOST, ListView adds up its rows' heights up to that bound.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
