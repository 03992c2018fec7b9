/*
 * Feeds a Route into the directions list. Group 0 is a header with origin, destination, summary
 * and toll/ferry warnings; groups from 1 on are legs whose children are maneuvers. Child counts
 * come from the route's per-segment maneuver count. getChildNarrativeIndex flattens a (group,
 * child) pair into one index into the route's narrative and maneuver lists. setRoute must run
 * before rows are drawn: the counts return 0 without a route, but the view methods read it
 * directly. Holders cache view lookups and are stored as view tags so recycled rows are rebound
 * rather than re-inflated.
 */
package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.model.routing.Route;
import com.jalrazo.android.aaamapsv2.R;

public class DirectionsExpandableListViewAdapter extends BaseExpandableListAdapter {

    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * getGroupView calls expandGroup on this list for every group it draws, which keeps all groups
     * open.
     */
    private DirectionsExpandableListView directionsExpandableListView;

    /**
     * Source of every count and text; null until setRoute, and while null both counts are 0.
     */
    private Route route;

    public DirectionsExpandableListViewAdapter(Context context, DirectionsExpandableListView directionsExpandableListView) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.directionsExpandableListView = directionsExpandableListView;
    }

    /**
     * Does not notify the list; the caller must refresh it after swapping routes.
     */
    public void setRoute(Route route) {
        this.route = route;
    }

    @Override
    public int getGroupCount() {
        int count = 0;
        if(route != null && route.getSegments() != null) {
            count = route.getSegments().size();
        }
        return count;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        if(route != null && route.getSegments() != null) {
            String countString = route.getManeuversForSegment( groupPosition);
            if(countString != null) {
                count = Integer.valueOf(countString);
            }
        }
        return count;
    }

    /**
     * Adds childPosition to the child counts of groups 1 to groupPosition - 1, skipping group 0.
     * For example, if leg 1 has 3 maneuvers and leg 2 has 4, child 1 of group 2 maps to 3 + 1 = 4.
     * For groups 0 and 1 the result is childPosition itself.
     */
    public int getChildNarrativeIndex(int groupPosition, int childPosition) {
        int preCursorGroupChildPosition = 0;
        int resultCount = 0;
        if (groupPosition > 1) {
            for (int i = 1; i < groupPosition; i++) {
                preCursorGroupChildPosition += getChildrenCount(i);
            }
            resultCount = preCursorGroupChildPosition + childPosition;
        }
        else {
            resultCount = preCursorGroupChildPosition + childPosition;
        }

        return resultCount;
    }

    /**
     * No backing objects or stable ids are kept; the views read everything from route by position.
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

    /**
     * Group 0 is drawn as the route header and every other group as a numbered leg. Both kinds
     * show the segment's time and distance, and each group is expanded as it is drawn.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupViewHolder holder;

        // On a fresh inflate the holder is filled here, but it is attached as the tag only near
        // the end of the method.
        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.directons_segment_group, parent,false);
            holder = new GroupViewHolder();
            holder.segmentGroupParent = (LinearLayout) convertView.findViewById(R.id.segmentGroupParent);
            holder.legParent = (LinearLayout) convertView.findViewById(R.id.legParent);
            holder.leg = (TextView) convertView.findViewById(R.id.leg);
            holder.legNumber = (TextView) convertView.findViewById(R.id.legNumber);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.txtDistance = (TextView) convertView.findViewById(R.id.txtDistance);
            holder.headerParent = (LinearLayout) convertView.findViewById(R.id.headerParent);
            holder.addressTextOrig = (TextView) convertView.findViewById(R.id.addressTextOrig);
            holder.originIcon = (TextView) convertView.findViewById(R.id.alphaDotOrig);
            holder.addressTextDest = (TextView) convertView.findViewById(R.id.addressTextDest);
            holder.destinationIcon = (TextView) convertView.findViewById(R.id.alphaDotDest);
            holder.summaryView = (TextView) convertView.findViewById(R.id.summaryText);
            holder.tollsWarning = (TextView) convertView.findViewById(R.id.tollsWarning);
            holder.ferriesWarning = (TextView) convertView.findViewById(R.id.ferriesWarning);
            holder.warningGroup = (ViewGroup) convertView.findViewById(R.id.warningGroup);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // Header and leg rows share one layout, so each branch must set both legParent and
        // headerParent visibility to undo a recycled row's state.
        if (groupPosition == 0) {
            //just header
            holder.legParent.setVisibility(View.GONE);
            holder.segmentGroupParent.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.headerParent.setVisibility(View.VISIBLE);

            String originText = route.getOriginTextForRoute();
            holder.addressTextOrig.setText(originText);
            String destinationText = route.getDestinationTextForRoute();
            holder.addressTextDest.setText(destinationText);
            // The summary is shown as "via …" only when it is longer than one character.
            if(route.getSummary().length() > 1) {
                holder.summaryView.setVisibility(View.VISIBLE);
                holder.summaryView.setText(context.getResources().getText(R.string.via) + " " + route.getSummary());
            } else {
                holder.summaryView.setVisibility(View.GONE);
            }

            if(!route.hasTolls()) {
                holder.tollsWarning.setVisibility(View.GONE);
            } else {
                holder.tollsWarning.setVisibility(View.VISIBLE);
            }

            if(!route.hasFerries()) {
                holder.ferriesWarning.setVisibility(View.GONE);
            } else {
                holder.ferriesWarning.setVisibility(View.VISIBLE);
            }

            // Markers appear only when at least one leg group follows the header. The destination
            // uses number stopoverCount + 1, so with two stopovers the origin is 0 and the
            // destination is 3.
            if (getGroupCount() > 1) {
                holder.addressTextOrig.setVisibility(View.VISIBLE);
                holder.originIcon.setVisibility(View.VISIBLE);
                holder.originIcon.setBackgroundResource(R.drawable.dot_green);
                holder.originIcon.setText(Itinerary.getCharForNumber(0));
                holder.addressTextDest.setVisibility(View.VISIBLE);
                holder.destinationIcon.setVisibility(View.VISIBLE);
                holder.destinationIcon.setBackgroundResource(R.drawable.dot_red);
                holder.destinationIcon.setText(Itinerary.getCharForNumber(route.itinerary.getStopoverCount() + 1));
            }
            else {
                holder.addressTextOrig.setVisibility(View.GONE);
                holder.originIcon.setVisibility(View.GONE);
                holder.addressTextDest.setVisibility(View.GONE);
                holder.destinationIcon.setVisibility(View.GONE);
            }
        }
        else {
            //just traditional group
            holder.legParent.setVisibility(View.VISIBLE);
            // The leg number equals the group position, so the first leg shows 1.
            holder.legNumber.setText(String.valueOf(groupPosition));
            holder.segmentGroupParent.setBackgroundColor(context.getResources().getColor(R.color.light_gray));
            holder.headerParent.setVisibility(View.GONE);
        }

        // This runs for the header too, showing whole-route figures from segment 0.
        holder.time.setText(route.getTimeForSegment(groupPosition));
        holder.txtDistance.setText(" (" + route.getDistanceForSegment(groupPosition) + ")");
        convertView.setTag(holder);
        // With the group indicator removed, this is what keeps groups open; a collapsed group
        // reopens the next time it is drawn.
        directionsExpandableListView.expandGroup(groupPosition);
        return convertView;
    }

    /**
     * Draws one maneuver row with its icon and narrative text. The leg's first child also shows
     * the leg's origin and its last child shows the leg's destination.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder holder;

        if(convertView == null) {
            convertView = layoutInflater.inflate(R.layout.directions_maneuvers, parent,false);
            holder = new ChildViewHolder();
            holder.originParent = (LinearLayout) convertView.findViewById(R.id.originParent);
            holder.addressTextOrig = (TextView) convertView.findViewById(R.id.addressTextOrig);
            holder.originIcon = (TextView) convertView.findViewById(R.id.alphaDotOrig);
            holder.maneuverIcon = (ImageView) convertView.findViewById(R.id.maneuverIcon);
            holder.maneuverText = (TextView) convertView.findViewById(R.id.maneuverText);
            holder.destinationParent = (LinearLayout) convertView.findViewById(R.id.destinationParent);
            holder.addressTextDest = (TextView) convertView.findViewById(R.id.addressTextDest);
            holder.destinationIcon = (TextView) convertView.findViewById(R.id.alphaDotDest);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        int index = getChildNarrativeIndex(groupPosition, childPosition);
        // Icon and text are set only when the flattened index falls inside the narrative list.
        if(index < route.getNarrative().size()) {
            // The maneuver name at the same index is looked up as a drawable name in the app
            // package; getIdentifier returns 0 when none matches.
            int resourceId = context.getResources().getIdentifier(route.getManeuvers().get(index), "drawable", context.getPackageName());
            if(resourceId != 0) {
                holder.maneuverIcon.setBackgroundResource(resourceId);
            } else {
                // Both image and background are cleared so a recycled row does not keep the
                // previous maneuver's icon.
                holder.maneuverIcon.setImageBitmap(null);
                holder.maneuverIcon.setBackgroundResource(0);
            }
            // Narrative text is HTML. RSHtmlTagHandler receives the tags Html.fromHtml does not
            // handle itself.
            holder.maneuverText.setText(Html.fromHtml(route.getNarrative().get(index), null, new RSHtmlTagHandler()));
        }



        // This is checked before childPosition == 0, so a leg with a single maneuver shows only
        // its destination.
        if (isLastChild == true) {
            //destination for this leg
            holder.originParent.setVisibility(View.GONE);
            holder.destinationParent.setVisibility(View.VISIBLE);
            holder.addressTextDest.setText(route.getDestinationTextForSegment(groupPosition));

            // Leg n ends at stop n, drawn red on the last leg and yellow otherwise. For example,
            // with groups 0 to 3, legs 1 and 2 end at yellow stops 1 and 2 and leg 3 at red stop
            // 3.
            if (getGroupCount() == 1 ) {
                holder.destinationIcon.setText(Itinerary.getCharForNumber(groupPosition + 1));
                holder.destinationIcon.setBackgroundResource(R.drawable.dot_red);
            }
            else if (groupPosition == 1) {
                holder.destinationIcon.setText(Itinerary.getCharForNumber(groupPosition));
                holder.destinationIcon.setBackgroundResource(R.drawable.dot_yellow);
            } else if (groupPosition == getGroupCount() - 1) {
                holder.destinationIcon.setText(Itinerary.getCharForNumber(groupPosition));
                holder.destinationIcon.setBackgroundResource(R.drawable.dot_red);
            } else {
                holder.destinationIcon.setText(Itinerary.getCharForNumber(groupPosition));
                holder.destinationIcon.setBackgroundResource(R.drawable.dot_yellow);
            }
        } else if (childPosition == 0) {
            //origin for this leg
            holder.originParent.setVisibility(View.VISIBLE);
            holder.destinationParent.setVisibility(View.GONE);
            holder.addressTextOrig.setText(route.getOriginTextForSegment(groupPosition));

            if (getGroupCount() == 1 ) {
                holder.originIcon.setText(Itinerary.getCharForNumber(groupPosition));
                holder.originIcon.setBackgroundResource(R.drawable.dot_green);
            }
            else if (groupPosition == 1) {                              //first leg
                holder.originIcon.setText(Itinerary.getCharForNumber(groupPosition - 1));
                holder.originIcon.setBackgroundResource(R.drawable.dot_green);
            } else if (groupPosition == getGroupCount() - 1) {          //last leg
                holder.originIcon.setText(Itinerary.getCharForNumber(groupPosition - 1));
                holder.originIcon.setBackgroundResource(R.drawable.dot_yellow);
            } else {                                                    //middle leg
                holder.originIcon.setText(Itinerary.getCharForNumber(groupPosition -  1));
                holder.originIcon.setBackgroundResource(R.drawable.dot_yellow);
            }
        } else {
            holder.originParent.setVisibility(View.GONE);
            holder.destinationParent.setVisibility(View.GONE);
        }

        convertView.setTag(holder);

        return convertView;
    }

    /**
     * Every maneuver row can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the views of one directons_segment_group row so a recycled row skips findViewById.
     */
    private class GroupViewHolder {
        LinearLayout segmentGroupParent;
        LinearLayout legParent;
        TextView leg;
        TextView legNumber;
        TextView time;
        TextView txtDistance;
        LinearLayout headerParent;
        TextView addressTextOrig;
        TextView originIcon;
        TextView addressTextDest;
        TextView destinationIcon;
        TextView summaryView;
        TextView tollsWarning;
        TextView ferriesWarning;
        ViewGroup warningGroup;
    }

    /**
     * Caches the views of one directions_maneuvers row for reuse in the same way.
     */
    private class ChildViewHolder {
        LinearLayout originParent;
        TextView addressTextOrig;
        TextView originIcon;
        ImageView maneuverIcon;
        TextView maneuverText;
        LinearLayout destinationParent;
        TextView addressTextDest;
        TextView destinationIcon;
    }
}
