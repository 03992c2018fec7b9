/*
 * Shows the member's vehicles in a list, selects, edits, deletes and adds them, and hands those
 * choices to a parent controller. loadVehicles fills the adapter with club-supplied preloaded
 * vehicles first and then the member's own vehicles, taken from a cache or fetched with progress
 * and retry overlays. SavedVehicleAdapter keeps one list with the preloaded entries at the front
 * and always adds one trailing "add new vehicle" row. Deleting a row removes it at once and sends
 * the server delete only when its undo Snackbar is dismissed. Typefaces are loaded in onCreate,
 * and loadVehicles must run after onCreateView has built the adapter and overlay views.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.vehicle.MemberVehiclesApis2;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoader;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoaderTask;
import rso2.aaa.com.rso2app.models.roadservice.ClubVehicles;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicleDomainMapper;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicleViewModel;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicles;
import rso2.aaa.com.rso2app.repository.MemberDetailsRepo;
import rso2.aaa.com.rso2app.rsoglobal.RSOGlobal;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.SnackbarUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

/**
 * Selection, edit and add taps go to createBreakdownRequestControlCallback, while list changes
 * come in through loadVehicles, addNewVehicle and updateVehicle.
 */
public class SelectVehicleFragment extends Fragment {

    private TextView selectVehicleLabel;
    private RecyclerView savedVehicleRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SavedVehicleAdapter savedVehicleAdapter;
    private TextView progressIndicator;
    private LinearLayout fullScreenProgressIndicatorParent;
    private LinearLayout fullScreenRetryIndicatorParent;
    private TextView retryButton;
    private Typeface latoRegular;
    private Typeface latoHeavy;
    private LinearLayout addNewVehicleBottomBar;
    private MemberVehicleDomainMapper domainMapper;
    /**
     * Guards loadVehicles so repeated calls do nothing until the retry button clears it.
     */
    private boolean wasLoaded = false;
    /**
     * Bound to the main looper so delayed bar updates run on the UI thread, and shared so every
     * pending show can be cancelled at once.
     */
    private final Handler bottomBarHandler = new Handler(Looper.getMainLooper());
    /**
     * Set through the setter; while it is null, taps on the add button and on vehicle rows do
     * nothing beyond logging.
     */
    private CreateBreakdownRequestControlFragment createBreakdownRequestControlCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_rso_select_vehicle, container, false);
        domainMapper = new MemberVehicleDomainMapper();

        fullScreenProgressIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenProgressIndicatorParent);
        progressIndicator = (TextView) view.findViewById(R.id.progressIndicator);
        // latoRegular and latoHeavy are already set here because onCreate runs before
        // onCreateView.
        progressIndicator.setTypeface(latoRegular);
        progressIndicator.setText(R.string.rso2_loading_vehicles);

        fullScreenRetryIndicatorParent = (LinearLayout) view.findViewById(R.id.fullScreenRetryIndicatorParent);
        retryButton = (TextView) view.findViewById(R.id.retryButton);
        retryButton.setTypeface(latoHeavy);
        retryButton.setText(R.string.rso2_retry);
        retryButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // need to reset the flag
                wasLoaded = false;
                // With the flag cleared, loadVehicles gets past its guard and starts the load
                // again.
                loadVehicles();
            }
        });

        addNewVehicleBottomBar = (LinearLayout) view.findViewById(R.id.addNewVehicleBottomBar);
        addNewVehicleBottomBar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The click is logged before it is forwarded, so it is recorded even when no
                // callback is set.
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOSelectVehiclePageView", "RSOAddNewVehicle");
                if (createBreakdownRequestControlCallback != null) {
                    createBreakdownRequestControlCallback.onAddVehicleSelected();
                }
            }
        });

        // initialize the fields
        selectVehicleLabel = (TextView) view.findViewById(R.id.selectVehicleLabel);
        selectVehicleLabel.setTypeface(latoHeavy);

        linearLayoutManager = new LinearLayoutManager(getContext());
        savedVehicleAdapter = new SavedVehicleAdapter();

        savedVehicleRecyclerView = (RecyclerView) view.findViewById(R.id.savedVehicleRecyclerView);
        savedVehicleRecyclerView.setLayoutManager(linearLayoutManager);
        savedVehicleRecyclerView.setAdapter(savedVehicleAdapter);
        // Every scroll re-checks whether the trailing add row is on screen, which decides whether
        // the floating bar is shown.
        savedVehicleRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                updateAddNewVehicleBottomBar();
            }
        });

        domainMapper = new MemberVehicleDomainMapper();

        return view;
    }

    /**
     * Does nothing after the first successful entry until wasLoaded is reset. Preloaded vehicles
     * go in first because addVehicles prepends whatever addPreloadedVehicles stored. A cached
     * member list is used directly; otherwise the request shows the progress overlay and hides
     * both overlays when its callback arrives.
     */
    public void loadVehicles() {
        if (!wasLoaded) {
            wasLoaded = true;

            // addPreloadedVehicles does not notify the adapter; the addVehicles call or the
            // request callback that follows refreshes the list.
            if (RSOGlobal.getClubVehicles() != null) {
                savedVehicleAdapter.addPreloadedVehicles(RSOGlobal.getClubVehicles());
            }

            if (MemberDetailsRepo.getMemberVehicles() != null) {
                savedVehicleAdapter.addVehicles(MemberDetailsRepo.getMemberVehicles());
            } else {
                fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                fullScreenProgressIndicatorParent.setVisibility(View.VISIBLE);
                try {
                    MemberVehiclesApis2.getMemberVehicles(new MemberVehiclesApis2.MemberVehiclesListCallback2() {
                        @Override
                        public void onMemberVehicleList2(MemberVehicles memberVehicles) {
                            savedVehicleAdapter.addVehicles(memberVehicles);
                            fullScreenRetryIndicatorParent.setVisibility(View.GONE);
                            fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                        }
                    }, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    fullScreenRetryIndicatorParent.setVisibility(View.VISIBLE);
                    fullScreenProgressIndicatorParent.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Appends to the end of the list; the adapter drops it if it equals a preloaded vehicle and
     * scrolls to the bottom.
     */
    public void addNewVehicle(MemberVehicle vehicle) {
        savedVehicleAdapter.addVehicle(vehicle);
    }

    /**
     * Hides the floating add bar when the trailing add row is visible and otherwise shows it after
     * 500 ms. Example: 3 vehicles give 4 items, so a last visible position of 3 hides the bar. An
     * empty layout reports -1 as the last visible position, which never matches, so the bar is
     * scheduled to show.
     */
    private void updateAddNewVehicleBottomBar() {
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        if (lastVisibleItemPosition + 1 == savedVehicleAdapter.getItemCount()) {
            // Dropping every queued show keeps a runnable posted by an earlier scroll from
            // bringing the bar back after it is hidden.
            bottomBarHandler.removeCallbacksAndMessages(null);
            addNewVehicleBottomBar.setVisibility(View.GONE);
        } else {
            // Each scroll event away from the end posts another runnable; they all only set the
            // bar visible, so running several is harmless.
            bottomBarHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        addNewVehicleBottomBar.setVisibility(View.VISIBLE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, 500);
        }
    }

    public void setCreateBreakdownRequestControlCallback(CreateBreakdownRequestControlFragment callback) {
        createBreakdownRequestControlCallback = callback;
    }

    /**
     * Changes the matching row in place, matched by id, so its position is kept.
     */
    public void updateVehicle(MemberVehicle vehicle) {
        savedVehicleAdapter.updateVehicle(vehicle);
    }

    /**
     * Positions 0 to vehicles.size()-1 are vehicles, with preloaded ones first, and the last
     * position is always the add-new-vehicle row.
     */
    private class SavedVehicleAdapter extends RecyclerView.Adapter<VH> {

        /**
         * Created with the adapter inside onCreateView, when the fragment has a context.
         */
        LayoutInflater inflater = LayoutInflater.from(getContext());
        private List<MemberVehicleViewModel> vehicles = new ArrayList<>();
        /**
         * Starts as an empty immutable list and is only replaced, never changed, so its size gives
         * the count of leading preloaded rows.
         */
        private List<MemberVehicleViewModel> preloadedVehicles = Collections.emptyList();
        /**
         * Club name shown as the preloaded header label and put into the footer's format string.
         */
        private String preloadedVehiclesType;

        /**
         * Replaces the whole list with the mapped member vehicles and then puts the preloaded ones
         * back in front. The list from transformList must be mutable because addAll runs on it. A
         * null argument leaves the list unchanged.
         */
        public void addVehicles(MemberVehicles memberVehicles) {
            if (memberVehicles != null) {
                vehicles = domainMapper.transformList(memberVehicles.getVehicles());
                vehicles.addAll(0, preloadedVehicles);
                removeDuplicatedVehicles();
                notifyDataSetChanged();
            }
        }

        /**
         * Marks each club vehicle as preloaded so binding greys it out and hides edit and delete.
         * The vehicles are prepended to the current list as well as stored for later prepends.
         */
        public void addPreloadedVehicles(ClubVehicles clubVehicles) {
            if (clubVehicles != null) {
                preloadedVehiclesType = clubVehicles.getName();
                List<MemberVehicleViewModel> vehicles = domainMapper.transform(clubVehicles);
                for (MemberVehicleViewModel model : vehicles) {
                    model.setPreloaded(true);
                }
                preloadedVehicles = vehicles;
                this.vehicles.addAll(0, vehicles);
            }
        }

        /**
         * Treats the first preloadedVehicles.size() entries as preloaded and removes any later
         * entry equal to one of them. Example: preloaded [A,B] and list [A,B,C,A2] where A2 equals
         * A give member part [C,A2], filtered to [C], and the result is [A,B,C]. The subList is
         * copied first because it is a live view of vehicles and cannot be edited while it is
         * being iterated.
         */
        public void removeDuplicatedVehicles() {
            if (preloadedVehicles.size() != 0 && vehicles.size() != 0) {
                List<MemberVehicleViewModel> memberVehicleViewModelList = vehicles.subList(preloadedVehicles.size(), vehicles.size());
                List<MemberVehicleViewModel> filteredVehicles = new ArrayList<>();
                filteredVehicles.addAll(memberVehicleViewModelList);
                for (MemberVehicleViewModel viewModel : memberVehicleViewModelList) {
                    if (preloadedVehicles.contains(viewModel)) {
                        filteredVehicles.remove(viewModel);
                    }
                }
                vehicles = filteredVehicles;
                vehicles.addAll(0, preloadedVehicles);
            }
        }

        public void addVehicle(VehicleHolder vehicleHolder) {
            // Puts an undone or failed delete back at its old position, limited to the list end;
            // example: position 5 with 3 entries inserts at index 3.
            vehicles.add(Math.min(vehicleHolder.position, vehicles.size()), vehicleHolder.vehicle);
            notifyDataSetChanged();
        }

        /**
         * Appends the new vehicle, removes it again if it equals a preloaded one, and then scrolls
         * so the end of the list shows.
         */
        public void addVehicle(MemberVehicle vehicle) {
            if (vehicle != null) {
                MemberVehicleViewModel vehicleViewModel = domainMapper.transform(vehicle);
                vehicles.add(vehicleViewModel);
                removeDuplicatedVehicles();
                notifyDataSetChanged();
                // getItemCount()-1 is the trailing add row, so the new vehicle just above it comes
                // into view.
                savedVehicleRecyclerView.scrollToPosition(savedVehicleAdapter.getItemCount() - 1);
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.row_rso_vehicle, parent, false);
            return new VH(itemView);
        }

        /**
         * Only the first row whose id matches is changed, followed by one refresh; if no row
         * matches, nothing changes.
         */
        public void updateVehicle(MemberVehicle vehicle) {
            for (MemberVehicleViewModel vehicleViewModel : vehicles) {
                if (vehicleViewModel.getId().equals(vehicle.getId())) {
                    vehicleViewModel.setYear(vehicle.getYear());
                    vehicleViewModel.setMake(vehicle.getMake());
                    vehicleViewModel.setModel(vehicle.getModel());
                    vehicleViewModel.setColor(vehicle.getColor());
                    vehicleViewModel.setVin(vehicle.getVin());
                    vehicleViewModel.setStockImage(vehicle.getStockImage());
                    notifyDataSetChanged();
                    break;
                }
            }

        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            if (getItemCount() == position + 1) {
                // show the add new vehicle button
                holder.itemParent.setVisibility(View.GONE);
                holder.memberVehicleHeader.setVisibility(View.GONE);
                holder.memberVehicleFooter.setVisibility(View.GONE);
                holder.addNewVehicleParent.setVisibility(View.VISIBLE);
                holder.addNewVehicleParent.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOSelectVehiclePageView", "RSOAddNewVehicle");
                        if (createBreakdownRequestControlCallback != null) {
                            createBreakdownRequestControlCallback.onAddVehicleSelected();
                        }
                    }
                });
            } else {
                // Any position below the last one maps straight to the vehicles list.
                MemberVehicleViewModel vehicle = vehicles.get(position);
                String name = vehicle.getYear() + " " + vehicle.getMake() + " " + vehicle.getModel();

                holder.itemParent.setVisibility(View.VISIBLE);

                // initialize main fields
                holder.vehicleName.setText(name);
                holder.vehicleColor.setText(vehicle.getColor());

                // set the listener on the vehicle
                holder.itemParent.setTag(new VehicleHolder(position, vehicle));
                holder.itemParent.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (createBreakdownRequestControlCallback != null) {
                            VehicleHolder vehicleHolder = (VehicleHolder) view.getTag();
                            MemberVehicle memberVehicle = domainMapper.transformModel(vehicleHolder.vehicle);
                            createBreakdownRequestControlCallback.onVehicleSelected(memberVehicle);
                        }
                    }
                });

                // manage edit, delete buttons and header and footer
                if (vehicle.isPreloaded()) {
                    // the vehicles are preloaded and we can't edit or delete them
                    holder.vehicleEdit.setVisibility(View.GONE);
                    holder.vehicleDelete.setVisibility(View.GONE);
                    // The header appears only on row 0 and the footer only on the last preloaded
                    // row; with 2 preloaded vehicles the footer is on row 1. This needs the
                    // preloaded vehicles at the front, which addVehicles and
                    // removeDuplicatedVehicles keep.
                    holder.memberVehicleHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                    holder.memberVehicleHeaderLabel.setText(preloadedVehiclesType);
                    holder.memberVehicleFooter.setVisibility(position == preloadedVehicles.size() - 1 ? View.VISIBLE : View.GONE);
                    String editVehicleListFormatString = getResources().getString(R.string.rso2_to_edit_vehicles_listed_above_please_contact_your_local_AAA_office);
                    holder.memberVehicleFooterLabel.setText(String.format(editVehicleListFormatString, preloadedVehiclesType));
                    holder.itemParent.setBackgroundColor(getResources().getColor(R.color.rso2_dark_grey));
                } else {
                    // the vehicle is fetched from back-end and we can edit and delete this vehicle
                    holder.vehicleEdit.setVisibility(View.VISIBLE);
                    holder.vehicleDelete.setVisibility(View.VISIBLE);
                    holder.itemParent.setBackgroundColor(getResources().getColor(R.color.rso2_white));
                    holder.memberVehicleHeader.setVisibility(View.GONE);
                    holder.memberVehicleFooter.setVisibility(View.GONE);
                }

                // set the listener on the edit
                holder.vehicleEdit.setTag(new VehicleHolder(position, vehicle));
                holder.vehicleEdit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOSelectVehiclePageView", "RSOEditMemberVehicle");
                        VehicleHolder vehicleHolder = (VehicleHolder) view.getTag();
                        MemberVehicle memberVehicle = domainMapper.transformModel(vehicleHolder.vehicle);
                        createBreakdownRequestControlCallback.onVehicleEdit(memberVehicle);
                    }
                });

                // set the listener on the delete
                holder.vehicleDelete.setTag(new VehicleHolder(position, vehicle));
                holder.vehicleDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOSelectVehiclePageView", "RSODeleteMemberVehicle");
                        VehicleHolder vehicleHolder = (VehicleHolder) view.getTag();
                        // The row is removed at once; the server delete waits until the Snackbar
                        // goes away, which leaves time for undo.
                        vehicles.remove(vehicleHolder.vehicle);
                        notifyDataSetChanged();
                        deleteVehicle(vehicleHolder);
                    }
                });

                // initialize the image of the vehicle
                ImageView imageView = holder.vehicleImageIcon;

                // Preloaded vehicles with a URL load that image; every other vehicle gets a
                // thumbnail looked up by year, make and model.
                if (vehicle.getImageUrl() != null && vehicle.isPreloaded()) {
                    VehicleImageLoader.loadVehicleImage(imageView, vehicle.getImageUrl());
                } else {
                    VehicleImageLoader.loadVehicleImage(imageView, VehicleImageLoaderTask.VehicleImageType.THUMBNAIL, vehicle.getYear(), vehicle.getMake(), vehicle.getModel());
                }

                holder.addNewVehicleParent.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            int count = 0;
            try {
                count = vehicles.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return count + 1;
        }

        /**
         * Shows a "Deleting" Snackbar with an Undo action. Undo puts the vehicle back and clears
         * the callback; the Snackbar dismisses itself after the action runs, so the cleared
         * callback keeps that dismissal from sending the delete. Any other dismissal calls the
         * delete API and puts the vehicle back with a toast if it fails.
         */
        private void deleteVehicle(final VehicleHolder vehicleHolder) {
            String name = vehicleHolder.vehicle.getMake() + " " + vehicleHolder.vehicle.getModel();
            final Snackbar mySnackbar = SnackbarUtils.getSnackBarInstance(getView(), "Deleting " + name);
            mySnackbar.setAction("Undo", new View.OnClickListener() {
                public void onClick(View view) {
                    // put the vehicle back
                    savedVehicleAdapter.addVehicle(vehicleHolder);
                    mySnackbar.setCallback(null);
                }
            });
            mySnackbar.setCallback(new Snackbar.Callback() {
                @Override
                public void onDismissed(Snackbar snackbar, int event) {
                    super.onDismissed(snackbar, event);
                    try {
                        MemberVehiclesApis2.deleteMemberVehicle(vehicleHolder.vehicle.getId(), new MemberVehiclesApis2.MemberVehicleDeleteCallback2() {
                            @Override
                            public void onMemberVehicleDelete2(boolean wasDeleted) {
                                // A refused delete puts the vehicle back at its old position, or
                                // at the end of the list if that position is now past the end.
                                if (!wasDeleted) {
                                    savedVehicleAdapter.addVehicle(vehicleHolder);
                                    Toast.makeText(getContext(), R.string.rso2_error_deleting_vehicle, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        savedVehicleAdapter.addVehicle(vehicleHolder);
                        Toast.makeText(getContext(), R.string.rso2_error_deleting_vehicle, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            mySnackbar.show();
        }

        /**
         * Pairs a row's model with its position at bind time; undo and failed deletes put the
         * vehicle back at that position.
         */
        private class VehicleHolder {
            public int position;
            public MemberVehicleViewModel vehicle;

            public VehicleHolder(int position, MemberVehicleViewModel vehicle) {
                this.position = position;
                this.vehicle = vehicle;
            }
        }
    }

    /**
     * Looks up every row view and applies the typefaces once per holder; binding then only toggles
     * visibility and content.
     */
    private class VH extends RecyclerView.ViewHolder {

        RelativeLayout itemParent;
        ImageView vehicleImageIcon;
        TextView vehicleName;
        TextView vehicleColor;
        RelativeLayout vehicleEdit;
        RelativeLayout vehicleDelete;
        RelativeLayout addNewVehicleParent;
        TextView addNewVehicle;
        LinearLayout memberVehicleHeader;
        TextView memberVehicleHeaderLabel;
        LinearLayout memberVehicleFooter;
        TextView memberVehicleFooterLabel;

        public VH(View itemView) {
            super(itemView);

            // initialize the item parent layout
            itemParent = (RelativeLayout) itemView.findViewById(R.id.itemParent);
            // The ripple gives row taps visible feedback; the add-row container gets the same
            // treatment.
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), itemParent);

            // initialize image and text fields
            vehicleImageIcon = (ImageView) itemView.findViewById(R.id.vehicleImageIcon);
            vehicleName = (TextView) itemView.findViewById(R.id.vehicleName);
            vehicleName.setTypeface(latoRegular);
            vehicleColor = (TextView) itemView.findViewById(R.id.vehicleColor);
            vehicleColor.setTypeface(latoRegular);
            vehicleEdit = (RelativeLayout) itemView.findViewById(R.id.vehicleEdit);
            vehicleDelete = (RelativeLayout) itemView.findViewById(R.id.vehicleDelete);

            addNewVehicleParent = (RelativeLayout) itemView.findViewById(R.id.addNewVehicleParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), addNewVehicleParent);
            addNewVehicle = (TextView) itemView.findViewById(R.id.addNewVehicle);
            addNewVehicle.setTypeface(latoRegular);

            // header for preloaded vehicles
            memberVehicleHeader = (LinearLayout) itemView.findViewById(R.id.memberVehicleHeader);
            memberVehicleHeaderLabel = (TextView) itemView.findViewById(R.id.memberVehicleHeaderLabel);
            memberVehicleHeaderLabel.setTypeface(latoHeavy);

            // footer for preloaded vehicles
            memberVehicleFooter = (LinearLayout) itemView.findViewById(R.id.memberVehicleFooter);
            memberVehicleFooterLabel = (TextView) itemView.findViewById(R.id.memberVehicleFooterLabel);
            memberVehicleFooterLabel.setTypeface(latoRegular);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both typefaces are loaded here because onCreateView and every new row holder read them.
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }
}
