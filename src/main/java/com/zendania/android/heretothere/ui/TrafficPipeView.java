/*
 * Draws a route as a vertical "pipe" of segment views, one for each traffic link. Each segment is
 * colored by congestion and can show an incident icon, the road name and, on the last segment, the
 * destination name. setTraffic stores the response and destination and inflates a start, middle or
 * end layout for each link. Later, onLayout uses the measured heights to give each segment a share
 * of the available height in proportion to its link length. onLayout does nothing until setTraffic
 * has stored both fields.
 */
package com.zendania.android.heretothere.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendania.android.heretothere.R;
import com.zendania.android.heretothere.data.model.LocalizedDestination;
import com.zendania.android.heretothere.util.TrafficUtil;
import com.zendania.android.iawebservices.iawebservicesmodels.traffic.GetTrafficRouteResponse;
import com.zendania.android.iawebservices.model.rest.traffic.IncidentType;
import com.zendania.android.iawebservices.model.rest.traffic.TrafficResponseLink;

public class TrafficPipeView extends LinearLayout {
    /**
     * Scales the available height in onLayout; at 1, the segments share the parent's full height
     * less the headers.
     */
    private static final int VIEW_HEIGHT_MULTIPLIER = 1;

    /**
     * Select both the inflated layout and the bar background style in createSegmentView.
     */
    private static final int SEGMENT_START = 0;
    private static final int SEGMENT_MIDDLE = 1;
    private static final int SEGMENT_END = 2;

    /**
     * Kept so onLayout can size the segments after measurement; hasData reports whether both are
     * set.
     */
    private GetTrafficRouteResponse trafficResponse;
    private LocalizedDestination localizedDestination;


    public TrafficPipeView(Context context) {
        super(context);
        init();

    }

