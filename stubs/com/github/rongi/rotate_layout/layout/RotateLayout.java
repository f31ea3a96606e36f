// Stand-in for rotate-layout's RotateLayout: rotates its single child counter-clockwise by `angle`, swapping its sides at 90/270.
package com.github.rongi.rotate_layout.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class RotateLayout extends ViewGroup {
    private int angle;

    public RotateLayout(Context context) {
        super(context);
    }

    public RotateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        int normalized = ((angle % 360) + 360) % 360;
        if (this.angle != normalized) {
            this.angle = normalized;
            requestLayout();
            invalidate();
        }
    }

    private boolean isSideways() {
        return angle % 180 != 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            setMeasuredDimension(resolveSize(0, widthMeasureSpec), resolveSize(0, heightMeasureSpec));
            return;
        }
        boolean sideways = isSideways();
        measureChild(child, sideways ? heightMeasureSpec : widthMeasureSpec,
                sideways ? widthMeasureSpec : heightMeasureSpec);
        int width = sideways ? child.getMeasuredHeight() : child.getMeasuredWidth();
        int height = sideways ? child.getMeasuredWidth() : child.getMeasuredHeight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return;
        }
        int childWidth = child.getMeasuredWidth();
        int childHeight = child.getMeasuredHeight();
        int left = (r - l - childWidth) / 2;
        int top = (b - t - childHeight) / 2;
        child.layout(left, top, left + childWidth, top + childHeight);
        child.setPivotX(childWidth / 2f);
        child.setPivotY(childHeight / 2f);
        child.setRotation(-angle);
    }
}
