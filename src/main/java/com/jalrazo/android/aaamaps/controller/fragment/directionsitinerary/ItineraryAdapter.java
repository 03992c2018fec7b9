/*
 * Shows an Itinerary's stops as rows with a marker dot, an address title, a remove button and a
 * drag handle. Edits are written straight into that itinerary: removal, reversal, via toggling and
 * drag-and-drop reordering through onDrop. Each change calls notifyDataSetChanged so the rows
 * redraw from the itinerary. Edit mode shows or hides the remove buttons and handles, and title
 * taps go to the caller's TitleClickCallback with the row position.
 */
package com.jalrazo.android.aaamaps.controller.fragment.directionsitinerary;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrazo.android.aaamaps.model.geo.AddressLocation;
import com.jalrazo.android.aaamaps.model.itinerary.Itinerary;
import com.jalrazo.android.aaamaps.util.StringUtils;
import com.jalrazo.android.aaamaps.view.control.draganddrop.DropListener;
import com.jalrazo.android.aaamapsv2.R;
import com.jalrazo.android.common.util.Strings;
import com.afollestad.materialdialogs.MaterialDialog;
import com.joanzapata.android.iconify.Iconify;

public class ItineraryAdapter extends BaseAdapter implements DropListener {

    Context context;
    int layoutResourceId;
    /**
     * Held by reference and changed in place, so the caller sees every edit this adapter makes.
     */
    Itinerary itinerary;
    TitleClickCallback titleClickCallback;

    /**
     * Starts false, so remove buttons and drag handles are hidden until setEditMode(true).
     */
    boolean editMode = false;

    public ItineraryAdapter(Context context, int layoutResourceId, final Itinerary itinerary, TitleClickCallback titleClickCallback    ) {
        super( );
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.itinerary = itinerary;
        this.titleClickCallback = titleClickCallback;
    }

    public void reverse(){
        itinerary.reverseAddressLocations();
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return itinerary.size();
    }

    /**
     * Rows read from itinerary by position, so no items or ids are exposed.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Listeners are reattached on every bind, and each stores the current position in its view's
     * tag, so a recycled row acts on the stop it now shows.
     */
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ItineraryItemHolder holder = null;

        if(row == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ItineraryItemHolder();
            holder.btnRemove = (TextView)row.findViewById(R.id.btnRemove);
            holder.alphaDot = (TextView)row.findViewById(R.id.alphaDot);
            holder.txtTitle = (TextView)row.findViewById(R.id.addressText);
            holder.imgHandle = (ImageView)row.findViewById(R.id.imgHandle);
            row.setTag(holder);
        }
        else
        {
            holder = (ItineraryItemHolder) row.getTag();
        }

        Iconify.setIcon(holder.btnRemove, Iconify.IconValue.fa_times_circle);
        holder.btnRemove.setTag(position);
        holder.btnRemove.setOnClickListener( new View.OnClickListener() {

                                                 @Override
                                                 public void onClick(View v) {
                                                     // Removes immediately, with no confirmation.
                                                     int position = (Integer) v.getTag();
                                                     removeLocation(position);
                                                 }
                                             });

        AddressLocation addressLoc = itinerary.get(position);

        // "Empty" is the placeholder that removeLocation writes; it is shown as the gray search
        // hint instead of an address.
        if (Strings.notEmpty(addressLoc.getAddress())) {
            if (addressLoc.getAddress().contentEquals("Empty")) {
                holder.txtTitle.setTextColor(Color.GRAY);
                holder.txtTitle.setText(context.getResources().getString(R.string.search_hint));
            } else {
                String addressName = addressLoc.getAddress();
                addressName = StringUtils.formatAddressString(addressName);
                holder.txtTitle.setText(addressName);
                holder.txtTitle.setTextColor(Color.BLACK);
            }
        } else {
            holder.txtTitle.setText(null);
        }


