/*
 * Provides a touch-driven signature pad that passes touch events to a SignatureRenderer and
 * redraws after each change. Each gesture records its points with a trailing (0,0) separator, so
 * the point list can later be turned back into strokes. Stored signatures come back either as a
 * background bitmap (setExportedSignature) or as a serialized point string (setUpInitData).
 */
package com.evnolix.horusreport.customviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class SignatureView extends View {
    //Variables Declaration
    SignatureRenderer signatureDrawer=new SignatureRenderer();

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Removes the background bitmap and all strokes, then triggers a redraw.
     */
    public void clear(){
        signatureDrawer.clearBackground();
        signatureDrawer.clearPoints();
        invalidate();
    }

    /**
     * Returns the renderer's own list, not a copy, separators included.
     */
    public ArrayList<Point> getDrawingPoints(){
        return signatureDrawer.getPoints();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The layout editor skips rendering, so the preview shows only the view's default drawing.
        if(!isInEditMode()){
            signatureDrawer.drawTo(canvas);
        }
    }

    // touch event handler
    // ---------------------------------------------------------------------------------------------
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view still consumes the touch, so the event does not reach views behind it,
        // but nothing is drawn.
        if (!isEnabled()) {
            return true;
        }
        // Stops parents such as a scroll container from taking over the gesture mid-stroke.
        getParent().requestDisallowInterceptTouchEvent(true);

        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                signatureDrawer.startPath(x, y);
                invalidate();
                // Coordinates are truncated to int when stored, while the curve itself uses the
                // float values.
                signatureDrawer.addPoint(new Point((int)x,(int)y));
                break;
            case MotionEvent.ACTION_MOVE:
                signatureDrawer.addQuadCurve(x, y);
                invalidate();
                signatureDrawer.addPoint(new Point((int)x,(int)y));
                break;
            case MotionEvent.ACTION_UP:
                signatureDrawer.lineToCurrent();
                invalidate();
                signatureDrawer.addPoint(new Point((int)x,(int)y));
                // Need to draw a line to next separated path,so the path starts with (0,0)
                signatureDrawer.addPoint(new Point(0,0));
                break;
        }
        return true;
    }

    public void setExportedSignature(Bitmap bitmap){
        signatureDrawer.setBackground(bitmap);
    }

    /**
     * Points load unshifted, in the coordinates they were recorded in.
     */
    public void setUpInitData(String stringSerializedPoint){
        signatureDrawer.loadPoints(stringSerializedPoint,false);
        invalidate();
    }
}
