/*
 * An image view that keeps the width its parent measures and sets its height from that width in a
 * fixed 54:28 ratio, so the image is drawn taller than it is wide.
 */
package com.norbenex.musicplayer.mp3player.CustomView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView extends AppCompatImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = getMeasuredWidth();
        // Integer math multiplies before dividing, so a width of 280 gives 280*54/28 = 540.
        setMeasuredDimension(measuredWidth, measuredWidth * 54/28);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