    public TrafficPipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this view, so the inner pipe container is found later with findViewById.
        inflate(getContext(), R.layout.htt_destination_view_pipe_view, this);
    }

    /**
     * Rebuilds the pipe for a new route. For example, links on Main, Main and Oak give a named
     * start, a middle with its name hidden because it repeats the previous road, and a named end.
     * A single link gives a start segment plus an extra end segment for the same link.
     */
    public void setTraffic(GetTrafficRouteResponse traffic,
                           LocalizedDestination localizedDestination) {

        LinearLayout pipeView = (LinearLayout) findViewById(R.id.htt_destination_view_pipe_view);

        // Clears earlier segments so repeated calls do not stack a second pipe under the first.
        if (this.trafficResponse != null || this.localizedDestination != null) {
            this.trafficResponse = null;
            this.localizedDestination = null;
            pipeView.removeAllViews();
        }
        this.trafficResponse = traffic;
        this.localizedDestination = localizedDestination;

        LayoutInflater inflater = LayoutInflater.from(getContext());

        // Holds the previous link's road name, so a run of links on the same road shows the name
        // once.
        String segmentName = "";
        View segmentView = null;
        TrafficResponseLink[] links = traffic.getLinks();

        for (int index = 0; index < links.length; index++) {
            TrafficResponseLink link = links[index];
            int segmentType = SEGMENT_MIDDLE;

            // Index 0 is tested first, so a single link becomes a start segment rather than an
            // end.
            if (index == 0) {
                segmentType = SEGMENT_START;

            } else if (index == (links.length - 1)) {
                segmentType = SEGMENT_END;
            }

            segmentView = createSegmentView(segmentType, pipeView, inflater,
                    link, segmentName.equals(link.getRoadName()));

            pipeView.addView(segmentView);
            segmentName = link.getRoadName();

            // If the route has a single traffic link then add a segment of type End
            // to complete the pipe view design.
            if (links.length == 1) {
                // The added end segment reuses the same link and always shows its road name.
                segmentView = createSegmentView(SEGMENT_END, pipeView, inflater, link,
                        false);
                pipeView.addView(segmentView);
            }

        }
    }

    private View createSegmentView(int segmentType, ViewGroup pipeView,
                                   LayoutInflater inflater,
                                   TrafficResponseLink link,
                                   boolean isTitleHidden) {

        int resId = 0;
        switch (segmentType) {
            case SEGMENT_START:
                resId = R.layout.htt_destination_view_pipe_view_segment_start;
                break;
            case SEGMENT_MIDDLE:
                resId = R.layout.htt_destination_view_pipe_view_segment_middle;
                break;
            case SEGMENT_END:
                resId = R.layout.htt_destination_view_pipe_view_segment_end;
                break;
            default:
                break;
        }
        // resId stays 0 only for an unknown type; setTraffic only passes the three defined types.
        View segmentView = inflater.inflate(resId, pipeView, false);

        TextView segmentNameView
                = (TextView) segmentView.findViewById(R.id.htt_destination_view_pipe_view_segment_name);

        ImageView segmentIconView = (ImageView) segmentView
                .findViewById(R.id.htt_destination_view_pipe_view_segment_icon);


        View segmentBar = segmentView.findViewById(R.id.htt_destination_view_pipe_view_segment_pipe);

        // The rounded top and bottom drawables depend on this level, while middle bars take their
        // color straight from the link.
        CongestionLegendView.CongestionLevel congestionLevel =
                TrafficUtil.getCongestionLevel(link.getCongestionLevel());
        setIconForSegment(link, segmentIconView);

        switch (segmentType) {
            case SEGMENT_START:
                segmentBar.setBackgroundResource(getTopSegmentBackgroundRes(congestionLevel));
                break;
            case SEGMENT_MIDDLE:
                segmentBar.setBackgroundColor(TrafficUtil.getCongestionColor(getContext(), link));
                break;
            case SEGMENT_END:

                segmentBar.setBackgroundResource(getBottomSegmentBackgroundRes(congestionLevel));
                TextView destinationNameView = (TextView) segmentView
                        .findViewById(R.id.htt_destination_view_pipe_view_segment_header_text);
                // Reads the field assigned in setTraffic before the loop, so the end segment can
                // always name the destination.
                destinationNameView.setText(localizedDestination.getName());

                break;

            default:
                break;
        }

        if (isTitleHidden) {
            // INVISIBLE rather than GONE keeps the label's space, so repeated-road segments stay
            // aligned with named ones.
            segmentNameView.setVisibility(INVISIBLE);
        } else {
            segmentNameView.setText(link.getRoadName());
        }

        final RelativeLayout headerLayout = (RelativeLayout) segmentView
                .findViewById(R.id.htt_destination_view_pipe_view_segment_header);

        // Update margin for header of each segment so that start of segment title
        // starts from the centre of the congestion bar.
        if (headerLayout != null) {
            // Runs after the first layout, when the bar's left edge and width are known, then
            // removes itself so the margin is applied once. For example, bar left 10 and width 20
            // give a center of 20; with a 16 px icon, the left margin is 12.
            segmentView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Following calculation gets the start position of the segment.
                    int segmentStartPos = segmentBar.getLeft() + (segmentBar.getWidth() / 2);
                    // Fetch the width of the image.
                    int imageWidth = (int) getContext().getResources()
                            .getDimension(R.dimen.htt_pipe_view_start_segment_icon_size);

                    // Calculate the margin on left of the segment so that header of
                    // segment source point is at the same point as the segment pipe
                    // source point.
                    int leftMargin = segmentStartPos - imageWidth / 2;

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                            headerLayout.getLayoutParams();
                    layoutParams.setMargins(leftMargin,
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    headerLayout.setLayoutParams(layoutParams);
                    headerLayout.requestLayout();
                    segmentView.removeOnLayoutChangeListener(this);
                }
            });
        }
        return segmentView;
    }

    /**
     * Maps congestion to the rounded bottom-end drawable; other levels return 0, which
     * setBackgroundResource treats as removing the background.
     */
    private int getBottomSegmentBackgroundRes(CongestionLegendView.CongestionLevel congestionLevel) {
        int resId = 0;
        switch (congestionLevel) {
            case HEAVY:
                resId = R.drawable.htt_pipe_view_bottom_segment_pipe_rounded_heavy;
                break;
            case MEDIUM:
                resId = R.drawable.htt_pipe_view_bottom_segment_pipe_rounded_medium;
                break;
            case LIGHT:
                resId = R.drawable.htt_pipe_view_bottom_segment_pipe_rounded_light;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Same mapping for the rounded top-end drawable, with 0 for unmatched levels.
     */
    private int getTopSegmentBackgroundRes(CongestionLegendView.CongestionLevel congestionLevel) {
        int resId = 0;
        switch (congestionLevel) {
            case HEAVY:
                resId = R.drawable.htt_pipe_view_top_segment_pipe_rounded_heavy;
                break;
            case MEDIUM:
                resId = R.drawable.htt_pipe_view_top_segment_pipe_rounded_medium;
                break;
            case LIGHT:
                resId = R.drawable.htt_pipe_view_top_segment_pipe_rounded_light;
                break;
            default:
                break;
        }
        return resId;
    }

    /**
     * Only the first incident decides the icon; there is no icon when the link has no incidents,
     * and unrecognized types get the generic icon.
     */
    private void setIconForSegment(TrafficResponseLink link, ImageView segmentIconView) {
        if (link.getIncidents().length == 0) {
            segmentIconView.setVisibility(INVISIBLE);
        } else {
            int resId = R.drawable.htt_legend_icon_other;
            IncidentType incidentType = IncidentType
                    .fromEventCode(link.getIncidents()[0].getEventCode());
            switch (incidentType) {
                case ACCIDENT:
                    resId = R.drawable.htt_legend_icon_accidents;
                    break;
                case ROADWORK:
                    resId = R.drawable.htt_legend_icon_roadwork;
                    break;
                case RESTRICTION:
                    resId = R.drawable.htt_legend_icon_restriction;
                    break;
                default:
                    break;
            }
            segmentIconView.setImageResource(resId);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs only when bounds change and data is set. For example, parent height 600 less two 50
        // px headers leaves 500; with a 1000 route, a 250 link gets 125 px.
        if (changed && this.trafficResponse != null
                && this.localizedDestination != null) {

            LinearLayout pipeView = (LinearLayout) findViewById(R.id.htt_destination_view_pipe_view);

            int viewHeight;

            try {
                // Use the height of the parent's view; fall back to this view's height.
                viewHeight = ((View) getParent()).getHeight();
            } catch (ClassCastException e) {
                viewHeight = getHeight();
            }

            // Scale the view height by the multiplier.
            viewHeight *= VIEW_HEIGHT_MULTIPLIER;

            // The start segment header height is taken out of the available height so that
            // representation of segment pipe view is accurate.
            viewHeight -= getSegmentHeaderHeight(pipeView.getChildAt(0));

            // Take into consideration the header height of the end segment before allocating height
            // to segments based on segment's length.
            if (pipeView.getChildCount() > 1) {
                // The last child has its header subtracted only when it differs from the first
                // child.
                viewHeight -= getSegmentHeaderHeight(pipeView.getChildAt(pipeView.getChildCount() - 1));
            }

            float routeLength = this.trafficResponse.getRouteLength();
            TrafficResponseLink[] links = this.trafficResponse.getLinks();
            // Doubling the length halves each share. A single full-length link then gets half the
            // height, and the two segments together fill the view.
            if (links.length == 1) {
                // If there is only one link associated to route then multiply
                // route length by two, so that size of segment is half the view size.
                routeLength *= 2;
            }

            for (int linkPos = 0; linkPos < links.length; ++linkPos) {
                TrafficResponseLink link = links[linkPos];
                View segmentView = pipeView.getChildAt(linkPos);
                // Float division; if the route length is 0, the result is not finite, and intValue
                // turns it into an extreme int.
                Float height = viewHeight *
                        (Double.valueOf(link.getLinkLength()).floatValue() / routeLength);
                updateSegmentLength(segmentView, height.intValue());

                // If there is only one link, there are two segments, so use the height of the
                // first segment for the second segment as well.
                if (links.length == 1) {
                    updateSegmentLength(pipeView.getChildAt(linkPos + 1), height.intValue());
                }
            }
        }
    }

    /**
     * Only grows a segment, and only after it has been measured; setMinimumHeight still lets
     * content make it taller.
     */
    private void updateSegmentLength(View segmentView, int height) {
        View heightLayout = segmentView
                .findViewById(R.id.htt_destination_view_pipe_view_segment_height);
        if (heightLayout.getMeasuredHeight() > 0
                && height > heightLayout.getHeight()) {
            heightLayout.setMinimumHeight(height);
        }
    }

    /**
     * Header height plus its top and bottom margins, or 0 when the segment or its header is
     * absent. The cast assumes the header sits inside a LinearLayout.
     */
    private int getSegmentHeaderHeight(View segmentView) {
        int headerHeight = 0;
        if (segmentView != null) {
            RelativeLayout startSegmentHeader = (RelativeLayout) segmentView
                    .findViewById(R.id.htt_destination_view_pipe_view_segment_header);
            if (startSegmentHeader != null) {
                headerHeight += startSegmentHeader.getHeight();
                LinearLayout.LayoutParams headerParams =
                        (LayoutParams) startSegmentHeader.getLayoutParams();
                headerHeight += headerParams.topMargin;
                headerHeight += headerParams.bottomMargin;
            }
        }
        return headerHeight;
    }

    /**
     * True once setTraffic has stored both a response and a destination.
     */
    public boolean hasData() {
        return this.localizedDestination != null && this.trafficResponse != null;
    }
}
