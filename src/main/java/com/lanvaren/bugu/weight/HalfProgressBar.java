/*
 * Draws a half-ring progress gauge: a faint upper semicircle, a brighter arc over it whose sweep
 * is proportional to progress/maxProgress, and a round dot marking the arc's current end. Colors
 * come from layout attributes or fixed defaults in the constructors. setProgress clamps the value
 * and requests a redraw. onDraw reuses one Paint and one RectF, so each stage must set the color,
 * width and style it needs before drawing.
 */
package com.lanvaren.bugu.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lanvaren.bugu.R;

public class HalfProgressBar extends View {
    // 设置最大进度
    private int maxProgress = 100;
    // 设置progress(进度) 属性
    private int progress = 50;
    // 圆环进度颜色
    private int roundProgressColor;
    // 圆环背景颜色
    private int roundColor;
    /**
     * 画圆环的画笔
     */
    private Paint paint;
    /**
     * 圆环背景的宽度
     */
    private float progressStrokeWidth = 10;
    private float marxArcStorkeWidth = 10;
    private float circularDotWidth = 15;
    private RectF oval;// 用于定义的圆弧的形状和大小的界限
    // 圆点颜色
    private int circularDotColor;

    public HalfProgressBar(Context context) {
        super(context);
        paint = new Paint();
        oval = new RectF();
        // 与布局中不设属性时的默认值相同
        roundProgressColor = Color.parseColor("#ffffff");
        roundColor = Color.parseColor("#50ffffff");
        circularDotColor = Color.parseColor("#ffffff");
    }

    public HalfProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        oval = new RectF();

        // Any of the three colors left out of the layout falls back to the parsed white defaults
        // below; the three-argument constructor instead falls back to yellow.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfProgressBar);

        // 获取自定义属性和默认值
        roundProgressColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfRoundProgressColor, Color.parseColor("#ffffff"));
        roundColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfRoundColor, Color.parseColor("#50ffffff"));
        circularDotColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfCircularDotColor, Color.parseColor("#ffffff"));
        mTypedArray.recycle();
    }

    public HalfProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        oval = new RectF();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.HalfProgressBar);

        // 获取自定义属性和默认值
        roundProgressColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfRoundProgressColor, Color.YELLOW);
        roundColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfRoundColor, Color.YELLOW);
        circularDotColor = mTypedArray.getColor(R.styleable.HalfProgressBar_halfCircularDotColor, Color.YELLOW);
        mTypedArray.recycle();
    }

    /**
     * 获取进度.需要同步
     */
    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置最大进度
     */
    public void setMaxProgress(int Maxprogress) {
        // Only stores the value: it does not clamp the current progress or redraw, so the new
        // maximum shows on the next draw.
        this.maxProgress = Maxprogress;
    }

    /**
     * 设置progress 值
     */
    public void setProgress(int progress) {
        // Clamps into 0..maxProgress, e.g. 150 with a maximum of 100 becomes 100; postInvalidate
        // then queues a redraw and may be called off the UI thread.
        if (progress < 0) {
            progress = 0;
        }
        if (progress > maxProgress) {
            progress = maxProgress;
        }
        if (progress <= maxProgress) {
            this.progress = progress;
            postInvalidate();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width sizes the drawing; the arc's bounding box is a square whose side is close
        // to the view width.
        float centre = getWidth(); // 获取控件宽度
        float radius = getHeight(); // 获取控件高度
        paint.setAntiAlias(false); // 设置去除抗锯齿
        paint.setColor(roundColor); // 设置圆环的颜色
        /**
         * 画圆弧 ，画圆环的进度
         */
        // 设置进度是实心还是空心
        paint.setStrokeWidth(progressStrokeWidth); // 设置圆环的宽度
        paint.setStyle(Paint.Style.STROKE); // 设置空心

        // For a 200 px wide view the bounds are left 5, top 15, right and bottom 192.5.
        oval.left = marxArcStorkeWidth / 2; // 左上角x
        oval.top = circularDotWidth; // 左上角y
        oval.right = centre - circularDotWidth / 2; // 右下角x
        oval.bottom = centre - circularDotWidth / 2; // 右下角y

        // Radius used to place the dot: (width − 7.5) / 2, e.g. 96.25 for a 200 px view.
        float bangjing = (centre - circularDotWidth / 2 ) / 2;

        // Angle 180° is the left (9 o'clock) end; sweeping 180° clockwise covers the upper half.
        canvas.drawArc(oval, 180, 180, false, paint); // 画半圆背景


        paint.setColor(roundProgressColor); // 设置进度的颜色
        paint.setStrokeWidth(marxArcStorkeWidth); // 设置圆环的宽度
        // The sweep is 180·progress/max, e.g. 50 of 100 gives 90°, ending at the top.
        canvas.drawArc(oval, 180, 180 * ((float) progress / maxProgress), false, paint); // 根据进度画圆弧

        paint.setColor(circularDotColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(circularDotWidth);
        // The round cap makes drawPoint paint a filled disc of diameter circularDotWidth; it is
        // never reset, so arcs in later frames also get round caps.
        paint.setStrokeCap(Paint.Cap.ROUND);

        // 进度对应的角度
        float jindu =  180 * ((float) progress / maxProgress);

        // Both branches give 90 − jindu, so x = b − cos(jindu)·b and y = 15 + b − sin(jindu)·b,
        // where b is bangjing: at 0° the dot sits at (0, 15 + b), at 90° at (b, 15), and at 180°
        // at (2b, 15 + b).
        canvas.drawPoint(bangjing -
                (float)Math.sin((jindu <= 90 ? 90 - jindu : (-jindu) + 90) * (Math.PI / 180)) * bangjing, circularDotWidth + bangjing -
                (float)Math.cos((jindu <= 90 ? 90 - jindu : 90 + (-jindu)) * (Math.PI / 180)) * bangjing, paint);
    }

}
