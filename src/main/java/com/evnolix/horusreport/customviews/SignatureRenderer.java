/*
 * Holds a hand-drawn signature in two forms, a list of integer points and a list of Path strokes,
 * and paints the strokes onto a Canvas. Strokes are built step by step: startPath opens a new
 * Path, addQuadCurve extends it with smoothed curves, and lineToCurrent finishes it at the last
 * accepted point. loadPoints rebuilds strokes from a ':'-separated point string, in which a (0,0)
 * point ends a stroke. The fields mX/mY, currentPath and pathList are state shared by these calls,
 * so startPath must run before any curve or line call.
 */
package com.evnolix.horusreport.customviews;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;

import java.util.ArrayList;

public class SignatureRenderer {
    /**
     * Minimum movement in pixels, on either axis, before addQuadCurve extends the stroke.
     */
    private static final float TOUCH_TOLERANCE = 4;

    //Variables Declaration
    private float mX, mY;
    /**
     * The stroke now being extended; it is null until startPath first runs.
     */
    Path currentPath;
    Paint paint;
    /**
     * Every stroke drawn by drawScaled, in drawing order; loadPoints appends to it and never
     * clears it.
     */
    private ArrayList<Path> pathList=new ArrayList<Path>();
    /**
     * Raw points, including the (0,0) stroke separators; parsePoints replaces this list rather
     * than appending to it.
     */
    ArrayList<Point> points = new ArrayList<Point>();
    private Bitmap background;
    /**
     * Base stroke width; drawScaled multiplies it by the scale factor.
     */
    private int strokeSize=2;
    private Rect signatureBoundRect;

    /**
     * Bounds of the last point set passed to updateBounds, ignoring (0,0) separators.
     */
    int maxX=0;
    int maxY=0;
    /**
     * Start high so the first point lowers them. They are reset each time bounds are computed.
     */
    int minX=999999;
    int minY=999999;

    public SignatureRenderer(){
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(strokeSize);
    }

    //Parse points from the serialized string, entries are separated by ':'
    private void parsePoints(String pointsStr, boolean isAlignTopLeft){
        // A new list is built so that this.points is swapped only after every entry has parsed; a
        // malformed entry throws from substring or parseInt first.
        ArrayList<Point> points =new ArrayList<Point>();
        String tempStr[] = pointsStr.split(":");
        for(String strpoint:tempStr){
            // Drops the first six characters of the entry and splits the rest on the comma; the y
            // part then has ')' removed and is trimmed.
            String tempStrpoint[] = strpoint.substring(6).split(",");
            int x_co = Integer.parseInt(tempStrpoint[0]);
            int y_co = Integer.parseInt(tempStrpoint[1].replace(")","").trim());
            points.add(new Point(x_co,y_co));
        }
        // Aligning shifts each point by the minimum x and y, so the signature starts at the
        // top-left. For example, (10,40) and (30,20) become (0,20) and (20,0).
        if(!isAlignTopLeft){
            this.points=points;
        }else{
            updateBounds(points);
            this.points=new ArrayList<Point>();
            for(Point currentPoint:points){
                // Separators are kept as (0,0) rather than shifted, so loadPoints can still find
                // stroke ends.
                if(currentPoint.x==0&&currentPoint.y==0){
                    this.points.add(new Point(0,0));
                }else{
                    this.points.add(new Point(currentPoint.x-minX,currentPoint.y-minY));
                }
            }
        }
    }

    /**
     * Recomputes the min/max fields from scratch and sets signatureBoundRect to the signature's
     * width and height at the origin. With only (0,0) points, the rect spans 0 minus 999999 on
     * each axis.
     */
    private void updateBounds(ArrayList<Point> points){
        maxX=0;
        maxY=0;
        minX=999999;
        minY=999999;
        for(Point currentPoint:points){
            // (0,0) marks a stroke break, not a drawn point, so it must not pull the minimum down
            // to zero.
            if(currentPoint.x==0&&currentPoint.y==0){
                continue;
            }
            maxX=Math.max(currentPoint.x,maxX);
            maxY=Math.max(currentPoint.y,maxY);
            minX=Math.min(currentPoint.x,minX);
            minY=Math.min(currentPoint.y,minY);
        }
        // For x from 10 to 30 and y from 20 to 40, this gives Rect(0,0,20,20).
        signatureBoundRect=new Rect(0,0,maxX-minX,maxY-minY);
    }

    public void addPoint(Point point){
        points.add(point);
    }

    public void clearPoints(){
        // The path list is cleared only when points is non-empty.
        if(points!=null&&!points.isEmpty()){
            points.clear();
            pathList.clear();
        }
    }

    public void clearBackground(){
        background=null;
    }

    public void drawTo(Canvas canvas){
        drawScaled(canvas, 1);
    }

    /**
     * Fills the canvas with white, draws the background bitmap at its own pixel size from the
     * origin, then draws the strokes. The shared paint keeps the scaled width, for example 6 for
     * scale 3, until the next call.
     */
    public void drawScaled(Canvas canvas, float scale){
        //draw the signature
        canvas.drawColor(Color.WHITE);
        if(background!=null){
            canvas.drawBitmap(background, null,
                    new Rect(0, 0,background.getWidth(),background.getHeight()), null);
        }
        paint.setStrokeWidth(strokeSize*scale);
        // draw all strokes on canvas
        for (Path p : pathList) {
            canvas.drawPath(p, paint);
        }
    }

    /**
     * addQuadCurve ends each curve at a midpoint, so this closes the remaining gap to the last
     * accepted point.
     */
    public void lineToCurrent(){
        currentPath.lineTo(mX, mY);
    }

    public ArrayList<Point> getPoints(){
        return points;
    }

    public Rect getBoundRect(){
        return signatureBoundRect;
    }

    /**
     * A null or empty string does nothing. Otherwise the points are replaced, and the point after
     * each (0,0) opens a new stroke, which is appended to the existing paths.
     */
    public void loadPoints(String pointsStr, boolean isAlignTopLeft){
        if(!TextUtils.isEmpty(pointsStr)){
            parsePoints(pointsStr, isAlignTopLeft);
            //start drawing
            boolean newPath=true;
            for(int i=0;i<points.size();i++){
                if(newPath){
                    startPath(points.get(i).x,points.get(i).y);
                    newPath=false;
                }else{
                    //stop the path here
                    if(points.get(i).x==0&&points.get(i).y==0){
                        lineToCurrent();
                        newPath=true;
                    }else{
                        addQuadCurve(points.get(i).x,points.get(i).y);
                    }
                }
            }
        }
    }

    /**
     * Uses the previous point as the curve's control point and the midpoint as its end, which
     * smooths the line. For example, from (10,10) to (20,14) it adds quadTo((10,10),(15,12)) and
     * moves mX/mY to (20,14). Moves under the tolerance on both axes are dropped.
     */
    public void addQuadCurve(float x, float y){
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            currentPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
            mX = x;
            mY = y;
        }
    }

    public void setBackground(Bitmap bitmap){
        background = bitmap;
    }

    public void startPath(float x, float y){
        // The Path is added to pathList before it is drawn into, so the stroke is painted as it
        // grows.
        Path currentPath = new Path();
        pathList.add(currentPath);
        this.currentPath = currentPath;
        currentPath.moveTo(x, y);
        mX = x;
        mY = y;
    }
}
