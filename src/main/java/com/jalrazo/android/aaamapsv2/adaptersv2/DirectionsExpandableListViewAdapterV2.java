/*
 * Feeds an expandable list of driving directions in which each group is one route segment and each
 * child is one maneuver in it, all read from the RouteV2 passed to setRoute. Group counts come
 * from the route's segment list and child counts from per-segment maneuver strings.
 * getChildNarrativeIndex maps a (group, child) pair onto the route's flat narrative and maneuver
 * lists. The first group row shows a whole-route header and the others show a numbered leg. Child
 * rows show a maneuver icon, formatted instruction text, and origin or destination rows at segment
 * ends. Both row kinds reuse recycled views through holders kept in view tags, and binding a group
 * also expands it in the owning list view.
 */
package com.jalrazo.android.aaamapsv2.adaptersv2;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary.DirectionsExpandableListView;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.controlsv2.RatioImageViewV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.RouteV2;
import com.jalrazo.android.aaamapsv2.repositoryv2.apppreferencesv2.AppPreferencesV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;

import java.util.Locale;

public class DirectionsExpandableListViewAdapterV2 extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Null until setRoute is called; while it is null or has no segments, both counts are zero, so
     * no rows are bound.
     */
    private RouteV2 route;
    private LayoutInflater layoutInflater;
    private DirectionsExpandableListView directionsExpandableListView;
    private AAAMapsApplicationContext aaaMapsApplicationContext;
    /**
     * These fonts are loaded once in the constructor and applied only when a row is first
     * inflated, so recycled rows keep the fonts they already have.
     */
    Typeface typefaceLatoHeavy;
    Typeface typefaceLatoRegular;
    Typeface typefaceLatoLight;

    /**
     * The list view is kept so getGroupView can expand each group it binds, and the application
     * object is used only to build preferences for the French check in getChildView.
     */
    public DirectionsExpandableListViewAdapterV2(Context context, AAAMapsApplicationContext application, DirectionsExpandableListView directionsExpandableListView) {
        super();
        this.context = context;
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.directionsExpandableListView = directionsExpandableListView;
        this.aaaMapsApplicationContext = application;
        this.typefaceLatoHeavy = TypeFaceHelperV2.getTypeFaceLatoHeavy(context);
        this.typefaceLatoRegular = TypeFaceHelperV2.getTypeFaceLatoRegular(context);
        this.typefaceLatoLight = TypeFaceHelperV2.getTypeFaceLatoLight(context);
    }

    public void setRoute(RouteV2 route) {
        this.route = route;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if (route != null && route.getSegments() != null) {
            count = route.getSegments().size();
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if (route != null && route.getSegments() != null) {
            // The per-segment maneuver count arrives as a string: a null string counts as zero,
            // and a non-numeric one makes Integer.valueOf throw NumberFormatException.
            String countString = route.getManeuversForSegment(groupPosition);
            if (countString != null) {
                count = Integer.valueOf(countString);
            }
        }
        return count;
    }

    /**
     * Converts a group-relative child position into an index in the route's flat narrative and
     * maneuver lists by adding the child counts of groups 1 through groupPosition-1, so group 0's
     * children are never added. Example: if groups 1 and 2 hold 4 and 3 children, group 3 child 2
     * gives 4 + 3 + 2 = 9, while group 1 child 2 and group 0 child 2 both give 2.
     */
    public int getChildNarrativeIndex(int groupPosition, int childPosition) {
        int resultCount = 0;
        if (groupPosition > 1) {
            int preCursorGroupChildPosition = 0;
            for (int i = 1; i < groupPosition; i++) {
                resultCount = getChildrenCount(i);
                preCursorGroupChildPosition += resultCount;
            }
            resultCount = preCursorGroupChildPosition + childPosition;
        } else {
            resultCount = 0 + childPosition;
        }
        return resultCount;
    }

    /**
     * No row objects or ids are exposed, because the view methods build rows straight from the
     * route; hasStableIds returning false tells the list not to rely on these constant ids.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // Fonts and view lookups are done only on first inflation, and a recycled view gets its
        // holder back from the tag set at the end of this method.
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // while leaving it to the list to attach the returned view.
            convertView = layoutInflater.inflate(R.layout.directons_segment_group_v2, parent, false);
            holder = new GroupViewHolder();
            holder.segmentGroupParent = (LinearLayout) convertView.findViewById(R.id.segmentGroupParent);
            holder.legParent = (LinearLayout) convertView.findViewById(R.id.legParent);

            holder.leg = (TextView) convertView.findViewById(R.id.leg);
            holder.leg.setTypeface(typefaceLatoLight);
            holder.legNumber = (TextView) convertView.findViewById(R.id.legNumber);
            holder.legNumber.setTypeface(typefaceLatoLight);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.time.setTypeface(typefaceLatoRegular);
            holder.distance = (TextView) convertView.findViewById(R.id.txtDistance);
            holder.distance.setTypeface(typefaceLatoRegular);
            holder.headerParent = (LinearLayout) convertView.findViewById(R.id.headerParent);
            holder.addressTextOrig = (TextView) convertView.findViewById(R.id.addressTextOrig);
            holder.addressTextOrig.setTypeface(typefaceLatoHeavy);
            holder.originIcon = (RatioImageViewV2) convertView.findViewById(R.id.alphaDotOrig);
            holder.addressTextDest = (TextView) convertView.findViewById(R.id.addressTextDest);
            holder.addressTextDest.setTypeface(typefaceLatoHeavy);
            holder.destinationIcon = (RatioImageViewV2) convertView.findViewById(R.id.alphaDotDest);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summaryText);
            holder.summaryView.setTypeface(typefaceLatoLight);
            holder.tollsWarning = (TextView) convertView.findViewById(R.id.tollsWarning);
            holder.tollsWarning.setTypeface(typefaceLatoLight);
            holder.ferriesWarning = (TextView) convertView.findViewById(R.id.ferriesWarning);
            holder.ferriesWarning.setTypeface(typefaceLatoLight);
            holder.warningGroup = (ViewGroup) convertView.findViewById(R.id.warningGroup);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The first group carries the whole-route header, with origin and destination text, the
        // summary prefixed by the via string, and toll and ferry warnings. Other groups hide the
        // header and show their group position as the leg number.
        if (groupPosition == 0) {
            holder.legParent.setVisibility(View.GONE);

            holder.segmentGroupParent.setBackgroundColor(context.getResources().getColor(R.color.white));

            holder.headerParent.setVisibility(View.VISIBLE);
            String originText = route.getOriginTextForRoute();
            holder.addressTextOrig.setText(originText);
            String destinationText = route.getDestinationTextForRoute();
            holder.addressTextDest.setText(destinationText);
            // A summary of length 0 or 1 hides the summary line; getSummary is expected to return
            // a non-null string here, since length() is called on it directly.
            if (route.getSummary().length() > 1) {
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(context.getResources().getText(R.string.via) + " " + route.getSummary());
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }

            if (!route.hasTolls()) {
                holder.tollsWarning.setVisibility(View.GONE);
            } else {
                holder.tollsWarning.setVisibility(View.VISIBLE);
            }


            if (!route.hasFerries()) {
                holder.ferriesWarning.setVisibility(View.GONE);
            } else {
                holder.ferriesWarning.setVisibility(View.VISIBLE);
            }
            holder.addressTextOrig.setVisibility(View.VISIBLE);
            holder.originIcon.setVisibility(View.VISIBLE);
            holder.originIcon.setImageResource(R.drawable.directions_itinerary_start_icon);
            holder.addressTextDest.setVisibility(View.VISIBLE);
            holder.destinationIcon.setVisibility(View.VISIBLE);
            holder.destinationIcon.setImageResource(R.drawable.directions_itinerary_finish_icon);
        } else {
            holder.legParent.setVisibility(View.VISIBLE);
            holder.legNumber.setText(String.valueOf(groupPosition));
            holder.headerParent.setVisibility(View.GONE);
        }

        // Time and distance are set for every group, including the header group, so the first row
        // also shows segment 0's values.
        holder.time.setText(route.getTimeForSegment(groupPosition));
        holder.distance.setText(" (" + route.getDistanceForSegment(groupPosition) + ")");

        convertView.setTag(holder);

        // Each group is expanded as it is bound, so every segment's maneuvers appear without a
        // tap.
        directionsExpandableListView.expandGroup(groupPosition);
        return convertView;
    }

    @Override

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.directions_maneuvers_v2, parent, false);
            holder = new ChildViewHolder();
            holder.originParent = (LinearLayout) convertView.findViewById(R.id.originParent);
            holder.addressTextOrig = (TextView) convertView.findViewById(R.id.addressTextOrig);
            holder.addressTextOrig.setTypeface(typefaceLatoHeavy);
            holder.originIcon = (RatioImageViewV2) convertView.findViewById(R.id.alphaDotOrig);
            holder.maneuverIcon = (ImageView) convertView.findViewById(R.id.maneuverIcon);
            holder.maneuverText = (TextView) convertView.findViewById(R.id.maneuverText);
            holder.maneuverText.setTypeface(typefaceLatoRegular);
            holder.destinationParent = (LinearLayout) convertView.findViewById(R.id.destinationParent);
            holder.addressTextDest = (TextView) convertView.findViewById(R.id.addressTextDest);
            holder.addressTextDest.setTypeface(typefaceLatoHeavy);
            holder.destinationIcon = (RatioImageViewV2) convertView.findViewById(R.id.alphaDotDest);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // When the computed index runs past the narrative list, icon and text are not set for this
        // row.
        int index = getChildNarrativeIndex(groupPosition, childPosition);
        if (index < route.getNarrative().size()) {
            //set icon in image view
            int resourceId = context.getResources().getIdentifier(route.getManeuvers().get(index), "drawable", context.getPackageName());
            if (resourceId != 0) {
                holder.maneuverIcon.setBackgroundResource(resourceId);
            } else if (index == route.getManeuvers().size() - 1) {
                holder.maneuverIcon.setBackground(null);
            } else {
                holder.maneuverIcon.setBackgroundResource(R.drawable.continue_icon);
            }
            //set text
            String narrativeStr = route.getNarrative().get(index);
            // A narrative with both a "<br />" and a "</DISTANCE>" after position 0 is split: the
            // direction is the text before "<br />" and the distance is the text between the
            // distance tags. Example: "Turn left<br /><DISTANCE>Drive a short distance</DISTANCE>"
            // gives "Turn left", and after the two replacements below the distance reads "A short
            // distance".
            int startIndexDirection = 0;
            int endIndexDirection = narrativeStr.indexOf("<br />");
            int startIndexDistance = narrativeStr.indexOf("<DISTANCE>");
            int endIndexDistance = narrativeStr.indexOf("</DISTANCE>");
            if (endIndexDirection > 0 &&
                    endIndexDistance > 0) {
                String directionString = narrativeStr.substring(startIndexDirection, endIndexDirection);
                String distanceString = narrativeStr.substring(startIndexDistance, endIndexDistance);
                distanceString = distanceString.replace("<DISTANCE>", "");

                distanceString = distanceString.replace("Drive a", "A");

                //  if this is French, replace, "A short distance" with the French phrase

                AppPreferencesV2 appPreferences = new AppPreferencesV2(aaaMapsApplicationContext);

                // When the device language equals the French code held by the preferences, the
                // English short-distance phrase is swapped for the drive_short_distance string.
                // The replace only matches the exact capitalized phrase produced by the "Drive a"
                // replacement above.
                if (Locale.getDefault().getLanguage().equals(appPreferences.frenchCode)) {
                    //  read up on the R.string for French translation
                    String shortDistFrench = context.getString(R.string.drive_short_distance);

                    distanceString = distanceString.replace("A short distance", shortDistFrench);
                }
                // The direction is shown in bold with the distance on the next line, while
                // narratives without the markers are rendered as HTML unchanged.
                holder.maneuverText.setText(Html.fromHtml("<b>" + directionString + "</b><br>" + distanceString));
            } else {
                holder.maneuverText.setText(Html.fromHtml(route.getNarrative().get(index)));
            }
        }
        // The last child always shows the segment's destination and takes precedence over the
        // origin row, so a segment with a single maneuver shows only its destination. The first of
        // several children shows the origin, and middle children show neither row.
        if (isLastChild) {
            holder.originParent.setVisibility(View.GONE);
            holder.destinationParent.setVisibility(View.VISIBLE);
            holder.addressTextDest.setText(route.getDestinationTextForSegment(groupPosition));
            holder.destinationIcon.setImageResource(R.drawable.directions_itinerary_finish_icon);
        } else {
            if (childPosition == 0) {
                holder.originParent.setVisibility(View.VISIBLE);
                holder.destinationParent.setVisibility(View.GONE);
                holder.addressTextOrig.setText(route.getOriginTextForSegment(groupPosition));
                holder.originIcon.setImageResource(R.drawable.directions_itinerary_start_icon);
            } else {
                holder.originParent.setVisibility(View.GONE);
                holder.destinationParent.setVisibility(View.GONE);
            }
        }
        // Storing the holder in the tag lets the next recycle of this view skip the lookups above.
        convertView.setTag(holder);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's child views so that recycled rows skip findViewById; it is filled
     * once per inflated view and stored as that view's tag.
     */
    private class GroupViewHolder {
        TextView addressTextDest;
        TextView addressTextOrig;
        TextView distance;
        TextView leg;
        TextView legNumber;
        TextView time;
        TextView summaryView;
        TextView tollsWarning;
        TextView ferriesWarning;
        RatioImageViewV2 destinationIcon;
        RatioImageViewV2 originIcon;
        LinearLayout headerParent;
        LinearLayout legParent;
        LinearLayout segmentGroupParent;
        ViewGroup warningGroup;
    }

    /**
     * Caches the maneuver row's views in the same way for child rows, including the origin and
     * destination rows shown at segment ends.
     */
    private class ChildViewHolder {
        TextView addressTextDest;
        TextView addressTextOrig;
        ImageView maneuverIcon;
        TextView maneuverText;
        LinearLayout originParent;
        LinearLayout destinationParent;
        RatioImageViewV2 originIcon;
        RatioImageViewV2 destinationIcon;
    }
}
