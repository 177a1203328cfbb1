/*
 * Lays out child views left to right and wraps them into new rows when the next one would not fit
 * the available width, with configurable horizontal and vertical spacing. onMeasure measures each
 * visible child, computes its bounds and stores them as a ChildBounds in the child's tag. onLayout
 * then only reads those tags and calls layout. Measuring must therefore come before layout, and
 * any tag a caller puts on a child is overwritten. In single-line mode, children that overflow the
 * first row get zero-size bounds instead of wrapping.
 */
package com.welvotec.law.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.welvotec.law.R;

/**
 *标签动态布局，设置标签的上下左右间距，可以在xml中对标签进行排版
 */
public class TagsLayout extends ViewGroup {

    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean singleLine = false;  //是否只有一行
    private boolean allFit = true;  //主要用来设置是否完全放下，暂时未用
    private int maxLines = Integer.MAX_VALUE;  //最多有多少行，暂时未用


    /**
     * Both spacings default to 0 px when the attributes are absent.
     */
    public TagsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TagsLayout);
        if (attributes != null) {
            horizontalSpacing = attributes.getDimensionPixelSize(R.styleable.TagsLayout_horizontalSpacing, 0);
            verticalSpacing = attributes.getDimensionPixelSize(R.styleable.TagsLayout_verticalSpacing, 0);
            attributes.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        for (int index = 0; index < childCount; ++index) {
            View child = this.getChildAt(index);
            if(child.getVisibility() == GONE) {
                continue;
            }
            ChildBounds childBounds = (ChildBounds) child.getTag();
            // A visible child without bounds stops layout for itself and every child after it; a
            // tag of another type makes the cast throw ClassCastException.
            if (childBounds == null) {
                return;
            }
            child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
        }
    }


    /**
     * Holder of a child's final pixel bounds relative to this layout, written in onMeasure and
     * read in onLayout.
     */
    public class ChildBounds {
        public int left, top, right, bottom;

        public ChildBounds(int left, int top, int right, int bottom) {
            super();
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }
    /**
     * Gives children inflated from XML MarginLayoutParams, the type onMeasure casts to when it
     * reads margins.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    //只能水平一行，超出部分不显示
    public void setSingleLine(boolean singleLine) {
        this.singleLine = singleLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int parentWidth = MeasureSpec.getSize(widthMeasureSpec);//测量后的父容器的宽
        int parentHeight = MeasureSpec.getSize(heightMeasureSpec);//测量后的父控件高
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);//测量模式,如:MeasureSpec.EXACTLY
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int width = 0;       //计算后的父控件宽
        int height = 0;      //计算后的父控件高
        int lineWidth = 0;   //行宽
        int lineHeight = 0;  //行高
        //获取子控件数
        int childCount = getChildCount();
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if(childView.getVisibility() == GONE) {
                continue;
            }

            measureChild(childView, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams params = (MarginLayoutParams) childView.getLayoutParams();
            // childWidth includes the trailing horizontalSpacing, which the right edge later
            // subtracts; childHeightPlus adds the bottom margin and verticalSpacing, so each row
            // is as tall as its tallest child plus spacing.
            int childWidth = childView.getMeasuredWidth() + params.leftMargin + params.rightMargin + horizontalSpacing;//子控件实际需占用的宽高
            int childHeight = childView.getMeasuredHeight() + params.topMargin;
            int childHeightPlus = childHeight + params.bottomMargin + verticalSpacing;

            // Example: width 300 with 10 px padding on each side leaves 280. Children 100 px wide
            // with spacing 8 take 108 each, so two fit (216), and the third, at 216 + 108 = 324,
            // wraps to a new row at left 10.
            if ((lineWidth + childWidth) > (parentWidth - getPaddingLeft() - getPaddingRight())) { //超出一行

                if (singleLine) {
                    // fill:仅填充一行并且不够的话后面的控件隐藏
                    allFit = false;
                    for (int j = i; j < childCount; j++) { //超出的控件不摆放
                        getChildAt(j).setTag(new ChildBounds(0, 0, 0, 0));
                    }
                    break;

                } else {
                    //换行
                    width = Math.max(width, Math.max(lineWidth, childWidth));
                    height += lineHeight;
                    //将位置信息设置为子控件的tag，供onLayout方法中摆放子控件
                    childView.setTag(new ChildBounds(paddingLeft, paddingTop + height, paddingLeft + childWidth - horizontalSpacing,
                            height + childView.getMeasuredHeight()+ paddingTop));
                    lineHeight = childHeightPlus;
                    lineWidth = childWidth;
                }

            } else {
                //不换行
                childView.setTag(new ChildBounds(paddingLeft + lineWidth, paddingTop + height, paddingLeft + lineWidth + childWidth - horizontalSpacing,
                        height + childView.getMeasuredHeight()+ paddingTop));
                lineHeight = Math.max(lineHeight, childHeightPlus);
                lineWidth += childWidth;
            }
        }

        // The last row's width and height are added here, because the loop folds a row in only
        // when the next one starts; in EXACTLY mode the given size wins over the computed one.
        int measuredWidth = getPaddingLeft() + getPaddingRight() + Math.max(width, lineWidth);
        int measuredHeight = height + lineHeight + getPaddingTop() + getPaddingBottom();//计算后的高

        setMeasuredDimension((widthMode == MeasureSpec.EXACTLY) ? parentWidth : measuredWidth, (heightMode == MeasureSpec.EXACTLY) ? parentHeight : measuredHeight);

    }

}
