/*
 * Draws a single horizontal dashed line along the top edge of the view, across its full measured
 * width. The constructor reads the line color from the dashedline styleable and builds the paint
 * and dash effect once. onDraw only extends the path and strokes it with that paint.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.welvotec.law.R;

/**
 * 虚线
 */
public class DashedLineView extends View {
	private Paint paint = null; 
    private Path path = null; 
    private PathEffect effects = null;
    
    public DashedLineView(Context context) {
        this(context, null);
    }

    public DashedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        // Without a lineColor attribute the color falls back to opaque black; the TypedArray is
        // recycled right after this one read.
        TypedArray colorAttrs = context.obtainStyledAttributes(attrs, R.styleable.dashedline);
        int color = colorAttrs.getColor(R.styleable.dashedline_lineColor, 0xff000000);
        colorAttrs.recycle();
        paint = new Paint(); 
        path = new Path(); 
        paint.setStyle(Paint.Style.STROKE); 
        paint.setColor(color); //设置颜色
        paint.setAntiAlias(true); //设置抗锯齿
        paint.setStrokeWidth(dpToPx(2)); //设置宽度
        float[] paintIntervals = {dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5)}; //实线与空白交替的长度
        effects = new DashPathEffect(paintIntervals, dpToPx(1)); //第二参数:起始点偏移值
    }
    
    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 5dp at density 1.5 gives 7.5 +
     * 0.5 = 8.
     */
    private int dpToPx(float dps) {
    	return (int)(dps * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override 
    protected void onDraw(Canvas canvas) { 
        super.onDraw(canvas);
        path.moveTo(0, 0); //起始的坐标
        path.lineTo(getMeasuredWidth(), 0); //终点的坐标
        paint.setPathEffect(effects); //设置paint的 PathEffect 对象
        canvas.drawPath(path, paint); //绘制path
    } 
}
