/*
 * Image view that crops its drawable into a circle, drawn inside a ring in the border colour. An
 * optional drop shadow can be added to that ring. The constructor reads styled attributes to set
 * the border width, colour and shadow. On each draw, onDraw turns the current drawable into a
 * bitmap and scales it to a square the size of the view's shorter side. It then paints that bitmap
 * through a shader into a circle. onMeasure reuses the diameter stored by the last draw when the
 * parent leaves a dimension unspecified.
 */
package com.EvneLia.AudioCristiana.comun.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import biblia.cristiana.audio.R;

/**
 * Image view that draws its drawable cropped to a circle, with an optional border and shadow.
 */
public class CircularImageView extends AppCompatImageView {
    /**
     * Its shader is replaced on every draw with one built from the current bitmap.
     */
    public final Paint imagePaint = new Paint();

    public final Paint borderPaint;
    public int borderWidth;

    public Bitmap bitmap;

    /**
     * Set in onDraw and read in onMeasure; it stays 0 until a bitmap has been drawn.
     */
    public int diameter;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.circularImageViewStyle);

        imagePaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);

        TypedArray styledAttributes =
                context.obtainStyledAttributes(attrs, R.styleable.CircularImageView,
                                               R.attr.circularImageViewStyle, 0);

        boolean drawBorder = styledAttributes.getBoolean(R.styleable.CircularImageView_border, true);

        if(drawBorder) {
            // 4 dp rounded to whole pixels; for example, at density 2.0 this is 4 × 2.0 + 0.5 =
            // 8.5, which truncates to 8 px.
            final int defaultBorderWidth =
                    (int) (4 * getContext().getResources().getDisplayMetrics().density + 0.5f);
            setBorderWidth(styledAttributes.getDimensionPixelOffset(R.styleable.CircularImageView_border_width, defaultBorderWidth));

            setBorderColor(styledAttributes.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
        }

        boolean drawShadow = styledAttributes.getBoolean(R.styleable.CircularImageView_shadow, false);
        if(drawShadow) {
            // A software layer is used so the shadow layer set on borderPaint is drawn along with
            // the circle.
            setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
            borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, Color.BLACK);
        }
    }

    private void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
        requestLayout();
        invalidate();
    }

    private void setBorderColor(int borderColor) {
        if(borderPaint != null) {
            borderPaint.setColor(borderColor);
        }

        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // The bitmap is rebuilt on every draw, so a new drawable shows up on the next invalidate.
        Drawable drawable = getDrawable();

        if(drawable == null) {
            bitmap = null;
        } else if(drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else {
            // Drawables that are not bitmaps are rendered once, at their intrinsic size, onto an
            // ARGB_8888 bitmap.
            Bitmap bitmap = Bitmap.createBitmap(
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas bitmapCanvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
            drawable.draw(bitmapCanvas);

            this.bitmap = bitmap;
        }

        if(bitmap != null) {
            // The diameter is the shorter side; for example, a 200×150 view gives 150.
            diameter = getWidth();
            if(getHeight() < diameter) {
                diameter = getHeight();
            }

            // The bitmap is stretched to a diameter×diameter square, ignoring its aspect ratio.
            // CLAMP repeats the edge pixels beyond the bitmap.
            BitmapShader imageShader = new BitmapShader(
                    Bitmap.createScaledBitmap(bitmap, diameter, diameter, false),
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            imagePaint.setShader(imageShader);

            // Radius of the image area inside the border
            int radius = (diameter - borderWidth * 2) / 2;

            // Using the numbers above, the border circle has radius 75 − 4 = 71 and the image
            // circle 67 − 4 = 63, leaving an 8 px ring.
            canvas.drawCircle(radius + borderWidth, radius + borderWidth,
                              radius + borderWidth - 4.0f, borderPaint);

            canvas.drawCircle(radius + borderWidth, radius + borderWidth,
                              radius - 4.0f, imagePaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Used only for dimensions whose mode is UNSPECIFIED, which then take the diameter from
        // the last draw.
        int width = diameter;
        int height = diameter;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        if(widthMode == MeasureSpec.EXACTLY ||
           widthMode == MeasureSpec.AT_MOST) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }

        if(heightMode == MeasureSpec.EXACTLY ||
           heightMode == MeasureSpec.AT_MOST) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        // The measured height is 2 px taller than the width logic would give, for example 150
        // becomes 152.
        setMeasuredDimension(width, height + 2);
    }
}
