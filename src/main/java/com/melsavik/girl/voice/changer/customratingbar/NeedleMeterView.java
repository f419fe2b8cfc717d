/*
 * Draws a needle that turns about a fixed pivot at (130, 50) in view pixels and points toward
 * wherever the user touches. The constructor builds the needle outline and its two paints once.
 * onTouchEvent turns each touch into an angle, stores it and requests a redraw. onDraw then
 * rotates the canvas by that angle and paints the needle with its hub on top. All coordinates are
 * fixed pixel values, so the drawing does not scale with the view's size.
 */
package com.melsavik.girl.voice.changer.customratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class NeedleMeterView extends View {
    public final Paint centerPaint;
    public final Paint needlePaint;
    public final Path needlePath;
    // Needle rotation in radians around the pivot (130, 50)
    public float angle;


    public NeedleMeterView(Context context, AttributeSet attr) {
        super(context, attr, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Paint paint = new Paint();
        paint.setColor(-65536);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(5.0f);
        paint.setShadowLayer(8.0f, 0.1f, 0.1f, Color.GRAY);
        this.needlePaint = paint;
        Path path = new Path();
        // Every point is shifted by 50, which puts the base at (50, 50) and the hub centre at
        // (130, 50), the pivot that onDraw and onTouchEvent use.
        float offset = 50;
        path.moveTo(offset + 0, offset);
        path.lineTo(offset + 80, offset - 10);
        // The tip sits at (600, 50), and the shape is widest at the hub, 20 px across from y 40 to
        // y 60.
        path.lineTo(offset + 550, offset);
        path.lineTo(offset + 80, offset + 10);
        path.lineTo(offset + 0, offset);
        path.addCircle(offset + 80, offset, 20, Path.Direction.CW);
        path.close();
        this.needlePath = path;
        Paint paint2 = new Paint();
        paint2.setColor(Color.BLACK);
        paint2.setAntiAlias(true);
        // CLAMP keeps the end colour beyond radius 10, so the 16 px hub drawn in onDraw gets a
        // gradient core with a solid rim.
        paint2.setShader(new RadialGradient(offset + 80, offset, 10, Color.DKGRAY, Color.BLACK, Shader.TileMode.CLAMP));
        this.centerPaint = paint2;
        new Matrix();
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // restoreToCount undoes the rotation, so it applies only to the needle and the hub.
        int save = canvas.save();
        // Canvas.rotate takes degrees, so the radian field is converted first.
        canvas.rotate((float) Math.toDegrees(angle), 130, 50);
        canvas.drawPath(needlePath, needlePaint);
        // The hub is drawn after the path so it covers the needle's centre.
        canvas.drawCircle(130, 50, 16, centerPaint);
        canvas.restoreToCount(save);
    }

    // Points the needle at the touch position, keeping the angle within [-PI, PI]
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        float x2 = motionEvent.getX() - 130.0f;
        // A touch at (230, 50) gives 0, and one at (130, 150) gives PI/2, which points down
        // because screen y grows downward.
        this.angle = (float) Math.atan2(motionEvent.getY() - ((float) 50), x2);
        if (this.angle < -3.141592653589793d) {
            this.angle = -3.1415927f;
        }
        if (this.angle > 3.141592653589793d) {
            this.angle = 3.1415927f;
        }
        invalidate();
        // Returning true keeps the move events of the gesture coming, so the needle follows a
        // drag.
        return true;
    }


}
