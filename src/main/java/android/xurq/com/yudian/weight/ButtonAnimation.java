/*
 * A view that draws a gray ring around the floating button. The ring's sweep is driven by a
 * ValueAnimator from 0 to 360 degrees over 700 ms, after a 150 ms delay. Each update stores the
 * angle in currentAngle and invalidates, and onDraw draws an arc of that sweep. The button must be
 * set, through the second constructor or setFloatingButton, before the first draw. startAnimator
 * must run before cancelAnimator or getValue, since the animator is created there.
 */
package android.xurq.com.yudian.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.xurq.com.yudian.R;

public class ButtonAnimation extends View {

    private Paint paint;

    /**
     * Its bounds position the arc. It stays null after the XML constructor until setFloatingButton
     * is called.
     */
    private MyFloatingButton floatingActionButton;

    private ValueAnimator animator;

    /**
     * Stroke width in pixels. It also pads the arc's rectangle.
     */
    private int animWidth = 20;

    /**
     * Holds the current sweep in degrees. It is null after clearCanvas.
     */
    private Angle currentAngle;

    public ButtonAnimation(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_gray));
        paint.setStyle(Paint.Style.STROKE);
    }


    public ButtonAnimation(Context context, MyFloatingButton floatingActionButton){
        super(context);
        this.floatingActionButton = floatingActionButton;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.color_gray));
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStrokeWidth(animWidth);
        // A cleared view recreates the angle at 0, which draws a zero-length arc, so the ring
        // disappears.
        if(currentAngle == null){
            currentAngle = new Angle();
            currentAngle.setAngle(0);
            drawCircle(canvas);
        }
        else {
            drawCircle(canvas);
        }

    }

    public void  drawCircle(Canvas canvas){
        // Converts the button's bounds into this view's coordinates and grows them by half the
        // stroke width. Example: button left 100, this view's left 0, width 20 gives a rect left
        // of 90. The stroke is centred there and spans 80 to 100, so its inner edge meets the
        // button. Odd widths lose a pixel to integer division.
        RectF rel = new RectF(floatingActionButton.getLeft() - getLeft() - animWidth/2,  floatingActionButton.getTop() - getTop() - animWidth/2,
                floatingActionButton.getRight() +  animWidth/2 - getLeft(),  floatingActionButton.getBottom() - getTop() + animWidth/2);
        // 270 degrees starts the arc at the top, and positive sweeps run clockwise. useCenter
        // false draws only the arc, with no wedge to the centre.
        canvas.drawArc(rel, 270,  currentAngle.getAngle(), false, paint);
    }

    public void startAnimator(){
        // A new animator is built on each call.
        animator = ValueAnimator.ofFloat(0, 360);
        animator.setDuration(700);
        animator.setStartDelay(150);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                    if(currentAngle != null ){
                        // Once the delay has passed and values exceed 0, the button's icon is
                        // switched to add on every frame.
                        if((float)animation.getAnimatedValue()>0){
                            floatingActionButton.setImageResource(R.drawable.ic_add);
                        }
                        // If the angle was cleared, this frame only invalidates. onDraw then
                        // recreates it at 0, and later frames update it.
                        currentAngle.setAngle((float)animation.getAnimatedValue());
                    }

                invalidate();
            }
        });
        animator.start();
    }



    public void cancelAnimator(){
        animator.cancel();
    }


    public void clearCanvas(){
        currentAngle = null;
        invalidate();
    }

    public float getValue(){
        // After a cancel, this returns the value at which the animation stopped. It returns 360
        // only if the animation finished.
        return (float)animator.getAnimatedValue();
    }

    public void setFloatingButton(MyFloatingButton floatingButton){
        floatingActionButton = floatingButton;
    }

    public void setAnimWidth(int animWidth){
        this.animWidth = animWidth;
    }

    private class Angle{
        private float angle;

        float getAngle() {
            return angle;
        }

        void setAngle(float angle) {
            this.angle = angle;
        }
    }

}
