/*
 * Static helpers for the UI layer: resource lookup by name, dp-to-pixel conversion, text spans,
 * compound drawables, hiding the soft keyboard and a touch rule for views inside a ScrollView,
 * plus date and weekday formatting. The methods share no state except the constant weekday table,
 * and each takes the Context or view it works on, so they can be called in any order from the main
 * thread. setTextDrawable uses dp2px for its padding, and CrashHandler uses formatDate to name its
 * files.
 */
package com.net.network.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <b>Description: </b>通用工具方法<br/>
 */
public class CommonUtils {

    /**
     * Weekday characters starting from Monday, so a digit d from 1 to 7 maps to index d - 1 and 7
     * gives Sunday.
     */
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};

    /** The id of a drawable by its name, 0 when there is none. */
    public static int getDrawableId(Context context, String name) {
        // getIdentifier searches the drawable type in this app's package, so the name is the bare
        // resource name, e.g. "ic_home" for R.drawable.ic_home.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** While a finger is on the view, the surrounding ScrollView leaves the touch to it. */
    @SuppressLint("ClickableViewAccessibility")
    public static void resolveScrollConflict(View view, final ScrollView scrollView) {
        // Setting this listener replaces any touch listener the view already has.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // DOWN and MOVE set disallow to true, so the ScrollView stops taking the gesture;
                // UP and CANCEL set it back to false, so scrolling works again once the finger
                // lifts.
                scrollView.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // and clicks still run.
                return false;
            }
        });
    }

    /**
     * Styles text[start, end): colour, size in sp when above 0, underline and bold.
     */
    public static CharSequence buildSpan(int start, int end, int textSizeSp, int color, boolean underline,
                                         boolean bold, String text, Context context) {
        // end is exclusive and both indices must lie within text, or setSpan throws;
        // EXCLUSIVE_EXCLUSIVE leaves characters inserted at either edge unstyled.
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dip flag scales the size by screen density, so 16 is drawn 32 pixels tall at density
        // 2; a size of 0 or less keeps the TextView's own size.
        if (textSizeSp > 0) span.setSpan(new AbsoluteSizeSpan(textSizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (underline) span.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (bold) span.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 2.625 is 7.875, plus 0.5 is 8.375, which gives 8 rather than 7.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Opens this app's page of the system settings. */
    public static void openAppSettings(Context context) {
        // The package-scheme Uri carrying this app's package name selects which app's details page
        // opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // A context that is not an Activity has no task to start into, so it needs NEW_TASK or
        // startActivity throws.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Puts the drawable left of the text, or right of it when left is false. */
    public static void setTextDrawable(Context context, TextView textView, int drawableId, boolean left) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set to its
        // intrinsic size first; without this step it would be drawn at zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        textView.setCompoundDrawablePadding(dp2px(context, 6));
        // Only one side gets the drawable; the other side, top and bottom are set to null, which
        // clears anything shown there before.
        textView.setCompoundDrawables(left ? drawable : null, null, left ? null : drawable, null);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // When nothing has focus, the decor view still supplies the window's token, so the
        // keyboard can be hidden in both cases.
        View view = focus != null ? focus : activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String formatDate(Date date, String pattern) {
        // A new SimpleDateFormat on each call means callers on different threads never share one,
        // because the class is not thread-safe; Locale.CHINA fixes locale-dependent fields such as
        // month and day names.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** The time in milliseconds of a date written in the pattern. */
    public static long parseDate(String date, String pattern) throws ParseException {
        // parse throws ParseException when the start of the string does not match the pattern; the
        // text is read in the default time zone.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
    }

    /** "星期三" or "3" becomes "周三" ("7" is Sunday); anything else is shown as given. */
    public static String formatWeekday(String weekday) {
        if (weekday == null) return "";
        // "星期三".substring(2) keeps everything after the two-character prefix, giving "周三".
        if (weekday.startsWith("星期")) return "周" + weekday.substring(2);
        if (weekday.length() == 1 && weekday.charAt(0) >= '1' && weekday.charAt(0) <= '7') {
            // For "3", '3' - '1' is 2 and WEEKDAYS[2] is "三"; "0", "8" and two-digit strings skip
            // this branch and are returned unchanged.
            return "周" + WEEKDAYS[weekday.charAt(0) - '1'];
        }
        return weekday;
    }
}
