/*
 * Shows a list of tow destinations and reports the chosen one through a
 * CreateBreakdownRequestControlFragment callback. The adapter builds four fixed rows in this
 * order: an AAR facility, Home (filled from the member's stored address), Select from Contacts and
 * Select Address. Tapping a row sends its Towing to onSelectDestination and logs a tag for the AAR
 * and HOME types. While the fragment is started, a local broadcast receiver turns a searched place
 * into a USER_ADDRESS Towing and sends it to onSelectedTowDestination. The callback must be set
 * through the setter; while it is null, both taps and broadcasts do nothing.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.fragment.search.SearchFragment;
import rso2.aaa.com.rso2app.models.roadservice.Towing;
import rso2.aaa.com.rso2app.models.search.SearchedPlace;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.FormatUtils;
import rso2.aaa.com.rso2app.utils.ParseUtils;
import rso2.aaa.com.rso2app.utils.Pixels;
import rso2.aaa.com.rso2app.utils.SnackbarUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class TowDestinationFragment extends Fragment implements SearchFragment.SearchCallbacks {
    /**
     * Loaded in onCreate, which the lifecycle runs before onCreateView; the label and every view
     * holder read these fields when they are created.
     */
    private Typeface latoRegular, latoHeavy;

    /**
     * Receives both row taps and searched-place results; both paths check it for null and do
     * nothing without it.
     */
    private CreateBreakdownRequestControlFragment createBreakdownRequestControlCallback;

    private TextView towDestinationLabel;
    private RecyclerView towDestinationRecyclerView;
    /**
     * Built once in onCreate, so onStart registers and onStop unregisters the same receiver
     * instance.
     */
    private SearchPlaceBroadcastReceiver searchPlaceBroadcastReceiver;
    private IntentFilter intentFilter;

    private LinearLayoutManager linearLayoutManager;
    private TowDestinationAdapter towDestinationAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

        searchPlaceBroadcastReceiver = new SearchPlaceBroadcastReceiver();
        // Only broadcasts sent with exactly this action string reach the receiver.
        intentFilter = new IntentFilter("FLAG_SEARCHED_PLACE");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_select_tow_destination, container, false);
        towDestinationLabel = (TextView) view.findViewById(R.id.towDestinationLabel);
        towDestinationLabel.setTypeface(latoHeavy);

        linearLayoutManager = new LinearLayoutManager(getContext());

        // The adapter constructor fills the four fixed rows at once, so the list is complete when
        // the RecyclerView first lays out.
        towDestinationAdapter = new TowDestinationAdapter();

        towDestinationRecyclerView = (RecyclerView) view.findViewById(R.id.towDestinationRecyclerView);
        towDestinationRecyclerView.setLayoutManager(linearLayoutManager);
        towDestinationRecyclerView.setAdapter(towDestinationAdapter);
        return view;
    }

    public void setCreateBreakdownRequestControlCallback(CreateBreakdownRequestControlFragment createBreakdownRequestControlCallback) {
        this.createBreakdownRequestControlCallback = createBreakdownRequestControlCallback;
    }

    @Override
    public void sendAddressLocationBundle(Bundle bundle) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop keeps the pair balanced, so search
        // results are only acted on while the fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(searchPlaceBroadcastReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(searchPlaceBroadcastReceiver);
    }

    private class SearchPlaceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without extras is ignored, because the flag and the place are both read
            // from the extras bundle.
            if (intent != null && intent.getExtras() != null) {
                Bundle bundle = intent.getExtras();
                // getBoolean gives false when the key is absent, so only senders that set the flag
                // to true go further.
                if (bundle.getBoolean("HAS_SEARCH_SUGGESTION")) {
                    SearchedPlace searchedPlace = (SearchedPlace) bundle.getSerializable("SEARCH_SUGGESTION");
                    if (searchedPlace != null) {
                        if (createBreakdownRequestControlCallback != null) {
                            Towing towing = new Towing();
                            towing.setFacility(searchedPlace.getName());
                            towing.setTowingType(Towing.TowingType.USER_ADDRESS);
                            towing.setLat(FormatUtils.formatLatLngStr(searchedPlace.getLatLng().latitude));
                            towing.setLongitude(FormatUtils.formatLatLngStr(searchedPlace.getLatLng().longitude));
                            // The parser is given the partly filled Towing and its return value
                            // replaces the local, so whatever object it returns is the one sent to
                            // the callback.
                            towing = ParseUtils.parseSingleLineAddressTowing(searchedPlace.getAddress(), towing);

                            createBreakdownRequestControlCallback.onSelectedTowDestination(towing);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only AAR and HOME produce a tag; CONTACT_ADDRESS and USER_ADDRESS match no case and log
     * nothing. Both logged cases use the same event name and differ only in the label.
     */
    private void logTowingDestination(Towing.TowingType towingType) {
        switch (towingType) {
            case AAR:
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView",
                        "RSOTowDestinationAARFacility");
                break;
            case HOME:
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView",
                        "RSOTowDestinationHome");
                break;
        }

    }

    /**
     * Typefaces are set once when the holder is created, not on each bind.
     */
    private class VH extends RecyclerView.ViewHolder {
        RelativeLayout itemParent;

        ImageView towIcon;
        TextView towFacility;
        TextView towAddress;

        public VH(View itemView) {
            super(itemView);

            // the parent layout
            itemParent = (RelativeLayout) itemView.findViewById(R.id.itemParent);
            towIcon = (ImageView) itemView.findViewById(R.id.towIcon);
            towFacility = (TextView) itemView.findViewById(R.id.towFacility);
            towFacility.setTypeface(latoRegular);

            towAddress = (TextView) itemView.findViewById(R.id.towAddress);
            towAddress.setTypeface(latoRegular);
        }
    }

    private class TowDestinationAdapter extends RecyclerView.Adapter<VH> {
        /**
         * Initialised when the adapter is constructed, which happens in onCreateView, so
         * getContext already has a value.
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());

        List<Towing> towingList;

        public TowDestinationAdapter() {
            this.towingList = new ArrayList<>();
            createMainTowingItems();
        }

        /**
         * Reinserts at the index stored in the holder, for example index 1 for the Home row;
         * List.add throws IndexOutOfBoundsException if that index is greater than the current
         * size. notifyDataSetChanged then redraws every row.
         */
        public void addTowing(TowingHolder towingHolder) {
            this.towingList.add(towingHolder.position, towingHolder.towing);
            notifyDataSetChanged();
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_rso_tow_destination, parent, false);
            VH vh = new VH(itemView);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            Towing towing = towingList.get(position);
            String towFacility = towing.getFacility();

            // Holders are recycled, so visibility and the ripple background are set again on every
            // bind.
            holder.itemParent.setVisibility(View.VISIBLE);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), holder.itemParent);

            // Each type picks its icon and whether the address line shows; only HOME shows it. The
            // AAR case also sets the icon to a fixed 35dp square with 15dp left and right margins,
            // converted to pixels with Pixels.dpToPx.
            switch (towing.getTowingType()){
                case AAR:
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Pixels.dpToPx(35),Pixels.dpToPx(35));
                    layoutParams.setMargins(Pixels.dpToPx(15),0,Pixels.dpToPx(15),0);
                    holder.towIcon.setLayoutParams(layoutParams);
                    holder.towIcon.setImageResource(R.mipmap.aaa_club_brand);
                    holder.towAddress.setVisibility(View.GONE);
                    break;
                case HOME:
                    holder.towIcon.setImageResource(R.mipmap.home_icon);
                    holder.towAddress.setVisibility(View.VISIBLE);
                    break;
                case CONTACT_ADDRESS:
                    holder.towIcon.setImageResource(R.mipmap.user_icon);
                    holder.towAddress.setVisibility(View.GONE);
                    break;
                case USER_ADDRESS:
                    holder.towIcon.setImageResource(R.mipmap.add_icon);
                    holder.towAddress.setVisibility(View.GONE);
                    break;
            }

            holder.towFacility.setText(towFacility);
            // The address text is set for every row, even where the switch has hidden the view.
            holder.towAddress.setText(towing.getStreetAddress());

            // The tag carries the position and Towing, so the click listener reads the tapped row
            // from the view instead of from variables captured at bind time.
            holder.itemParent.setTag(new TowingHolder(position, towing));
            holder.itemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (createBreakdownRequestControlCallback != null) {
                        TowingHolder vehicleHolder = (TowingHolder) view.getTag();
                        createBreakdownRequestControlCallback.onSelectDestination(vehicleHolder.towing);
                        // Logging runs after the callback and only when a callback is set.
                        logTowingDestination(vehicleHolder.towing.getTowingType());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.towingList.size();
        }

        /**
         * Shows a snackbar reading "Deleting " plus the facility and street address. Undo
         * reinserts the row through addTowing and clears the snackbar callback, so the dismiss
         * toast does not appear; any other dismissal shows the toast.
         */
        private void deleteVehicle(final TowingHolder towingHolder) {
            String name = towingHolder.towing.getFacility() + " " + towingHolder.towing.getStreetAddress();

            final Snackbar mySnackbar = SnackbarUtils.getSnackBarInstance(getView(),"Deleting " + name);
            mySnackbar.setAction("Undo", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    towDestinationAdapter.addTowing(towingHolder);
                    //Undo button pressed, don't call onDismiss for this snackbar
                    mySnackbar.setCallback(null);
                }
            });

            mySnackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    // The try block catches failures while showing the toast, for example when the
                    // fragment no longer has a context by the time the snackbar is dismissed.
                    try {
                        Toast.makeText(getContext(), "Deleted on the background!", Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            mySnackbar.show();
        }

        /**
         * The insertion order sets the row positions: 0 is AAR, 1 is Home, 2 is Select from
         * Contacts and 3 is Select Address.
         */
        private void createMainTowingItems() {
            Towing towingAAR = new Towing();
            towingAAR.setTowingType(Towing.TowingType.AAR);
            towingAAR.setFacility("AAA Approved Auto Repair Facility");

            Towing towingHome = new Towing();
            towingHome.setTowingType(Towing.TowingType.HOME);
            towingHome.setFacility("Home");
            // Home's street details come from parsing the member's stored single-line address into
            // the same Towing.
            towingHome = ParseUtils.parseSingleLineAddressTowing(MemberDetailsRepo.getMemberAddress(), towingHome);

            Towing selectFromContacts = new Towing();
            selectFromContacts.setTowingType(Towing.TowingType.CONTACT_ADDRESS);
            selectFromContacts.setFacility("Select from Contacts");

            Towing selectFromPlaces = new Towing();
            selectFromPlaces.setTowingType(Towing.TowingType.USER_ADDRESS);
            selectFromPlaces.setFacility("Select Address");

            this.towingList.add(towingAAR);
            this.towingList.add(towingHome);
            this.towingList.add(selectFromContacts);
            this.towingList.add(selectFromPlaces);
        }

        /**
         * Pairs a row's index with its Towing. It is stored as the row view's tag and lets
         * addTowing put a row back at its old index.
         */
        private class TowingHolder {
            public int position;
            public Towing towing;

            public TowingHolder(int position, Towing towing) {
                this.position = position;
                this.towing = towing;
            }
        }
    }
}
