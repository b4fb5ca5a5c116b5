/*
 * Reports taps on the right or left compound drawable through DrawableClickListener and consumes
 * them; every other touch goes to the normal EditText handling.
 */
package com.EvneLia.AudioCristiana.comun.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/** An EditText whose left and right compound drawables can be tapped. */
public class CustomEditText extends AppCompatEditText {
    public interface DrawableClickListener {
        /**
         * These values match the indices returned by getCompoundDrawables: 0 is left, 1 top, 2
         * right, 3 bottom.
         */
        int LEFT = 0;
        int RIGHT = 2;

        void onClick(int side);
    }

    private DrawableClickListener drawableClickListener;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is checked, so down and move events still reach the EditText for cursor
        // handling.
        if (event.getAction() == MotionEvent.ACTION_UP && drawableClickListener != null) {
            Drawable[] drawables = getCompoundDrawables();
            Drawable left = drawables[0];
            Drawable right = drawables[2];
            // The hit area is the drawable's width just inside the right padding. The right side
            // is checked first, so it wins if the two zones overlap on a narrow field.
            if (right != null && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.RIGHT);
                return true;
            }
            if (left != null && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
                drawableClickListener.onClick(DrawableClickListener.LEFT);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
