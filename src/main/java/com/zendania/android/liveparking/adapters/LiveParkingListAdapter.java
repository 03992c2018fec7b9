/*
 * Shows parking list items as RecyclerView rows (distance, place, price, unit) and highlights the
 * single selected row. A row click looks up the detail for that parking in two steps: it finds the
 * map item whose place matches the row's place, ignoring case, then the detail item with exactly
 * the same coordinates. It then pushes a LiveParkingDetailFragment for that detail onto
 * LiveParkingActivity's back stack and moves the selection. The context passed in must be a
 * LiveParkingActivity for clicks to work.
 */
package com.zendania.android.liveparking.adapters;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zendania.android.liveparking.LiveParkingActivity;
import com.zendania.android.liveparking.R;
import com.zendania.android.liveparking.fragments.LiveParkingDetailFragment;
import com.zendania.android.liveparking.models.ui.Location;
import com.zendania.android.liveparking.models.ui.Parking;
import com.zendania.android.liveparking.models.ui.ParkingDetailItem;
import com.zendania.android.liveparking.models.ui.ParkingListItem;
import com.zendania.android.liveparking.models.ui.ParkingMapItem;
import com.zendania.android.liveparking.utils.ParkingUtil;
import com.zendania.android.liveparking.views.LiveParkingRobotoTextView;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class LiveParkingListAdapter extends RecyclerView.Adapter<LiveParkingListAdapter.Holder>
{
    private final Context context;
    private final List<ParkingListItem> parkingList;
    private final Parking parkings;
    /**
     * -1 marks that no row is selected.
     */
    public static int INVALID_INDEX = -1;

    /**
     * Position of the highlighted row; it changes only on a row click.
     */
    protected int selectedIndex = INVALID_INDEX;

    public LiveParkingListAdapter(Context context, List<ParkingListItem> parkingList, Parking parking)
    {
        super();
        this.context = context;
        this.parkingList = parkingList;
        this.parkings = parking;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.lp_parking_item, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position)
    {
        ParkingListItem parking = parkingList.get(position);

        // Selected state and background are set on every bind, because recycled rows keep what a
        // previous position gave them.
        holder.containerLayout.setSelected(position == selectedIndex);

        holder.distanceTextView.setText(getDistance(parking));
        holder.placeTextView.setText(parking.getPlace());
        // The type label is always hidden.
        holder.typeTextView.setVisibility(View.GONE);
        // The true argument is passed as-is to extractPrice.
        holder.priceTextView.setText(parking.extractPrice(true));
        holder.unitTextView.setText(ParkingUtil.getUnit(this.context));

        if (position == selectedIndex)
        {
            holder.containerLayout.setBackgroundColor(getColor(R.color.pale_grey));
        }
        else
        {
            holder.containerLayout.setBackgroundColor(getColor(R.color.lp_parking_item_background));
        }
    }

    /**
     * Returns null when no map item has this place or no detail item has the matched coordinates;
     * the first match wins in both scans.
     */
    private ParkingDetailItem getDetailItem(String place)
    {
        Location location = null;
        ParkingDetailItem detailItem = null;

        for (int i = 0; i < parkings.getParkingMapItem().size(); i++)
        {
            ParkingMapItem item = parkings.getParkingMapItem().get(i);
            // The comparison ignores case, e.g. "Gare Nord" matches "GARE NORD".
            if (StringUtils.equalsIgnoreCase(place, item.getItem().getPlace()))
            {
                location = item.getLocation();
                break;
            }
        }

        if (location != null)
        {
            for (int i = 0; i < parkings.getParkingDetailItem().size(); i++)
            {
                ParkingDetailItem local = parkings.getParkingDetailItem().get(i);

                // Coordinates are compared with exact double equality, so the detail item must
                // carry exactly the same latitude and longitude values as the map item.
                if (local.getLocation().getLatitude() == location.getLatitude() && local.getLocation().getLongitude() == location.getLongitude())
                {
                    detailItem = local;
                    break;
                }
            }
        }

        return detailItem;
    }

    @Override
    public int getItemCount()
    {
        return parkingList.size();
    }

    private String getDistance(ParkingListItem parkingListItem)
    {
        double distance = parkingListItem.extractDistance();
        // The distance is formatted for display by ParkingUtil using the context.
        return ParkingUtil.getDistance(context, distance);
    }

    private int getColor(int id)
    {
        // A null theme resolves the color from resources without theme attributes.
        return ResourcesCompat.getColor(context.getResources(), id, null);
    }

    public class Holder extends RecyclerView.ViewHolder
    {
        final LiveParkingRobotoTextView distanceTextView;
        final LiveParkingRobotoTextView placeTextView;
        final LiveParkingRobotoTextView typeTextView;
        final LiveParkingRobotoTextView priceTextView;
        final LiveParkingRobotoTextView unitTextView;

        final LinearLayout containerLayout;

        public Holder(View view)
        {
            super(view);
            containerLayout = (LinearLayout) view.findViewById(R.id.lp_parking_item_container);
            distanceTextView = ((LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_distance_textview));
            placeTextView = ((LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_place_textview));
            typeTextView = ((LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_type_textview));
            priceTextView = ((LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_price_textview));
            unitTextView = ((LiveParkingRobotoTextView) view.findViewById(R.id.lp_parking_item_unit_textview));

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // open the detail of the clicked parking and move the selection to it
                    int position = getPosition();
                    ParkingDetailItem detailItem = getDetailItem(parkingList.get(position).getPlace());

                    ((LiveParkingActivity)context).replaceFragment(LiveParkingDetailFragment.newInstance(detailItem), true);

                    // The old row is notified before the index moves so it rebinds unselected;
                    // e.g. selection 2, click 5: row 2 turns to the normal background and row 5 to
                    // pale grey.
                    notifyItemChanged(selectedIndex);
                    selectedIndex = position;
                    notifyItemChanged(selectedIndex);
                }
            });
        }
    }

}
