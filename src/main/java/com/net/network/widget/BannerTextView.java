/*
 * A TextSwitcher that cycles through a list of strings. start shows the first one and, when there
 * are more, schedules nextTask on a main-looper Handler; nextTask animates to the next string and
 * schedules itself again every intervalTime milliseconds. stop cancels the task and empties the
 * list, so the call order is addText, then start, then stop before a new set is added. A click
 * reports the item on screen through OnItemClickListener, but only while the banner is running.
 */
package com.net.network.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字轮播：每隔 intervalTime 毫秒换到下一条，竖直方向从下往上滚，否则从右往左。
 */
public class BannerTextView extends TextSwitcher implements ViewSwitcher.ViewFactory, View.OnClickListener {

    public interface OnItemClickListener {
        /**
         * item is the TextView on screen, index its position in addText order, title its text and
         * banner this view.
         */
        void onItemClick(View item, int index, String title, Object banner);
    }

    /**
     * Texts in the order they were added; while running, index always points into this list.
     */
    private final List<String> texts = new ArrayList<>();
    /**
     * The handler uses the main looper, so nextTask and every text change run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int index = 0;
    private int intervalTime = 3000;
    private boolean running = false;
    private OnItemClickListener listener;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps around: with three texts it goes 0, 1, 2, 0.
            index = (index + 1) % texts.size();
            setText(texts.get(index));
            // Posting itself again keeps the cycle going until stop removes it.
            handler.postDelayed(this, intervalTime);
        }
    };

    public BannerTextView(Context context) {
        this(context, null);
    }

    public BannerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The factory has to be set before any text is shown, because TextSwitcher builds its two
        // TextViews from makeView.
        setFactory(this);
        // Installs the vertical slide pair, so the view animates even if the caller never chooses
        // an orientation.
        setOrientationVertical(true);
        // Only the switcher itself listens, so a click anywhere on it reports the current item.
        setOnClickListener(this);
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(getContext());
        // makeView runs once for each of the two views the switcher flips between, so both get the
        // same style.
        tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(Color.parseColor("#323232"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    public void addText(String text) {
        // A text added after start joins the cycle only if nextTask is already running, which
        // needs at least two texts when start is called.
        texts.add(text);
    }

    public void setOrientationVertical(boolean vertical) {
        int type = Animation.RELATIVE_TO_PARENT;
        // Offsets are fractions of the parent: vertical enters from one height below (Y from 1 to
        // 0) and leaves one height upward (0 to -1); horizontal enters from one width to the right
        // and leaves to the left.
        Animation in = vertical ? new TranslateAnimation(type, 0, type, 0, type, 1, type, 0)
                : new TranslateAnimation(type, 1, type, 0, type, 0, type, 0);
        Animation out = vertical ? new TranslateAnimation(type, 0, type, 0, type, 0, type, -1)
                : new TranslateAnimation(type, 0, type, -1, type, 0, type, 0);
        // Each slide takes 500 ms; with an intervalTime below that, the next slide starts before
        // the last one ends.
        in.setDuration(500);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * The interval is read each time the task is posted, so a new value takes effect from the next
     * switch.
     */
    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setOnItemClick(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** 显示第一条，多于一条时开始轮播 */
    public void start() {
        // The running check stops a second start from posting a second copy of nextTask, which
        // would double the switching speed.
        if (running || texts.isEmpty()) return;
        running = true;
        index = 0;
        // setCurrentText shows the first item without animation.
        setCurrentText(texts.get(0));
        // A single text stays still, because no task is posted for it.
        if (texts.size() > 1) handler.postDelayed(nextTask, intervalTime);
    }

    /** 停止轮播并清空文字，下次 start 前重新 addText，点击的序号与新加入的顺序一致 */
    public void stop() {
        running = false;
        handler.removeCallbacks(nextTask);
        // Because the list is cleared, the texts must be added again before the next start.
        texts.clear();
    }

    @Override
    public void onClick(View v) {
        // The running check also keeps texts.get from being called on the list that stop has
        // emptied.
        if (listener != null && running) {
            listener.onItemClick(getCurrentView(), index, texts.get(index), this);
        }
    }
}
