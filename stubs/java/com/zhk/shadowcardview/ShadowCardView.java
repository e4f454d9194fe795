// Stand-in for ShadowCardView: com.zhk.shadowcardview.ShadowCardView
// (a card with a coloured shadow around its content; the app shows a selection by the shadow's colour).
package com.zhk.shadowcardview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowCardView extends FrameLayout {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mShadowSize;
    private final float mRadius;
    private int mShadowColor = Color.parseColor("#22000000");

    public ShadowCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mShadowSize = 4 * density;
        mRadius = 6 * density;
        setWillNotDraw(false);
        // The content sits inside the shadow ring.
        int pad = (int) mShadowSize;
        setPadding(getPaddingLeft() + pad, getPaddingTop() + pad, getPaddingRight() + pad, getPaddingBottom() + pad);
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mRect.set(0, 0, getWidth(), getHeight());
        mPaint.setColor(mShadowColor);
        canvas.drawRoundRect(mRect, mRadius + mShadowSize, mRadius + mShadowSize, mPaint);
        mRect.inset(mShadowSize, mShadowSize);
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(mRect, mRadius, mRadius, mPaint);
        super.onDraw(canvas);
    }
}
