/*
 * Shows one congestion level as an icon and a label, inflated from a layout into this frame. The
 * level comes from the congestionLevel XML attribute at construction, mapped through
 * CongestionLevel.fromCode, and can be changed later with setCongestionLevel. setHighlighted then
 * colours the label with the stored level's TrafficUtil colour, or with the UNKNOWN colour when
 * off. Every constructor goes through init, which finds the two child views both setters rely on.
 */
package com.zendania.android.heretothere.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.util.TrafficUtil;

public class CongestionLegendView extends FrameLayout {

    /**
     * Pairs each numeric attribute code with its icon and label resources; UNKNOWN holds 0 for
     * both, and the setters never resolve those ids.
     */
    public enum CongestionLevel {
        UNKNOWN(
            -1,
            0,
            0),
        LIGHT(
            0,
            R.drawable.htt_icon_congestion_light,
            R.string.htt_congestion_light),
        MEDIUM(
            1,
            R.drawable.htt_icon_congestion_medium,
            R.string.htt_congestion_medium),
        HEAVY(
            2,
            R.drawable.htt_icon_congestion_heavy,
            R.string.htt_congestion_heavy);

        final int code;
        final int iconResourceId;
        final int descriptionResourceId;

        CongestionLevel(int code, int iconResourceId, int descriptionResourceId) {
            this.code = code;
            this.iconResourceId = iconResourceId;
            this.descriptionResourceId = descriptionResourceId;
        }

        /**
         * Linear search over values(); a code that matches no constant, such as 3, yields null
         * rather than UNKNOWN.
         */
        public static CongestionLevel fromCode(int code) {
            for (CongestionLevel level : CongestionLevel.values()) {
                if (code == level.code) {
                    return level;
                }
            }
            return null;
        }
    }

    /**
     * Starts as UNKNOWN, so a first call with UNKNOWN fails the inequality check and the layout's
     * own icon and text stay in place.
     */
    private CongestionLevel congestionLevel = CongestionLevel.UNKNOWN;

    private ImageView iconImageView;
    private TextView nameTextView;

    public CongestionLegendView(Context context) {
        super(context);
        init(null);
    }

    public CongestionLegendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CongestionLegendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.htt_congestion_legend_view, this);

        iconImageView = (ImageView) findViewById(R.id.htt_congestion_legend_icon);
        nameTextView = (TextView) findViewById(R.id.htt_congestion_legend_name_text);

        // With a null attrs (the one-argument constructor) no attribute values are present and
        // getInt falls back to its default.
        TypedArray attributes =
            getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CongestionLegendView,
                0,
                0
            );

        try {

            // A missing attribute defaults to 0, which fromCode maps to LIGHT, not UNKNOWN.
            int congestionCode = attributes.getInt(R.styleable.CongestionLegendView_congestionLevel, 0);
            CongestionLevel congestion = CongestionLevel.fromCode(congestionCode);
            setCongestionLevel(congestion);

        } finally {
            // Recycled in finally so the TypedArray is released even if reading or applying the
            // level throws.
            attributes.recycle();
        }

    }

    /**
     * Null is ignored and repeating the current level does nothing; otherwise UNKNOWN clears both
     * icon and text, while any other level loads its drawable and string.
     */
    public void setCongestionLevel(CongestionLevel congestionLevel) {
        if ((congestionLevel != null) && (this.congestionLevel != congestionLevel)) {
            this.congestionLevel = congestionLevel;

            iconImageView.setImageDrawable((congestionLevel != CongestionLevel.UNKNOWN) ?
                ContextCompat.getDrawable(getContext(), congestionLevel.iconResourceId) :
                null
            );

            nameTextView.setText(
                (congestionLevel != CongestionLevel.UNKNOWN) ?
                    getResources().getString(congestionLevel.descriptionResourceId) :
                    null
            );

        }
    }

    /**
     * Reads the stored level, so call it after setCongestionLevel for the colour to match the
     * shown level.
     */
    public void setHighlighted(boolean highlighted) {
        if (highlighted) {
            nameTextView.setTextColor(TrafficUtil.getCongestionTextColor(getContext(), this.congestionLevel));
        } else {
            nameTextView.setTextColor(TrafficUtil.getCongestionTextColor(getContext(), CongestionLevel.UNKNOWN));
        }
    }
}