        holder.txtTitle.setTag(position);
        holder.txtTitle.setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (titleClickCallback != null) {
                    int position = (Integer) v.getTag();
                    titleClickCallback.titleClicked( position );
                }
            }
        } );

        // The dot color follows the stop's role; see getAlphaDotIcon.
        holder.alphaDot.setBackgroundResource(getAlphaDotIcon(position));

        if( position == 1 ) {
            holder.alphaDot.setText(itinerary.getCharForItineraryPosition(position));
        } else{
            holder.alphaDot.setText(itinerary.getCharForItineraryPosition(position));
        }

        if ( holder.alphaDot != null ) {
            holder.alphaDot.setTag( position );
            // Tapping the dot toggles the stop between via and regular stop.
            holder.alphaDot.setOnClickListener( new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    toggleVia( position );
                }
            } );
        }



        // Applied on every bind so recycled rows follow the current mode.
        if(!editMode) {
            holder.btnRemove.setVisibility(View.GONE);
            holder.imgHandle.setVisibility(View.GONE);
        } else {
            holder.btnRemove.setVisibility(View.VISIBLE);
            holder.imgHandle.setVisibility(View.VISIBLE);
        }


        return row;
    }

    /**
     * The first and last entries stay fixed as origin and destination. Only middle stops toggle,
     * and the list then redraws with the via icon.
     */
    public void toggleVia( int index ) {
        AddressLocation addressLocation = itinerary.get( index );
        if( index == 0 || index == (itinerary.size() - 1 ) ) {
            //Non toggling items
        } else {
            addressLocation.toggleVia();
            this.notifyDataSetChanged();
        }
    }

    private boolean isVia(int index){
        return itinerary.get( index ).isVia();
    }

    /**
     * Builds a remove handler. A stop whose address is "" is removed at once; any other stop asks
     * "Delete <address>?" and is removed only on the positive button.
     */
    private View.OnClickListener getRemoveItemCallback( final int position ) {
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final int index = position;
                if (getLocationString(index).equalsIgnoreCase("")) {
                    removeLocation(index);
                } else {
                    MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                    String content = context.getString(R.string.delete) + " " + getLocationString(index) + "?";
                    builder.content(content)
                            .negativeText(R.string.no)
                            .positiveText(R.string.yes)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    super.onPositive(dialog);
                                    removeLocation(index);

                                }
                            }).show();
                }
            }
        };
    }

    /**
     * Keeps at least two entries. With more than two the stop is removed. Otherwise its slot is
     * replaced by an "Empty" placeholder; for example, removing index 0 of a two-stop itinerary
     * leaves the placeholder at 0 and the other stop at 1.
     */
    private void removeLocation(int position){
        if (itinerary.size() > 2){
            itinerary.remove(position);
            notifyDataSetChanged();
        }
        else {
            itinerary.setAddressLocation(position, new AddressLocation(false, "Empty"));
            notifyDataSetChanged();
        }
    }

    public String getLocationString(int index){
        return itinerary.get(index).getAddress();
    }

    /**
     * Position 0 is green, the last position red, and middle stops use the via icon or yellow. A
     * one-stop list matches position 0 first and is green.
     */
    private int getAlphaDotIcon( int position ) {
        final int icon;
        if( position == 0 ) {
            icon = R.drawable.dot_green;
        } else if( position == (itinerary.size() - 1) ) {
            icon = R.drawable.dot_red;
        } else {
            if (isVia(position)) {
                icon = R.drawable.via;
            } else {
                icon = R.drawable.dot_yellow;
            }
        }
        return icon;
    }

    static class ItineraryItemHolder
    {
        TextView txtTitle;
        TextView alphaDot;
        TextView btnRemove;
        ImageView imgHandle;
    }

    /**
     * `to` indexes the list after the removal. Via is then cleared on both ends because the moved
     * stop may now be first or last. For example, dropping a via stop from 1 to 3 in a four-stop
     * list makes it the destination, no longer a via stop.
     */
    @Override
    public void onDrop(int from, int to) {
        AddressLocation addressLocation = itinerary.get( from );
        itinerary.remove( from );
        itinerary.add( to, addressLocation );
        //The first and last stops are never via
        if( itinerary.size() > 1 ) {
            itinerary.get( 0 ).setVia( false );
            itinerary.get( itinerary.size() - 1 ).setVia( false );
        }
        this.notifyDataSetChanged();
    }

    /**
     * Redraws at once so every visible row picks up the new mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Receives the itinerary index of the tapped title.
     */
    public interface TitleClickCallback {
            void titleClicked( int itineraryIndex );
    }
}
