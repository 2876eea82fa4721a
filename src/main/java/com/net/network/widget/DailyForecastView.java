/*
 * Draws a forecast of several days as two smoothed curves, daily highs and daily lows, with text,
 * icons and markers in one column per day. setData parses the beans into DayForecast entries,
 * scales each high and low against the midpoint and spread of the whole period, and restarts the
 * animation. onSizeChanged records the size, which onDraw splits into 30 equal rows. onDraw
 * rebuilds both paths on every call, reveals the curves from left to right under a clip, fades in
 * the labels, and calls invalidate until animProgress reaches 1.
 */
package com.net.network.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.net.network.R;
import com.net.network.bean.DailyForecastBean;
import com.net.network.utils.CommonUtils;

import java.util.List;

/**
 * 未来天气
 */
@SuppressWarnings({"ResultOfMethodCallIgnored", "SuspiciousNameCombination", "FieldCanBeLocal", "IntegerDivisionInFloatingPointContext"})
public class DailyForecastView extends View {

    // Stroke paints for the low and high curves; onDraw never changes their alpha, so the curves
    // do not fade.
    private Paint lowLinePaint, highLinePaint;
    // Stays null until setData runs, and after data it cannot read; while it is null or holds one
    // day, onDraw draws only a flat line.
    private DayForecast[] points;
    // Kept so that setData can spot the same list instance and replay the animation without
    // parsing it again.
    private List<DailyForecastBean> forecasts;
    // Both paths are reset and rebuilt on every onDraw from the current points and view size.
    private Path highCurvePath;
    private Path lowCurvePath;
    // Runs from 0 to 1 in steps of 0.025 per frame, so a full run takes 40 frames: about 24 to
    // reveal the curves (up to 0.6), then 16 to fade in the labels.
    private float animProgress = 0f;


    // Shared by the labels, the day markers and the flat fallback line; onDraw changes its style,
    // size and alpha while drawing.
    private final TextPaint textPaint;

    private Context context;
    // Pixels per dp, used only for the paint sizes set in initPaints.
    private float density;
    // Width and height come from onSizeChanged and stay 0 until the first layout, which gives a
    // zero row height in onDraw.
    private int viewWidth;
    private int viewHeight;
    // Twelve entries, one for each slot of weatherIcons; all of them name the same drawable, so
    // every slot decodes the same image.
    private int[] iconIds=new int[]{
            R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,
            R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,R.drawable.icon_cloudy,
            R.drawable.icon_cloudy,R.drawable.icon_cloudy};
    private Bitmap[] weatherIcons;
    // Icons are decoded before the edit-mode check, so the preview loads them too; only the paint
    // setup is skipped there.
    public DailyForecastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        highCurvePath = new Path();
        lowCurvePath = new Path();
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        lowLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.context = context;
        density = context.getResources().getDisplayMetrics().density;
        weatherIcons=new Bitmap[12];
        for (int i = 0; i <weatherIcons.length ; i++) {
            weatherIcons[i]=BitmapFactory.decodeResource(getResources(),iconIds[i]);
        }

        if (isInEditMode()) return;

