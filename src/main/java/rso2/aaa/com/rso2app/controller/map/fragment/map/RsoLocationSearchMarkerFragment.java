/*
 * Holds the location pin that sits over the map, its moving indicator, and the button that starts
 * a road service request. When the view is created, the fragment reads the pin's drop height,
 * shrinks the label text for French, picks the label by a SplitIO treatment and wires the button
 * to the map callback. The animation methods lift the pin by the drop height and lower it back to
 * 0, and the moving indicator is visible while the pin is up. They need onCreateView to have run,
 * because the views and drop height are set only there.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAARsoRequestMapCallback;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.SplitIOHelper;

public class RsoLocationSearchMarkerFragment extends Fragment {
    private LinearLayout aaaMapLocationMarker;
    private View rsoSpotMarkerMoving;
    private TextView rsoBreakdownLocationText;
    private Button launchRsoRequest;
    /**
     * Pixel height the pin rises above its resting place; it is read from a dimension resource in
     * onCreateView.
     */
    int markerDropHeight;
    /**
     * Set through the setter; while it is null, button taps do nothing.
     */
    AAARsoRequestMapCallback aaaRsoMemberMapCallback;

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container,   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_location_search_marker, container, false);
        markerDropHeight = getResources().getDimensionPixelSize(R.dimen.rso2_aaa_map_location_marker_drop);
        aaaMapLocationMarker = (LinearLayout) view.findViewById(R.id.aaa_map_location_marker_parent);
        rsoSpotMarkerMoving = view.findViewById(R.id.rso_spot_marker_moving);
        rsoBreakdownLocationText =(TextView) view.findViewById(R.id.rsoBreakdownLocationText);
        try {
            // Languages are compared by enum name; any exception while reading the language is
            // only printed, and the default text size stays.
            if (RSOGlobal.LANGUAGE.fr.name().equals(RSOGlobal.getLanguage().name())) {
                rsoBreakdownLocationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        // Only ON and OFF change the label; any other treatment leaves the layout's own text in
        // place.
        SplitIOHelper.Treatment result = SplitIOHelper.getTreatment(SplitIOHelper.Splits.REQUEST_BREAKDOWN_LOCATION);
        switch (result) {
            case ON:
                rsoBreakdownLocationText.setText(R.string.rso2_request_start_road_service_request);
                break;
            case OFF:
                rsoBreakdownLocationText.setText(R.string.rso2_request_set_breakdown_location);
                break;
            default:
                break;
        }

        launchRsoRequest = (Button) view.findViewById(R.id.launch_rso_request);
        launchRsoRequest.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(aaaRsoMemberMapCallback != null){
                     // The event is tracked only when a callback exists to receive the tap.
                     SplitIOHelper.trackEvent("RSOSetBreakDownLocation");
                    aaaRsoMemberMapCallback.onMarkerItemClicked();
                }
            }
        });
        return view;
    }


    /**
     * The drop is chained from the lift's end callback, so the two never overlap.
     */
    public void animateUpDownOnce() {
        // first time animate up then when finished
        animateMapLocationMarkerUp(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // start back down
                animateMapLocationMarkerDown();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    public void animateMapLocationMarkerUp( Animator.AnimatorListener animatorListener) {
        // A negative translation moves the pin up by markerDropHeight, and the listener given here
        // stays on the view's animator until the drop clears it.
        aaaMapLocationMarker.animate().translationY(-markerDropHeight).setListener(animatorListener).start();
        rsoSpotMarkerMoving.setVisibility(View.VISIBLE);
    }
    public void animateMapLocationMarkerDown() {
        // The view's property animator keeps the lift's listener for later animate() calls; it is
        // dropped here, or the end of this drop would start another drop, without end.
        aaaMapLocationMarker.animate().setListener(null).translationY(0).start();
        rsoSpotMarkerMoving.setVisibility(View.INVISIBLE);
    }

    /**
     * The pin jumps up without animating and then drops to 0; the moving indicator stays visible
     * after the drop.
     */
    public void animateAfterZoom() {
        aaaMapLocationMarker.setTranslationY(-markerDropHeight);
        rsoSpotMarkerMoving.setVisibility(View.VISIBLE);
        aaaMapLocationMarker.animate().translationY(0).start();
    }

    public void setAAARsoMemberMapCallback(AAARsoRequestMapCallback aaaRsoMemberMapCallback) {
        this.aaaRsoMemberMapCallback = aaaRsoMemberMapCallback;
    }

    public void show() {
        aaaMapLocationMarker.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // INVISIBLE rather than GONE keeps the pin's space in the layout, so surrounding views do
        // not shift.
        aaaMapLocationMarker.setVisibility(View.INVISIBLE);
    }
}
