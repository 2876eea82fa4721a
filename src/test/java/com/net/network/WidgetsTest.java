/*
 * Widgets are built in code or inflated, measured and laid out at exact sizes, then drawn into
 * ARGB bitmaps in Robolectric's native graphics mode so real pixels can be checked. draw() and
 * has() are shared by every test. The coordinates checked come from the geometry worked out in
 * each test's comments.
 */
package com.net.network;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.UNSPECIFIED;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static com.net.network.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.net.network.bean.DailyForecastBean;
import com.net.network.widget.DailyForecastView;
import com.net.network.widget.DoubleWaveView;
import com.net.network.widget.FlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Widgets measured, laid out and drawn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {

    /**
     * Draws frames times and returns the last bitmap, so a view that changes on every draw is
     * checked at its last frame; frames of 0 returns null.
     */
    private static Bitmap draw(View view, int w, int h, int frames) {
        view.measure(makeMeasureSpec(w, EXACTLY), makeMeasureSpec(h, EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap b = null;
        for (int i = 0; i < frames; i++) {
            // A new bitmap each frame keeps pixels from earlier frames out of the one returned.
            b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(b));
        }
        return b;
    }

    /** A pixel of column x, rows y-1..y+1, has the colour rgb (alpha aside). */
    private static boolean has(Bitmap b, int x, int y, int rgb) {
        // Three rows are checked to allow for anti-aliasing and rounding of the line's position; y
        // must be at least 1, or getPixel fails on row -1.
        for (int r = y - 1; r <= y + 1; r++) {
            int p = b.getPixel(x, r), d = 0;
            for (int i = 0; i < 24; i += 8) d = Math.max(d, Math.abs((p >> i & 255) - (rgb >> i & 255)));
            // A match needs a pixel that is not fully transparent and whose red, green and blue
            // each differ from rgb by under 30: 0xF0100A against red 0xFF0000 differs by 15, 16
            // and 10 and matches.
            if (p >>> 24 > 0 && d < 30) return true;
        }
        return false;
    }

    @Test
    public void doubleWaveViewDrawsFromItsAttributes() throws Exception {
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.waveAmplitude, "40px")
                .addAttribute(R.attr.waveSpeed1, "90").addAttribute(R.attr.waveSpeed2, "0")
                .addAttribute(R.attr.waveTint, "#ffff0000").addAttribute(R.attr.waveTop, "100px").build();
        DoubleWaveView wave = new DoubleWaveView(app(), attrs);
        // a second wave with other attributes leaves this one as it was
        AtomicInteger redraws = new AtomicInteger();
        DoubleWaveView other = new DoubleWaveView(app(), Robolectric.buildAttributeSet().addAttribute(R.attr.waveAmplitude, "10px")
                .addAttribute(R.attr.waveTop, "0px").build()) {
            @Override
            public void postInvalidate() {
                redraws.incrementAndGet();
            }
        };
        // 360 px = one sine period: the crest (column 90) tops at 300-100-40, the trough (270) at 300-100+40;
        // both waves start together, the front one over the back one
        Bitmap first = draw(wave, 360, 300, 1);
        // Row 150 is above the crest at 160 and must be clear; row 170 below it must be filled.
        assertEquals(0, first.getPixel(90, 150));
        assertTrue(first.getPixel(90, 170) != 0);
        assertEquals(0, first.getPixel(270, 230));
        assertTrue(first.getPixel(270, 250) != 0);
        // At column 10 the wave surface sits near 200 - 40 * sin(10°), about 193, so row 175 is
        // still clear.
        assertEquals(0, first.getPixel(10, 175));
        // next frame the back wave moved 90 px (speed1), the front one did not (speed2 0): red shows
        Bitmap second = Bitmap.createBitmap(360, 300, Bitmap.Config.ARGB_8888);
        wave.draw(new Canvas(second));
        assertTrue(has(second, 10, 175, Color.RED));
        assertEquals(0, second.getPixel(10, 150));
        // redraws within one frame schedule one next frame
        for (int i = 0; i < 3; i++) other.draw(new Canvas());
        Thread.sleep(200);
        assertEquals(1, redraws.get());
    }

    @Test
    public void dailyForecastCurvesFollowTheData() {
        StringBuilder json = new StringBuilder("[");
        for (int high : new int[]{30, 30, 20, 20})
            json.append(json.length() > 1 ? "," : "").append(String.format("{temperature_max:'%d',temperature_min:'10',weekday:'3',"
                    + "cloud_direction:'无持续风向',day_weather:'晴',date:'05-20',night_weather:'阴',cloud_speed:'3级'}", high));
        Type type = new TypeToken<List<DailyForecastBean>>() {
        }.getType();
        // Gson parses leniently here, which is what lets the single-quoted values and unquoted
        // names through.
        List<DailyForecastBean> days = new Gson().fromJson(json + "]", type);
        DailyForecastView view = new DailyForecastView(app(), null);
        view.setData(days);
        // 300 px high: zero line 140, 80 px span; highs 30..20 and lows 10 normed around 20 give y 100, 140 and 180
        Bitmap b = draw(view, 400, 300, 40);
        int high = Color.parseColor("#FFA56A"), low = Color.parseColor("#ff80cbc4");
        // The high curve starts at 30 at the left edge (y 100) and ends at 20 at the right edge (y
        // 140).
        assertTrue(has(b, 3, 100, high));
        assertFalse(has(b, 3, 140, high));
        assertTrue(has(b, 396, 140, high));
        assertFalse(has(b, 396, 100, high));
        assertTrue(has(b, 3, 180, low));
        assertTrue(has(b, 396, 180, low));
        // a day that cannot be read leaves only the zero line
        view.setData(new Gson().fromJson((json + "]").replaceFirst("'30'", "'--'"), type));
        b = draw(view, 400, 300, 1);
        assertFalse(has(b, 396, 140, high));
        // At the right edge only the white zero line remains at y 140.
        assertTrue(has(b, 396, 140, Color.WHITE));
    }

    @Test
    public void flowLayoutWrapsToASecondRow() {
        FlowLayout flow = new FlowLayout(app());
        AttributeSet lp = Robolectric.buildAttributeSet().addAttribute(android.R.attr.layout_width, "60px")
                .addAttribute(android.R.attr.layout_height, "30px").addAttribute(android.R.attr.layout_margin, "10px").build();
        for (int i = 0; i < 3; i++) flow.addView(new View(app()), flow.generateLayoutParams(lp));
        // a GONE child takes no room; a child added with no params gets margin params
        View gone = new View(app());
        gone.setVisibility(View.GONE);
        flow.addView(gone, 1, flow.generateLayoutParams(lp));
        flow.addView(new View(app()));
        flow.measure(makeMeasureSpec(200, EXACTLY), makeMeasureSpec(0, UNSPECIFIED));
        flow.layout(0, 0, 200, flow.getMeasuredHeight());
        // Each 60x30 child with 10 px margins takes 80x50. Two fit in 200 px, the third wraps, and
        // two rows give 100.
        assertEquals(100, flow.getMeasuredHeight());
        // Child 2 comes after child 0 (0 to 80) because the GONE child 1 takes no room: left 80 +
        // 10 = 90.
        assertEquals(90, flow.getChildAt(2).getLeft());
        assertEquals(10, flow.getChildAt(2).getTop());
        assertEquals(10, flow.getChildAt(3).getLeft());
        // Child 3 would need 160 to 240, past 200, so it starts a new row: left 10, top 50 + 10 =
        // 60.
        assertEquals(60, flow.getChildAt(3).getTop());
    }

    @Test
    public void customListViewShowsEveryRowInsideAScrollView() {
        View root = LayoutInflater.from(app()).inflate(R.layout.activity_branch_company, null);
        ListView lv = root.findViewById(R.id.lv);
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) rows[i] = "row " + i;
        lv.setAdapter(new ArrayAdapter<>(app(), android.R.layout.simple_list_item_1, rows));
        draw(root, 480, 800, 1);
        // All 40 rows are children, so the list in this layout lays out every row instead of only
        // those that fit.
        assertEquals(40, lv.getChildCount());
        int sum = 0;
        for (int i = 0; i < 40; i++) sum += lv.getChildAt(i).getHeight();
        // The list's height is exactly the sum of its rows' heights and exceeds the scroll view's,
        // so scrolling is left to the scroll view.
        assertEquals(sum, lv.getHeight());
        assertTrue(lv.getHeight() > root.findViewById(R.id.scroll_view).getHeight());
    }
}