        initPaints(context);
    }

    // Colours and 1 dp strokes for the three paints; the 12 dp text size on textPaint is replaced
    // in onDraw by one row height.
    private void initPaints(Context context) {

        textPaint.setColor(Color.WHITE);
        textPaint.setStrokeWidth(1 * density);
        textPaint.setTextSize(12 * density);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);

        lowLinePaint.setColor(Color.parseColor("#ff80cbc4"));
        lowLinePaint.setStrokeWidth(1 * density);
        lowLinePaint.setTextSize(12 * density);
        lowLinePaint.setStyle(Paint.Style.STROKE);
        lowLinePaint.setTextAlign(Paint.Align.CENTER);

        highLinePaint.setColor(Color.parseColor("#FFA56A"));
        highLinePaint.setStrokeWidth(1 * density);
        highLinePaint.setTextSize(12 * density);
        highLinePaint.setStyle(Paint.Style.STROKE);
        highLinePaint.setTextAlign(Paint.Align.CENTER);
    }

    // Layout runs on a grid of 30 equal rows: the text stays in fixed rows, and the curves move
    // only between rows 10 and 18.
    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) return;

        textPaint.setStyle(Paint.Style.FILL);

        // One row is a thirtieth of the height and is also the text size; for example, a 600 px
        // tall view gives 20 px rows and 20 px text.
        float dataSpanY = (float) viewHeight / 30;
        textPaint.setTextSize(dataSpanY);
        float textCenterOffset = getTextCenterOffset(textPaint);

        // 0 值Y
        float zeroValueY = 14 * dataSpanY;
        // 0到峰值的偏移Y
        float offsetY = 8 * dataSpanY;

        // The curves are centred on row 14, and a normalized value of ±0.5 moves a point 4 rows
        // (offsetY times 0.5) up or down.
        if (points == null || points.length <= 1) {
            // 绘制一条直线
            canvas.drawLine(0, zeroValueY, viewWidth, zeroValueY, textPaint);
            return;
        }

        // 一天所占的宽度
        float dayWidth = viewWidth * 1.0f / points.length;

        // Paths are cleared first, because cubicTo appends, and the last frame's curve would
        // otherwise remain in them.
        highCurvePath.reset();
        lowCurvePath.reset();

        float[] xes = new float[points.length];
        float[] highYs = new float[points.length];

        float[] lowYs=new float[points.length];



        // 根据动画进度计算曲线绘制比例
        float realPercent = 0f;
        float alphaPercent = 0f;
        // Splits the progress into two phases. At 0.3, realPercent is 0.5 and alpha is 0; at 0.8,
        // realPercent is 1 and alphaPercent is 0.5, so the alpha is 127.
        if (animProgress >= 0.6f) {
            alphaPercent = (animProgress - 0.6f) / 0.4f;
            realPercent = 1f;
        } else {
            realPercent = animProgress / 0.6f;
        }
        // Only textPaint takes this alpha, so the labels and circles fade while the curves stay
        // fully opaque.
        textPaint.setAlpha((int) (alphaPercent * 255));

        for (int i = 0; i < xes.length; i++) {
            DayForecast f = points[i];
            // Each day sits at the centre of its column; for example, a width of 700 with 7 days
            // gives dayWidth 100, so day 0 is at x 50 and day 1 at x 150.
            float x = i * dayWidth + dayWidth / 2;
            // Higher values go up the screen. With 20 px rows and maxNorm 0.5, y is 280 − 80 =
            // 200, four rows above the centre line.
            float y = zeroValueY - offsetY * f.maxNorm;
            float lowY=zeroValueY-offsetY*f.minNorm;
            xes[i] = x;
            highYs[i] = y;
            lowYs[i]=lowY;
        }

        float lastX, lastY;
        float thisX, thisY;
        float thisSecondY;
        float lastSecondY;

        // Each segment ends at the midpoint between day i and day i+1, with both control points at
        // day i, one of them 1 px to the left. The curve is pulled towards each day's value but
        // passes through the midpoints, not through the day points themselves.
        for (int i = 0; i < xes.length - 1; i++) {
            lastX = xes[i];
            lastY = highYs[i];
            lastSecondY=lowYs[i];

            thisX = xes[i + 1];
            thisY = highYs[i + 1];
            thisSecondY=lowYs[i+1];

            float abMiddleX = (lastX + thisX) / 2;
            float abMiddleY = (lastY + thisY) / 2;

            float abMiddleSecondY=(lastSecondY+thisSecondY)/2;

            // Both curves start at the left edge, level with the first day.
            if (i == 0) {
                highCurvePath.moveTo(0, lastY);
                lowCurvePath.moveTo(0,lastSecondY);
            }


            //控制点向左偏移1像素
            highCurvePath.cubicTo(xes[i] - 1, highYs[i], xes[i], highYs[i], abMiddleX, abMiddleY);
            lowCurvePath.cubicTo(xes[i]-1,lowYs[i],xes[i],lowYs[i],abMiddleX,abMiddleSecondY);

            // After the last midpoint, one more segment carries each curve to the right edge,
            // level with the last day.
            if (i == xes.length - 2) {
                highCurvePath.cubicTo(xes[i + 1] - 1, highYs[i + 1], xes[i + 1], highYs[i + 1], viewWidth, highYs[i + 1]);
                lowCurvePath.cubicTo(xes[i+1] - 1, lowYs[i + 1], xes[i + 1], lowYs[i + 1], viewWidth, lowYs[i + 1]);
            }
        }

        textPaint.setStyle(Paint.Style.STROKE);


        // While revealing, only the left realPercent of the width is drawn; at 0.5 on a 700 px
        // view, x 0 to 350. The labels are drawn inside the same clip, but alphaPercent is still 0
        // then, so they appear only once the clip is gone.
        boolean needClip = realPercent < 1f;
        if (needClip) {
            canvas.save();
            canvas.clipRect(0, 0, viewWidth * realPercent, viewHeight);
        }

        canvas.drawPath(highCurvePath, highLinePaint);
        canvas.drawPath(lowCurvePath, lowLinePaint);

        textPaint.setStyle(Paint.Style.FILL);

        for (int i = 0; i < points.length; i++) {

            DayForecast f = points[i];
            // maxTempOffset compares today's high with the previous day's high, and minTempOffset
            // compares it with the next day's high; both use integer division. Only their sign is
            // used, at the high label: if the previous day was more than 3° warmer, or the next
            // day more than 3° warmer, the label is lifted 16 px. For example, a previous high of
            // 30 and today's 25 give 7*5/3 = 11, which is positive. Day 0 gets no offset.
            int maxTempOffset = 0;
            int minTempOffset = 0;
            if (points.length >= 2) {
                if (i >= 1) {
                    if (points[i - 1].maxTemp - f.maxTemp > 3) {
                        maxTempOffset = 7 * Math.abs(points[i - 1].maxTemp - f.maxTemp) / 3;
                    } else if (-(points[i - 1].maxTemp - f.maxTemp) > 3) {
                        maxTempOffset = -7 * Math.abs(points[i - 1].maxTemp - f.maxTemp) / 3;
                    }
                    if (points.length > i + 1) {
                        if (f.maxTemp - points[i + 1].maxTemp > 3) {
                            minTempOffset = -4 * Math.abs(f.maxTemp - points[i + 1].maxTemp) / 3;
                        } else if (-(f.maxTemp - points[i + 1].maxTemp) > 3) {
                            minTempOffset = 4 * Math.abs(f.maxTemp - points[i + 1].maxTemp) / 3;
                        }
                    }
                }
            }

           // The high label sits one row above the day's point on the high curve.
           canvas.drawText(f.maxTemp + "°", xes[i], highYs[i] - dataSpanY + textCenterOffset + (maxTempOffset > 0 || minTempOffset > 0 ? -16 : 0), textPaint);
            // The text rows are fixed from the top: weekday in row 1, date in row 2.5, day weather
            // in row 4, and the day icon's top edge in row 5, shifted 40 px left of the column
            // centre.
            canvas.drawText("" + CommonUtils.formatWeekday(f.weekday), xes[i], dataSpanY + textCenterOffset, textPaint);
            //日期
            canvas.drawText("" + f.date, xes[i], 2.5f * dataSpanY + textCenterOffset, textPaint);
            //天气状况
            canvas.drawText("" + f.dayWeatherText, xes[i], 4 * dataSpanY + textCenterOffset, textPaint);
            //天气图标
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_cloudy), xes[i]-40, 5 * dataSpanY + textCenterOffset, textPaint);

            // The low label sits one row below the low curve; the night icon, night weather, wind
            // direction and wind force follow in rows 20.5, 24, 25.5 and 27.
            canvas.drawText(f.minTemp + "°", xes[i], lowYs[i] + dataSpanY + textCenterOffset, textPaint);
            canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_cloudy), xes[i]-40, 20.5f * dataSpanY + textCenterOffset, textPaint);

            //夜晚天气
            canvas.drawText("" + f.nightWeather, xes[i], 24 * dataSpanY + textCenterOffset, textPaint);
            //风向
            canvas.drawText("" + f.windDirection, xes[i], 25.5f * dataSpanY + textCenterOffset, textPaint);
            //风力
            canvas.drawText("" + f.windForce, xes[i], 27 * dataSpanY + textCenterOffset, textPaint);
            // From day 1 on, each marker is moved 2.5 px per degree of change from the previous
            // day, truncated to an int. It is drawn above the curve point when the previous day
            // was warmer. For example, a previous high of 30 and today's 26 put the circle 10 px
            // above the point. The radius is a fixed 10 px.
            if (i >= 1) {
                //最高温度差值
                if (points[i - 1].maxTemp > f.maxTemp) {
                    canvas.drawCircle(xes[i], highYs[i] - ((int) ((points[i - 1].maxTemp - f.maxTemp) * 2.5)), 10, textPaint);
                } else {
                    canvas.drawCircle(xes[i], highYs[i] + ((int) ((f.maxTemp - points[i - 1].maxTemp) * 2.5)), 10, textPaint);
                }
                //最低气温差值
                if (points[i - 1].minTemp > f.minTemp) {
                    canvas.drawCircle(xes[i], lowYs[i] - ((int) ((points[i - 1].minTemp - f.minTemp) * 2.5)), 10, textPaint);
                } else {
                    canvas.drawCircle(xes[i], lowYs[i] + ((int) ((f.minTemp - points[i - 1].minTemp) * 2.5)), 10, textPaint);
                }
            } else {
                //最高温度
                canvas.drawCircle(xes[i], highYs[i], 10, textPaint);
                //最低温度
                canvas.drawCircle(xes[i],lowYs[i],10,textPaint);
            }
        }
        // Labels and markers fade in with alphaPercent; the paint is whole again for the next use.
        textPaint.setAlpha(255);

        // Matches the save, which is made only when the clip was applied.
        if (needClip) {
            canvas.restore();
        }

        // Each frame schedules the next one until progress is capped at 1; after that, onDraw
        // draws the final state and schedules nothing more.
        if (animProgress < 1f) {
            animProgress += 0.025f;
            animProgress = Math.min(animProgress, 1f);
            invalidate();
        }
    }
    /**
     * 根据白天天气文本返回对应图标
     */
    public  Bitmap getDayIcon(String dayWeather) {
        switch (dayWeather) {

            case "晴":
                return weatherIcons[0];
            case "阴":
                return  weatherIcons[1];
            case "多云":
                return weatherIcons[2];
            case "小雨":
                return weatherIcons[3];
            case "中雨":
                return  weatherIcons[4];
            case "雨夹雪":
                return weatherIcons[5];
            case "霾":
                return weatherIcons[6];
            case "小雪":
                return weatherIcons[7];
            case "阵雪":
                return weatherIcons[8];
            default:
                return BitmapFactory.decodeResource(getResources(), R.drawable.icon_cloudy);
        }
    }
    /**
     * 根据夜晚天气文本返回对应图标
     */
    public Bitmap getNightIcon(String nightWeather){
        switch (nightWeather) {
            case "晴":
               return weatherIcons[9];
            case "阴":
                return weatherIcons[1];
            case "多云":
                return weatherIcons[10];
            case "小雨":
                return weatherIcons[3];
            case "中雨":
                return weatherIcons[4];
            case "雨夹雪":
                return weatherIcons[5];
            case "霾":
                return weatherIcons[6];
            case "小雪":
                return weatherIcons[7];
            case "阵雪":
                return weatherIcons[11];
            default:
                return weatherIcons[0];
        }
    }
    // Null or empty input is ignored and the current chart stays as it is. Passing the same list
    // instance only replays the animation, so changes made inside that list are not parsed again.
    public void setData(List<DailyForecastBean> forecasts) {
        if (forecasts == null || forecasts.size() == 0) {
            return;
        }

        if (this.forecasts == forecasts) {
            animProgress = 0;
            invalidate();
            return;
        }

        this.forecasts = forecasts;

        // The array is sized before parsing; if any entry fails, the catch sets points to null,
        // and onDraw then draws only the flat line.
        points = new DayForecast[this.forecasts.size()];
        try {
            // The period's extremes are the highest of all highs and the lowest of all lows.
            int maxT = Integer.MIN_VALUE;
            int minT = Integer.MAX_VALUE;
            for (int i = 0; i < forecasts.size(); i++) {
                DailyForecastBean forecast = forecasts.get(i);
                // Temperatures arrive as text; non-numeric values throw NumberFormatException
                // (a missing wind direction throws too), and the catch below leaves no points.
                int max = Integer.valueOf(forecast.getTemperature_max());
                int min = Integer.valueOf(forecast.getTemperature_min());
                if (maxT < max) {
                    maxT = max;
                }
                if (minT > min) {
                    minT = min;
                }
                DayForecast entry = new DayForecast();
                entry.maxTemp = max;
                entry.minTemp = min;
                entry.weekday = forecast.getWeekday();
                //风向
                String windDirection=forecast.getCloud_direction();
                // One specific direction text is replaced with a shorter label; any other text is
                // kept as it is.
                if(windDirection.equals("无持续风向")){
                    windDirection="无风向";
                }else{
                    windDirection=forecast.getCloud_direction();
                }
                entry.windDirection = windDirection;

                entry.dayWeather = forecast.getDay_weather();
                entry.date = forecast.getDate();
                entry.dayWeatherText = forecast.getDay_weather();
                entry.nightWeather = forecast.getNight_weather();
                entry.windForce = forecast.getCloud_speed();

                points[i] = entry;


            }

            // Norms are measured around the midpoint of the period's range, so they fall between
            // −0.5 and 0.5. For example, highs up to 30 and lows down to 10 give aver 20 and
            // difference 20; a high of 25 gives 0.25 and a low of 15 gives −0.25. When every value
            // is equal, difference is 0 and float division gives NaN instead of throwing.
            float difference = Math.abs(maxT - minT);
            float aver = (maxT + minT) / 2f;
            for (DayForecast forecast : points) {
                forecast.maxNorm = (forecast.maxTemp - aver) / difference;
                forecast.minNorm = (forecast.minTemp - aver) / difference;
            }
        } catch (Exception e) {
            e.printStackTrace();
            points = null;
        }

        // Each new data set replays the reveal and fade from the start.
        animProgress = 0;

        invalidate();
    }



    // Only the size is stored; the next onDraw recomputes every position from it.
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    // Returns how far below a row's y the baseline must go to centre the glyph box on it. For
    // example, top −12 and bottom 3 give −7.5 + 12 = 4.5 px.
    public static float getTextCenterOffset(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        return (-(fontMetrics.bottom - fontMetrics.top) / 2) - fontMetrics.top;
    }



    // One parsed day: temperatures as ints, and the text fields copied from the bean for display.
    public class DayForecast {
        //星期
        public String weekday;
        //最高气温
        public int maxTemp;
        //最低气温
        public int minTemp;
        /**
         * Positions of the high and low between −0.5 and 0.5, relative to the period's midpoint
         * and spread; set by setData and read by onDraw.
         */
        public float maxNorm;
        public float minNorm;
        //风向
        public String windDirection;
        //白天天气
        public String dayWeather;

        //日期
        public String date;

        //天气文本 取白天天气字段
        public String dayWeatherText;

        //夜晚天气
        public String nightWeather;

        //风力
        public String windForce;

    }
}
