package com.zendania.erstest.ers.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * Draws a count badge into the badge layer of an action bar icon.
 */
public final class BadgeUtils {

    private BadgeUtils() {
    }

    public static void setBadge(Context context, LayerDrawable icon, int count, int color, int badgeLayerId) {
        icon.mutate();
        icon.setDrawableByLayerId(badgeLayerId, new Badge(context, count, color));
        icon.invalidateSelf();
    }

    /** A filled circle with the count in it; nothing when the count is 0. */
    static final class Badge extends Drawable {
        final int count;
        private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

        Badge(Context context, int count, int color) {
            this.count = count;
            fill.setColor(color);
            text.setColor(0xFFFFFFFF);
            text.setTextAlign(Paint.Align.CENTER);
            text.setTextSize(11 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public void draw(Canvas canvas) {
            if (count == 0) {
                return;
            }
            float radius = Math.max(getBounds().width(), getBounds().height()) / 4f;
            float x = getBounds().right - radius;
            float y = getBounds().top + radius;
            canvas.drawCircle(x, y, radius, fill);
            canvas.drawText(count > 9 ? "9+" : String.valueOf(count), x, y - (text.descent() + text.ascent()) / 2, text);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
