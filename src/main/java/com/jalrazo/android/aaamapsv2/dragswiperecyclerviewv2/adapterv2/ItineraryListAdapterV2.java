/*
 * Backs a RecyclerView list of trip stops: a start, optional middle stops and a destination, each
 * row drawn from an AddressLocationV2 in one shared ItineraryV2. The user can insert placeholder
 * stops, switch a middle stop between a numbered stop and a via point, drag rows to reorder and
 * swipe rows away. The callers are the touch helper and the hosting screen, through the listener.
 * Most edits call the listener's resetRoute(false) and then notifyDataSetChanged. The static
 * totalCount mirrors the row count and is what the static styling helpers use to recognise the
 * last row, so updateTotalCount must run after every size change and before the rows are redrawn.
 */
package com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.adapterv2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.model.mytrips.RouteItem;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.ItemTouchHelperAdapterV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.ItemTouchHelperCallbackV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.ItemTouchHelperViewHolderV2;
import com.jalrazo.android.aaamapsv2.dragswiperecyclerviewv2.helperv2.OnItineraryListAdapterListenerV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingexceptionsv2.RouteExceptionItemV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.AddressLocationV2;
import com.jalrazo.android.aaamapsv2.modelsv2.routingv2.ItineraryV2;
import com.jalrazo.android.aaamapsv2.taggingv2.TTPTagHelperV2;
import com.jalrazo.android.aaamapsv2.utilsv2.TypeFaceHelperV2;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class ItineraryListAdapterV2 extends RecyclerView.Adapter<ItineraryListAdapterV2.ItemViewHolder> implements
        ItemTouchHelperAdapterV2 {

    /**
     * Static so the static styling helpers can read it; written only by updateTotalCount and read
     * to decide which row is the destination.
     */
    private static int totalCount = 0;
    private final Context context;

    private final String addStartLocation;
    private final String addDestination;

    private final OnItineraryListAdapterListenerV2 onItineraryListAdapterListener;
    private ItemTouchHelperCallbackV2 itemTouchHelperCallback;

    /**
     * Upper limit checked when the plus icon is clicked: adding is allowed while the count is
     * below this, so the plus icon never grows the list past 25 rows.
     */
    private int maxLocations = 25;
    private final ItineraryV2 itinerary = new ItineraryV2();

    /**
     * Per-leg figures indexed by row position: row i shows entry i of both lists. They are filled
     * in pairs by addLegDistanceTime and cleared whenever the stops change shape.
     */
    private final ArrayList<String> legTime = new ArrayList<>();
    private final ArrayList<String> legDistance = new ArrayList<>();
    private String tripTime = null;
    private String tripDistance = null;

    /**
     * Only selects which tagging parent name getLaunchParent reports for click events.
     */
    private boolean launchedFromSavedTrips = false;

    /**
     * The touch helper callback is still null here, so updateTotalCount cannot set the swipe state
     * yet; that happens again in setItemTouchHelperCallback.
     */
    public ItineraryListAdapterV2(@NonNull Context context, @NonNull OnItineraryListAdapterListenerV2
            onItineraryListAdapterListener, boolean launchedFromSavedTrips) {

        this.context = context;

        addStartLocation = this.context.getString(R.string.add_start_location);
        addDestination = this.context.getString(R.string.add_destination);

        this.onItineraryListAdapterListener = onItineraryListAdapterListener;

        this.launchedFromSavedTrips = launchedFromSavedTrips;

        resetItinerary();
        updateTotalCount();
    }

    public ArrayList<String> getLegTime() {
        return legTime;
    }

    public ArrayList<String> getLegDistance() {
        return legDistance;
    }

    public void setTripTime(String tripTime) {
        this.tripTime = tripTime;
    }

    public void setTripDistance(String tripDistance) {
        this.tripDistance = tripDistance;
    }

    public ItineraryV2 getItinerary() {
        return itinerary;
    }

    /**
     * Recomputes the count so the new callback gets the swipe-enabled state for the current number
     * of rows.
     */
    public void setItemTouchHelperCallback(@NonNull ItemTouchHelperCallbackV2 itemTouchHelperCallback) {
        this.itemTouchHelperCallback = itemTouchHelperCallback;

        updateTotalCount();
    }

    private String getLaunchParent() {
        // Set TTP Parent
        String launchParent = "logTTPDirectionsItineraryPageView";
        if (launchedFromSavedTrips) {
            launchParent = "logTTPSavedTripDirectionsItineraryPageView";
        }

        return launchParent;
    }

    /**
     * Starts over with two placeholder rows whose address is the "Empty" marker, which
     * onBindViewHolder treats as an unfilled location. Leg figures are dropped because they no
     * longer match any route.
     */
    public void resetItinerary() {
        itinerary.clear();
        itinerary.add(new AddressLocationV2(false, addStartLocation, "Empty"));
        itinerary.add(new AddressLocationV2(false, addDestination, "Empty"));

        getLegDistance().clear();
        getLegTime().clear();

        updateTotalCount();
        notifyDataSetChanged();
    }

    /**
     * Appends a placeholder destination; the old leg figures are cleared since the last leg no
     * longer ends where they were measured.
     */
    public void addLastToItinerary() {
        itinerary.add(new AddressLocationV2(false, addDestination, "Empty"));

        getLegDistance().clear();
        getLegTime().clear();

        updateTotalCount();
        notifyDataSetChanged();
    }

    /**
     * Replaces the stops, route item and route options with those of the given itinerary. There is
     * no notify call here, so the list redraws on the next notify, and the leg lists are left as
     * they were.
     */
    public void addAll(ItineraryV2 itinerary) {
        this.itinerary.clear();
        this.itinerary.setRouteItem(itinerary.getRouteItem());
        this.itinerary.getAll().addAll(itinerary.getAll());
        this.itinerary.setRouteOptions(itinerary.getRouteOptions());

        updateTotalCount();
    }

    /**
     * Example: with 3 rows swiping is enabled; with 2 it is disabled, so swiping can never take
     * the list below a start and a destination.
     */
    private void updateTotalCount() {
        // Swiping is only enabled when there are more than two locations
        totalCount = getItemCount();

        if (itemTouchHelperCallback != null) {
            itemTouchHelperCallback.setItemViewSwipeEnabled(totalCount > 2);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.directions_itinerary_item_v2, parent, false);

        final ItemViewHolder itemViewHolder = new ItemViewHolder(context, view);

        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {

        holder.mainTitle.setText(itinerary.get(position).getName());

        // A null address or the "Empty" marker means a placeholder; isEmpty is kept on the holder
        // because updateViewHolderSettled and onItemClear need it to decide whether the last row
        // hides its bottom line and plus icon.
        String address = itinerary.get(position).getAddress();
        if (address != null && !address.equals("Empty")) {
            holder.isEmpty = false;
            holder.subTitle.setText(itinerary.get(position).getAddress());
        } else {
            holder.isEmpty = true;
            holder.subTitle.setText(null);
        }

        holder.parentLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The position is read at click time, not taken from the bind-time position,
                // because rows can move after binding; NO_POSITION means the row is being laid out
                // or removed.
                final int itemPosition = holder.getAdapterPosition();
                if (itemPosition == RecyclerView.NO_POSITION) {
                    return;
                }

                onItineraryListAdapterListener.onItemClicked(itemPosition, itinerary.get(itemPosition).getName());
            }
        });

        holder.plusIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At the limit the click only shows a snackbar and the list is unchanged.
                if (getItemCount() < maxLocations) {

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
                            getLaunchParent(), "TTPAddLocation");

                    int itemPosition = holder.getAdapterPosition();
                    if (itemPosition == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Inserts the placeholder right after the clicked row, or appends it when the
                    // clicked row is last. Example: with rows 0..2, clicking row 1 inserts at 2
                    // and the old destination moves to 3. Both branches reset the route first
                    // because the stop list changes.
                    if (itemPosition < getItemCount() - 1) {

                        onItineraryListAdapterListener.resetRoute(false);
                        itinerary.add(itemPosition + 1, new AddressLocationV2(false, addDestination, "Empty"));

                        updateTotalCount();
                        notifyDataSetChanged();
                    } else {

                        onItineraryListAdapterListener.resetRoute(false);
                        itinerary.add(new AddressLocationV2(false, addDestination, "Empty"));

                        updateTotalCount();
                        notifyDataSetChanged();
                    }
                } else {
                    onItineraryListAdapterListener.showSnackBarMessage(R.string.max_locations_exceeded);
                }
            }
        });

        // The ferry icon appears only when this stop's route exception has at least one via and
        // its type is "ferry"; otherwise it is hidden and its listener removed so a recycled view
        // keeps no stale click.
        if (itinerary.get(position) != null && itinerary.get(position).getRouteExceptionItem() != null &&
                itinerary.get(position).getRouteExceptionItem().getVias() != null && itinerary.get(position)
                .getRouteExceptionItem().getVias().size() > 0 && "ferry".equals(itinerary.get(position)
                .getRouteExceptionItem().getType())) {

            holder.ferryIcon.setVisibility(View.VISIBLE);
            holder.ferryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context,
                            getLaunchParent(), "TTPFerry");


                    // The listener gets the exception item of the row at its current position,
                    // which may differ from the bind-time position.
                    int itemPosition = holder.getAdapterPosition();

                    if (itinerary.get(itemPosition) != null &&
                            itinerary.get(itemPosition).getRouteExceptionItem() != null) {

                        RouteExceptionItemV2 routeExceptionItem = itinerary.get(itemPosition).getRouteExceptionItem();

                        onItineraryListAdapterListener.onFerryItemClicked(routeExceptionItem, itemPosition);
                    }
                }
            });
        } else {
            holder.ferryIcon.setVisibility(View.GONE);
            holder.ferryIcon.setOnClickListener(null);
        }

        // The first and last rows can never be via points, so the model flag is forced off. The
        // pin's tag carries the via flag that updateViewHolderSettled and updateViewHolderMove
        // read back as a boolean, so it must be set before those run.
        if (position == 0 || position >= itinerary.size() - 1) {
            holder.pinIcon.setTag(false);
            itinerary.get(position).setVia(false);
        } else {
            holder.pinIcon.setTag(itinerary.get(position).isVia());
        }

        holder.pinIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                int itemPosition = holder.getAdapterPosition();
                // Only middle rows toggle. The route is reset only when the listener reports one
                // exists. A full rebind follows because the stop numbers of every later row depend
                // on how many vias come before them.
                if (itemPosition != 0 && itemPosition < itinerary.size() - 1) {

                    AddressLocationV2 addressLocation = itinerary.get(itemPosition);
                    boolean via = !addressLocation.isVia();
                    addressLocation.setVia(via);
                    holder.pinIcon.setTag(via);

                    if (onItineraryListAdapterListener.hasRoute()) {
                        onItineraryListAdapterListener.resetRoute(false);
                    }

                    notifyDataSetChanged();
                }
            }
        });

        // Leg info is shown only when both lists have an entry for this position. Example: with 3
        // rows and 2 legs, rows 0 and 1 show their legs and row 2 is set INVISIBLE, which keeps
        // its space in the layout.
        if (position < legDistance.size() && position < legTime.size()) {

            String timeDistance = legDistance.get(position) + " \u2022 " + legTime.get(position);
            holder.timeDistanceInfo.setText(timeDistance);
            holder.timeDistanceParent.setVisibility(View.VISIBLE);

            // The icon follows the travel mode string; any other value, or missing options, leaves
            // the icon as it was.
            if (itinerary.getRouteOptions() != null && itinerary.getRouteOptions().getTravelMode() != null) {
                if ("google.maps.TravelMode.DRIVING".equals(itinerary.getRouteOptions().getTravelMode())) {
                    holder.timeDistanceIcon.setImageResource(R.drawable.directions_itinerary_travel_time_icon);
                } else if ("google.maps.TravelMode.BICYCLING".equals(itinerary.getRouteOptions().getTravelMode())) {
                    holder.timeDistanceIcon.setImageResource(R.drawable.biking_itinerary);
                } else if ("google.maps.TravelMode.WALKING".equals(itinerary.getRouteOptions().getTravelMode())) {
                    holder.timeDistanceIcon.setImageResource(R.drawable.walking_itinerary);
                }
            }
        } else {
            holder.timeDistanceParent.setVisibility(View.INVISIBLE);
            holder.timeDistanceInfo.setText(null);
        }

        // Runs last because it reads the pin tag set above and uses totalCount to style the start,
        // destination or middle row.
        updateViewHolderSettled(holder, position, holder.isEmpty, itinerary);
    }

    /**
     * Called on swipe. The count is updated before the rebind so the static totalCount already
     * points at the new last row when rows are restyled.
     */
    @Override
    public void onItemDismiss(int position) {
        itinerary.remove(position);

        updateTotalCount();
        onItineraryListAdapterListener.resetRoute(false);
        notifyDataSetChanged();
    }

    /**
     * Swaps the two stops in the backing list, then restyles each holder for the position it is
     * moving to: the source gets the target's position and the target gets the source's. The route
     * reset waits for onMoveSettled. It always returns true.
     */
    @Override
    public boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

        if (source instanceof ItemViewHolder && target instanceof ItemViewHolder) {

            TTPTagHelperV2.AAAMapsContextImplV2LogHelperLinkClickAction(context, getLaunchParent(), "TTPMoveLocation");

            // Positions are captured before the swap and notifyItemMoved, which change what
            // getAdapterPosition reports.
            int sourcePosition = source.getAdapterPosition();
            int targetPosition = target.getAdapterPosition();
            Collections.swap(itinerary.getAll(), source.getAdapterPosition(), target.getAdapterPosition());

            updateViewHolderMove((ItemViewHolder) source, targetPosition, itinerary);
            updateViewHolderSettled((ItemViewHolder) target, sourcePosition, ((ItemViewHolder) target).isEmpty,
                    itinerary);

            notifyItemMoved(sourcePosition, targetPosition);
        }

        return true;
    }

    /**
     * Runs once when a drag ends, so the route is reset once rather than on every swap, and the
     * full rebind restores numbering and lines on every row.
     */
    @Override
    public void onMoveSettled() {
        onItineraryListAdapterListener.resetRoute(false);
        notifyDataSetChanged();
    }

    public void reverseItinerary() {

        itinerary.reverseAddressLocations();

        onItineraryListAdapterListener.resetRoute(false);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itinerary.size();
    }

    /**
     * Lighter styling used while dragging: only the pin image and number change, not the lines or
     * background. The middle-row branch casts the pin tag to boolean, so the tag must already hold
     * the via flag set during binding.
     */
    private static void updateViewHolderMove(final ItemViewHolder holder, int position, ItineraryV2 itinerary) {

        holder.itemNumber.setVisibility(View.GONE);

        if (position == 0) {
            holder.pinIcon.setImageResource(R.drawable.directions_itinerary_start_pin);
            holder.pinIcon.setTag(false);

            if (itinerary != null) {
                itinerary.get(position).setVia(false);
            }

        } else if (position == (totalCount - 1)) {
            holder.pinIcon.setImageResource(R.drawable.directions_itinerary_finish_pin);
            holder.pinIcon.setTag(false);

            if (itinerary != null) {
                itinerary.get(position).setVia(false);
            }
        } else {
            if ((boolean) holder.pinIcon.getTag()) {
                holder.itemNumber.setVisibility(View.GONE);
                holder.itemNumber.setText(null);
                holder.pinIcon.setImageResource(R.drawable.via);
            } else {
                holder.itemNumber.setVisibility(View.VISIBLE);

                if (itinerary != null) {
                    holder.itemNumber.setText(getNoneViaCountOrder(position, itinerary));
                }

                holder.pinIcon.setImageResource(R.drawable.directions_itinerary_number_container);
            }
        }
    }

    /**
     * Full row styling. The start row hides its top connector; the destination hides its bottom
     * connector and plus icon only while it is still a placeholder. Middle rows show either the
     * via icon with no number or a number on a gray title background. With a null itinerary the
     * model's via flags are not touched and the number text is not rewritten.
     */
    private static void updateViewHolderSettled(final ItemViewHolder holder, int position,
                                                boolean isEmpty, ItineraryV2 itinerary) {

        holder.lineTop.setVisibility(View.VISIBLE);
        holder.lineBottom.setVisibility(View.VISIBLE);
        holder.plusIcon.setVisibility(View.VISIBLE);
        holder.itemNumber.setVisibility(View.GONE);

        if (position == 0) {
            holder.lineTop.setVisibility(View.INVISIBLE);
            holder.pinIcon.setImageResource(R.drawable.directions_itinerary_start_pin);
            holder.titleParent.setBackgroundColor(Color.TRANSPARENT);
            holder.pinIcon.setTag(false);

            if (itinerary != null) {
                itinerary.get(position).setVia(false);
            }
        } else if (position == (totalCount - 1)) {
            if (isEmpty) {
                holder.lineBottom.setVisibility(View.INVISIBLE);
                holder.plusIcon.setVisibility(View.INVISIBLE);
            }

            holder.pinIcon.setImageResource(R.drawable.directions_itinerary_finish_pin);
            holder.titleParent.setBackgroundColor(Color.TRANSPARENT);
            holder.pinIcon.setTag(false);

            if (itinerary != null) {
                itinerary.get(position).setVia(false);
            }
        } else {
            if ((boolean) holder.pinIcon.getTag()) {
                holder.itemNumber.setVisibility(View.GONE);
                holder.itemNumber.setText(null);
                holder.pinIcon.setImageResource(R.drawable.via);
                holder.titleParent.setBackgroundColor(Color.TRANSPARENT);
            } else {
                holder.itemNumber.setVisibility(View.VISIBLE);

                if (itinerary != null) {
                    holder.itemNumber.setText(getNoneViaCountOrder(position, itinerary));
                }

                holder.pinIcon.setImageResource(R.drawable.directions_itinerary_number_container);
                holder.titleParent.setBackgroundResource(R.color.aaa_light_gray);
            }
        }
    }

    /**
     * The shown number is the position minus the vias before it, so via points do not use up
     * numbers. Example: start, A (via), B, C gives B at position 2 one via before it and the label
     * "1", and C at position 3 the label "2".
     */
    private static String getNoneViaCountOrder(int position, ItineraryV2 itinerary) {

        int viaCount = 0;
        for (int i = 0; i < position; ++i) {
            AddressLocationV2 addressLocation = itinerary.get(i);
            if (addressLocation.isVia()) {
                ++viaCount;
            }
        }

        return String.valueOf(position - viaCount);
    }

    /**
     * Fills a row with a chosen place. Its old route exception is cleared because it described the
     * previous location. spotLocation must be non-null, and only this row is redrawn.
     */
    public void updateItem(Integer position, String displayName, String address, LatLng spotLocation) {

        AddressLocationV2 addressLocation = itinerary.get(position);

        addressLocation.setRouteExceptionItem(null);

        addressLocation.setName(displayName, true);
        addressLocation.setAddress(address);
        addressLocation.setLatitude(spotLocation.latitude);
        addressLocation.setLongitude(spotLocation.longitude);

        notifyItemChanged(position);
    }

    /**
     * Runs the itinerary's collapse and empty-location removal in that order, then toJson, whose
     * return value is not kept here. The count is refreshed before the rebind since rows may have
     * been removed.
     */
    public void prepareItinerary() {

        itinerary.collapseItinerary();
        itinerary.removeEmptyLocations();
        itinerary.toJson();
        updateTotalCount();

        notifyDataSetChanged();
    }

    /**
     * Drops all leg figures, so every row hides its leg info on rebind, and passes null to the
     * listener for the trip totals.
     */
    public void clearDistanceTime() {
        getLegDistance().clear();
        getLegTime().clear();

        updateTotalCount();
        notifyDataSetChanged();

        onItineraryListAdapterListener.updateTotalDistanceTime(null);
    }

    /**
     * Appends one leg to both lists together so they stay the same length and stay aligned with
     * row positions. There is no redraw here; the rows show it on the next notify.
     */
    public void addLegDistanceTime(String distance, String time) {
        getLegDistance().add(distance);
        getLegTime().add(time);
    }

    /**
     * Stores the departure as epoch milliseconds in string form. Any exception, such as missing
     * route options or a null calendar, is printed and otherwise ignored.
     */
    public void setDepartureTime(Calendar departureTimeCalendar) {
        try {
            itinerary.getRouteOptions().setDepartureTime(String.valueOf(departureTimeCalendar.getTime().getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * As with the departure time, any exception is printed and the route item is left unchanged.
     */
    public void setRouteItem(RouteItem routeItem) {
        try {
            getItinerary().setRouteItem(routeItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views, looked up once when the row is created. isEmpty is set on each bind
     * and read when the row settles after a drag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolderV2 {

        public final View lineTop;
        public final ImageView pinIcon;
        public final TextView itemNumber;
        public final View lineBottom;
        public final RelativeLayout parentLayout;
        public final TextView mainTitle;
        public final TextView subTitle;
        public final LinearLayout leftIconParent;
        public final RelativeLayout titleParent;
        public final ImageView plusIcon;
        public final ImageView ferryIcon;

        public final RelativeLayout timeDistanceParent;
        public final ImageView timeDistanceIcon;
        public final TextView timeDistanceInfo;

        boolean isEmpty = true;

        public ItemViewHolder(Context context, View itemView) {
            super(itemView);

            Typeface boldFont = TypeFaceHelperV2.getTypeFaceLatoHeavy(context);
            TypeFaceHelperV2.getTypeFaceLatoRegular(context);
            Typeface lightFont = TypeFaceHelperV2.getTypeFaceLatoLight(context);

            lineTop = itemView.findViewById(R.id.lineTop);

            pinIcon = (ImageView) itemView.findViewById(R.id.pinIcon);

            itemNumber = (TextView) itemView.findViewById(R.id.itemNumber);
            itemNumber.setTypeface(boldFont);

            lineBottom = itemView.findViewById(R.id.lineBottom);

            parentLayout = (RelativeLayout) itemView.findViewById(R.id.item);

            timeDistanceIcon = (ImageView) itemView.findViewById(R.id.timeDistanceIcon);

            mainTitle = (TextView) itemView.findViewById(R.id.mainTitle);
            mainTitle.setTypeface(boldFont);

            subTitle = (TextView) itemView.findViewById(R.id.txtSubTitle);
            subTitle.setTypeface(lightFont);

            timeDistanceInfo = (TextView) itemView.findViewById(R.id.timeDistanceInfo);
            timeDistanceInfo.setTypeface(lightFont);

            leftIconParent = (LinearLayout) itemView.findViewById(R.id.leftIconParent);

            titleParent = (RelativeLayout) itemView.findViewById(R.id.titleParent);

            timeDistanceParent = (RelativeLayout) itemView.findViewById(R.id.timeDistanceParent);

            plusIcon = (ImageView) itemView.findViewById(R.id.plusIcon);
            ferryIcon = (ImageView) itemView.findViewById(R.id.ferryIcon);
        }

        /**
         * Called when a drag starts: hides the connectors and plus icon and tints the row so it
         * stands apart while moving.
         */
        @Override
        public void onItemSelected() {
            lineTop.setVisibility(View.INVISIBLE);
            lineBottom.setVisibility(View.INVISIBLE);
            plusIcon.setVisibility(View.INVISIBLE);

            itemView.setBackgroundResource(R.color.light_gray);
        }

        /**
         * Called when the drag or swipe ends: clears the tint and restyles the row for its current
         * position. It passes no itinerary, so model flags and the number text stay as they are
         * until onMoveSettled rebinds.
         */
        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);

            updateViewHolderSettled(this, getAdapterPosition(), isEmpty, null);
        }
    }
}
