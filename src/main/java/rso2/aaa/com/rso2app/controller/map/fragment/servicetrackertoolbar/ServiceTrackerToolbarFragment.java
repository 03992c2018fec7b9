/*
 * Runs the collapsible toolbar of the roadside service tracker, which has three mutually exclusive
 * drop-down panels: details of the selected request, the list of open requests, and the first club
 * advisory. onCreateView wires views and click handlers, onStart and onStop attach and detach the
 * fragment from the advisories and call-status repositories, and the repository callbacks refresh
 * the advisory text and the open-request badge. Each toggle opens one panel with a fade-in and
 * closes the other two with fade-outs. Call data is read from two sources. The selected call comes
 * from CallStatusesRepo, and the list of calls comes from the RoadsideServiceTrackerListener,
 * which must be set before the user can tap a row or cancel.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.servicetrackertoolbar;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrazo.android.common.util.Strings;
import com.google.gson.Gson;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.api.models.response.RoadServiceCancelResponse;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoader;
import rso2.aaa.com.rso2app.api.vehicleimageloader.VehicleImageLoaderTask;
import rso2.aaa.com.rso2app.controller.map.Interfaces.RoadsideServiceTrackerListener;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatus;
import rso2.aaa.com.rso2app.models.callstatuses.CallStatusesResponse;
import rso2.aaa.com.rso2app.models.club.ClubAdvisories;
import rso2.aaa.com.rso2app.models.club.ClubAdvisory;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterSituations;
import rso2.aaa.com.rso2app.models.roadservice.MemberVehicle;
import rso2.aaa.com.rso2app.repository.CallStatusesRepo;
import rso2.aaa.com.rso2app.repository.ClubAdvisoriesRepo;
import rso2.aaa.com.rso2app.service.geocode.ReverseGeocodeTask;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.LoadJsonAssets;
import rso2.aaa.com.rso2app.utils.ResIdUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

/**
 * Receives club advisory and call status updates as a repository listener, and returns true from
 * onBackAction while it consumes a back press by closing an open panel.
 */
public class ServiceTrackerToolbarFragment extends ContainedFragment implements ClubAdvisoriesRepo.ClubAdvisoriesRepoListener,
   CallStatusesRepo.CallStatusesRepoListener {

   /**
    * Starts true and is cleared after the first onStart, so the advisory fetch runs once per
    * fragment instance and later registrations pass true as their second argument.
    */
   boolean isFirstLoad = true;
   /**
    * Supplies the list of calls for the adapter and badge, and handles cancel and row selection.
    * It is only assigned through setRoadsideServiceTrackerListener, and no call on it here checks
    * for null first.
    */
   private RoadsideServiceTrackerListener roadsideServiceTrackerListener;
   private LinearLayout toolbarBottomLine;
   private TextView detailsRequestText;
   private TextView activeRequestText;
   private TextView activeRequestCount;
   private TextView advisoryText;
   private TextView advisoryDetailsContent;
   /**
    * Lookup table that turns a call's pacesetter code into a display name and icon name. It is
    * parsed from the bundled JSON asset on each onCreateView and shared by the details panel and
    * every list row.
    */
   PaceSetterSituations paceSetterSituations;
   private TextView breakdownLocationItem;
   private ImageView selectVehicleIcon;
   private TextView selectVehicleName;
   private ImageView selectProblemIcon;
   private TextView selectProblemName;
   private RelativeLayout selectTowDestinationHeader;
   private TextView towDestinationName;
   private TextView towDestinationAddress;
   private LinearLayout contactInfoSubmitGroup;
   private TextView selectVehicleColor;
   private TextView contactPhoneNumber;
   private Button cancelRequest;
   private RecyclerView activeRequestList;
   private RelativeLayout detailsRequestActionParent;
   private RelativeLayout activeRequestActionParent;
   private RelativeLayout advisoryActionParent;
   private RelativeLayout requestDetailsOuterParent;
   private RelativeLayout activeRequestListOuterParent;
   private RelativeLayout advisoryDetailsOuterParent;
   private Typeface latoHeavy;
   private Typeface latoRegular;
   /**
    * Light background used for idle toolbar actions and for unselected request rows.
    * colorDrawableDark marks the row of the selected call.
    */
   private ColorDrawable colorDrawable;
   private ColorDrawable colorDrawableDark;
   /**
    * Ripple tint applied to the toolbar actions and to every request row.
    */
   private int rippleColor;
   /**
    * Created once per view and reused, so notifyDataSetChanged on it rebinds rows from the
    * listener's current call list.
    */
   private ActiveRequestListAdapter activeRequestListAdapter;

   /**
    * Inflates the toolbar and binds every view field the rest of the class uses, so no other
    * method may run before this one. It also sets the ripple backgrounds and click handlers, and
    * hides the advisory action and contact group until there is data for them.
    */
   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_rso_service_tracker_toolbar, container, false);

      // Loaded before any view is bound, because bindRequestDetails and VH.bind look codes up in
      // paceSetterSituations and would fail inside their try blocks without it.
      String paceSetterJson = LoadJsonAssets.loadJSONFromAsset(getContext(), "pace_setter_codes.json");
      paceSetterSituations = new Gson().fromJson(paceSetterJson, PaceSetterSituations.class);

      latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
      latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

      colorDrawable = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.fm_background));
      colorDrawableDark = new ColorDrawable(ContextCompat.getColor(getContext(), R.color.rso2_dark_grey));
      rippleColor = ContextCompat.getColor(getContext(), R.color.rso2_white);

      // The adapter reads its size and rows from roadsideServiceTrackerListener at bind time.
      // Until that listener is set, getItemCount catches the failure and the list is empty.
      activeRequestList = (RecyclerView) view.findViewById(R.id.activeRequestList);
      activeRequestList.setLayoutManager(new LinearLayoutManager(getContext()));
      activeRequestListAdapter = new ActiveRequestListAdapter();
      activeRequestList.setAdapter(activeRequestListAdapter);

      detailsRequestActionParent = (RelativeLayout) view.findViewById(R.id.detailsRequestActionParent);
      ViewUtilsRSO2.setRippleRelativeLayout(detailsRequestActionParent, rippleColor, colorDrawable);
      // Each of the three action headers toggles its own panel. Opening a panel also closes the
      // other two, so at most one stays expanded.
      detailsRequestActionParent.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            toggleRequestDetails();
         }
      });
      detailsRequestText = (TextView) view.findViewById(R.id.detailsRequestText);
      detailsRequestText.setTypeface(latoRegular);
      detailsRequestText.setText(R.string.rso2_show_details);

      activeRequestActionParent = (RelativeLayout) view.findViewById(R.id.activeRequestActionParent);
      ViewUtilsRSO2.setRippleRelativeLayout(activeRequestActionParent, rippleColor, colorDrawable);
      activeRequestActionParent.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            toggleActiveRequestList();
         }
      });
      activeRequestText = (TextView) view.findViewById(R.id.activeRequestText);
      activeRequestText.setTypeface(latoRegular);
      activeRequestText.setText(R.string.rso2_requests);
      activeRequestCount = (TextView) view.findViewById(R.id.activeRequestCount);

      advisoryActionParent = (RelativeLayout) view.findViewById(R.id.advisoryActionParent);
      // Stays hidden until onClubAdvisoriesUpdate receives at least one advisory. The advisory
      // toggle therefore cannot be reached when there is nothing to show.
      advisoryActionParent.setVisibility(View.GONE);
      ViewUtilsRSO2.setRippleRelativeLayout(advisoryActionParent, rippleColor, colorDrawable);
      advisoryActionParent.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            toggleAdvisoryDetails();
         }
      });
      advisoryText = (TextView) view.findViewById(R.id.advisoryText);
      advisoryText.setTypeface(latoRegular);
      advisoryText.setText(R.string.rso2_advisory);

      cancelRequest = (Button) view.findViewById(R.id.cancelRequest);
      ViewUtilsRSO2.setRippleButton(getContext(), cancelRequest, R.drawable.cancel_request_button_bg);
      cancelRequest.setTypeface(latoRegular);
      // Logs the tap first, then asks the listener to cancel the current call. This handler has no
      // try block, so a missing listener throws here.
      cancelRequest.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            logCancelRequestAction();
            roadsideServiceTrackerListener.cancelCurrentCallStatus();
         }
      });

      requestDetailsOuterParent = (RelativeLayout) view.findViewById(R.id.requestDetailsOuterParent);
      activeRequestListOuterParent = (RelativeLayout) view.findViewById(R.id.activeRequestListOuterParent);
      advisoryDetailsOuterParent = (RelativeLayout) view.findViewById(R.id.advisoryDetailsOuterParent);
      advisoryDetailsContent = (TextView) view.findViewById(R.id.advisoryDetailsContent);
      advisoryDetailsContent.setTypeface(latoRegular);

      breakdownLocationItem = (TextView) view.findViewById(R.id.breakdownLocationItem);
      breakdownLocationItem.setTypeface(latoRegular);
      selectVehicleIcon = (ImageView) view.findViewById(R.id.selectVehicleIcon);
      selectVehicleName = (TextView) view.findViewById(R.id.selectVehicleName);
      selectVehicleName.setTypeface(latoRegular);
      selectVehicleColor = (TextView) view.findViewById(R.id.selectVehicleColor);
      selectVehicleColor.setTypeface(latoRegular);
      selectProblemIcon = (ImageView) view.findViewById(R.id.selectProblemIcon);
      selectProblemName = (TextView) view.findViewById(R.id.selectProblemName);
      selectProblemName.setTypeface(latoRegular);
      selectTowDestinationHeader = (RelativeLayout) view.findViewById(R.id.selectTowDestinationHeader);
      towDestinationName = (TextView) view.findViewById(R.id.towDestinationName);
      towDestinationName.setTypeface(latoRegular);
      towDestinationAddress = (TextView) view.findViewById(R.id.towDestinationAddress);
      towDestinationAddress.setTypeface(latoRegular);
      contactInfoSubmitGroup = (LinearLayout) view.findViewById(R.id.contactInfoSubmitGroup);
      // Hidden from the start. No method here makes it visible again.
      contactInfoSubmitGroup.setVisibility(View.GONE);
      contactPhoneNumber = (TextView) view.findViewById(R.id.contactPhoneNumber);

      contactPhoneNumber.setTypeface(latoRegular);
      toolbarBottomLine = (LinearLayout) view.findViewById(R.id.toolbarBottomLine);

      return view;
   }

   /**
    * Sends an analytics link-click event for the cancel button, tagged with the page that matches
    * the selected call's state. Only the RECEIVED, RECEIVED_AS and EN_ROUTE states send an event.
    * Every other state is ignored.
    */
   private void logCancelRequestAction() {
      try {
         CallStatusesRepo.CallStatusState callStatusState = CallStatusesRepo.getSelectedCallStatusState();
         // Switching on a null enum throws NullPointerException in Java. The catch below absorbs
         // that case, and also absorbs failures from the tag helper, so logging can never stop the
         // cancel.
         switch (callStatusState) {
            case RECEIVED:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOCancelRequest");
               break;
            case RECEIVED_AS:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOCancelRequest");
               break;
            case EN_ROUTE:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInRoutePageView", "RSOCancelRequest");
               break;
            default:
               break;
         }

     } catch (Exception e) {
         e.printStackTrace();
      }


   }

   /**
    * Sends the show-details analytics event for the selected call's state. RECEIVED and
    * RECEIVED_AS both map to the received-request page. EN_ROUTE, ON_LOCATION and IN_TOW each map
    * to their own page. Any other state sends nothing.
    */
   private void logShowDetailsRequestAction() {
      try {
         CallStatusesRepo.CallStatusState callStatusState = CallStatusesRepo.getSelectedCallStatusState();
         switch (callStatusState) {
            case RECEIVED:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowCallDetails");
               break;
            case RECEIVED_AS:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowCallDetails");
               break;
            case EN_ROUTE:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInRoutePageView", "RSOShowCallDetails");
               break;
            case ON_LOCATION:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderOnLocationPageView", "RSOShowCallDetails");
               break;
            case IN_TOW:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInTowPageView", "RSOShowCallDetails");
               break;
            default:
               break;
         }

     } catch (Exception e) {
         e.printStackTrace();
      }


   }

   /**
    * Uses the same state-to-page mapping as the details event, with the open-requests action name.
    * Exceptions, including a null state, are swallowed.
    */
   private void logActiveRequestAction() {
      try {
         CallStatusesRepo.CallStatusState callStatusState = CallStatusesRepo.getSelectedCallStatusState();
         switch (callStatusState) {
            case RECEIVED:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowOpenRequests");
               break;
            case RECEIVED_AS:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowOpenRequests");
               break;
            case EN_ROUTE:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInRoutePageView", "RSOShowOpenRequests");
               break;
            case ON_LOCATION:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderOnLocationPageView", "RSOShowOpenRequests");
               break;
            case IN_TOW:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInTowPageView", "RSOShowOpenRequests");
               break;
            default:
               break;
         }

     } catch (Exception e) {
         e.printStackTrace();
      }


   }

   /**
    * Uses the same state-to-page mapping, with the advisories action name. It is called only when
    * the advisory panel is being opened, not when it closes.
    */
   private void logActiveAdvisoriesAction() {
      try {
         CallStatusesRepo.CallStatusState callStatusState = CallStatusesRepo.getSelectedCallStatusState();
         switch (callStatusState) {
            case RECEIVED:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowAdvisories");
               break;
            case RECEIVED_AS:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerReceivedRequestPageView", "RSOShowAdvisories");
               break;
            case EN_ROUTE:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInRoutePageView", "RSOShowAdvisories");
               break;
            case ON_LOCATION:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderOnLocationPageView", "RSOShowAdvisories");
               break;
            case IN_TOW:
               RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOServiceTrackerProviderInTowPageView", "RSOShowAdvisories");
               break;
            default:
               break;
         }

     } catch (Exception e) {
         e.printStackTrace();
      }


   }

   /**
    * Registers with both repositories on every start. Only the first start triggers the advisory
    * load. Later starts pass true as the second argument instead.
    */
   @Override
   public void onStart() {
      super.onStart();
      // The second argument is false on the first start and true on every later one, because
      // isFirstLoad is only cleared further down.
      ClubAdvisoriesRepo.registerClubAdvisoriesRepoListeners(this, !isFirstLoad);
      CallStatusesRepo.registerActiveServiceCallsRepoListeners(this, !isFirstLoad);
      if (isFirstLoad) {
         ClubAdvisoriesRepo.loadClubAdvisory();
         isFirstLoad = false;
      }
   }

   /**
    * Unregisters from both repositories so no update callback touches this fragment's views while
    * it is stopped. This mirrors the registrations in onStart.
    */
   @Override
   public void onStop() {
      super.onStop();
      ClubAdvisoriesRepo.unRegisterClubAdvisoriesRepoListeners(this);
      CallStatusesRepo.unRegisterActiveServiceCallsRepoListeners(this);
   }

   /**
    * Decides open or close from the panel's current visibility. While opening, it logs and then
    * hides the other panels. Closing does not log.
    */
   private void toggleRequestDetails() {
      if (requestDetailsOuterParent.getVisibility() == View.VISIBLE) {
         hideRequestDetails();
      } else {
         logShowDetailsRequestAction();
         showRequestDetails();
         hideAdvisoryDetails();
         hideActiveRequestList();
      }
   }

   /**
    * Rebinds the adapter when the list opens, so rows reflect the listener's current calls and the
    * current selection even if no update arrived while the list was closed.
    */
   private void toggleActiveRequestList() {
      if (activeRequestListOuterParent.getVisibility() == View.VISIBLE) {
         hideActiveRequestList();
      } else {
         logActiveRequestAction();
         showActiveRequestList();
         activeRequestListAdapter.notifyDataSetChanged();
         hideAdvisoryDetails();
         hideRequestDetails();
      }
   }

   /**
    * Advisory counterpart of toggleRequestDetails. It opens the advisory panel and closes the
    * other two panels.
    */
   private void toggleAdvisoryDetails() {
      if (advisoryDetailsOuterParent.getVisibility() == View.VISIBLE) {
         hideAdvisoryDetails();
      } else {
         logActiveAdvisoriesAction();
         showAdvisoryDetails();
         hideRequestDetails();
         hideActiveRequestList();
      }
   }

   /**
    * Closes whichever panel is visible, checked in the order details, open requests, advisory, and
    * returns true to mark the back press as handled. When all three are closed it returns false so
    * the host handles back.
    */
   @Override
   public boolean onBackAction() {
      boolean result = true;

      if (requestDetailsOuterParent.getVisibility() == View.VISIBLE) {
         toggleRequestDetails();
      } else if (activeRequestListOuterParent.getVisibility() == View.VISIBLE) {
         toggleActiveRequestList();
      } else if (advisoryDetailsOuterParent.getVisibility() == View.VISIBLE) {
         toggleAdvisoryDetails();
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Shows only the first advisory of the list. A null response, a null list or an empty list
    * leaves the action in whatever visibility it had before.
    */
   @Override
   public void onClubAdvisoriesUpdate(ClubAdvisories clubAdvisories) {

      try {

         if (clubAdvisories != null) {
            if (clubAdvisories.getAdvisories() != null) {
               if (clubAdvisories.getAdvisories().size() > 0) {
                  ClubAdvisory clubAdvisory = clubAdvisories.getAdvisories().get(0);
                  advisoryDetailsContent.setText(clubAdvisory.getMsg());
                  advisoryActionParent.setVisibility(View.VISIBLE);
               }

            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Binds fresh details before fading in, so the panel always shows the current selected call.
    * The visibility guard makes repeated calls while already open a no-op.
    */
   private void showRequestDetails() {
      try {
         if (requestDetailsOuterParent.getVisibility() != View.VISIBLE) {
            detailsRequestActionParent.setBackgroundResource(R.color.rso2_dark_grey);
            bindRequestDetails();
            // Alpha is set to 0 before the view becomes VISIBLE so that it appears transparent and
            // then fades to fully opaque, with no flash at full opacity.
            requestDetailsOuterParent.setAlpha(0f);
            requestDetailsOuterParent.setVisibility(View.VISIBLE);
            toolbarBottomLine.setVisibility(View.GONE);
            // The listener attached to a view's ViewPropertyAnimator stays attached for later
            // animate() calls on that view. onAnimationEnd therefore clears it, so the next fade
            // does not rerun this listener's end action.
            requestDetailsOuterParent.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  requestDetailsOuterParent.animate().setListener(null);
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
            }).start();
         }
     } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Fills the details panel from CallStatusesRepo's selected call. Each section sits in its own
    * try block, so a missing part (location, vehicle, code, tow destination) leaves that section
    * at its default while the later sections still bind.
    */
   private void bindRequestDetails() {

      try {
         // The placeholder is written first, and again in the catch. It remains if the address is
         // empty or any getter in the chain throws, for example a null breakdown location.
         breakdownLocationItem.setText(R.string.rso2_street_name_not_available);

         if (!Strings.isEmpty(CallStatusesRepo.getSelectedCallStatus().getBreakdownLocation().getSingleLineAddress())) {
            breakdownLocationItem.setText(CallStatusesRepo.getSelectedCallStatus().getBreakdownLocation().getSingleLineAddress());
         }

     } catch (Exception e) {
         e.printStackTrace();
         breakdownLocationItem.setText(R.string.rso2_street_name_not_available);
      }

      // Vehicle image, name and color are only set when this check passes. Otherwise the views
      // keep whatever text they showed before.
      try {
         if(!Strings.isEmpty(CallStatusesRepo.getSelectedCallStatus().getVehicle())) {
            MemberVehicle vehicle = CallStatusesRepo.getSelectedCallStatus().getVehicle();
            VehicleImageLoader.loadVehicleImage(selectVehicleIcon, VehicleImageLoaderTask.VehicleImageType.THUMBNAIL,vehicle.getYear(), vehicle.getMake(), vehicle.getModel());
            selectVehicleName.setText( vehicle.getFullVehicleName());
            selectVehicleColor.setText(vehicle.getColor());
         }

     } catch (Exception e){
         e.printStackTrace();
      }


      // Looks the code up in the JSON-backed table. If the lookup returns null, the getName call
      // throws and the catch leaves the previous problem name and icon unchanged.
      try {
         if (!Strings.isEmpty(CallStatusesRepo.getSelectedCallStatus().getPacesetterCode())) {
            PaceSetterCode paceSetterCode = paceSetterSituations.findPaceSetterSituationByCode(CallStatusesRepo.getSelectedCallStatus().getPacesetterCode());
            selectProblemName.setText(paceSetterCode.getName());
            int resId = ResIdUtils.getMipMapResId(paceSetterCode.getIcon());
            // -1 is the not-found result this code checks for. In that case the icon view keeps
            // its previous image, and the black tint is only applied alongside a new image.
            if (resId != -1) {
               selectProblemIcon.setImageResource(resId);
               selectProblemIcon.setColorFilter(Color.BLACK);
            }
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

      // Both tow views are hidden first so that a call without a tow destination never shows a
      // previous call's destination. They become visible again only when data exists.
      try {
         selectTowDestinationHeader.setVisibility(View.GONE);
         towDestinationAddress.setVisibility(View.GONE);

         if (!Strings.isEmpty(CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLocation())) {
            selectTowDestinationHeader.setVisibility(View.VISIBLE);
            towDestinationName.setText(CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLocation());

            if (CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLatLng() != null) {
               // The street address is resolved in the background from the destination's
               // coordinates. The callback shows the line only when it is non-null, so an address
               // that cannot be resolved keeps the address view hidden.
               new ReverseGeocodeTask(getContext(),
                  new ReverseGeocodeTask.AddressCallback() {
                     @Override
                     public void onAddress(String addressLine, Address address) {
                        if (addressLine != null) {
                           towDestinationAddress.setVisibility(View.VISIBLE);
                           towDestinationAddress.setText(addressLine);
                        }
                     }
                  }).execute(CallStatusesRepo.getSelectedCallStatus().getTowDestination().getLatLng());
            }
         }
     } catch (Exception ex) {
         ex.printStackTrace();
      }

      // The contact number always shows the not-available text. No call data is read for it.
      try {
         contactPhoneNumber.setText(R.string.rso2_contact_phone_number_not_avaliable);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Fades the panel out and only then sets it GONE and restores the bottom line, so the view
    * stays VISIBLE for the whole fade. Calling it when the panel is already hidden does nothing.
    */
   private void hideRequestDetails() {
      try {
         if (requestDetailsOuterParent.getVisibility() == View.VISIBLE) {
            detailsRequestActionParent.setBackgroundResource(R.color.fm_background);
            // The header background returns to the idle color at once, while the panel body fades
            // out.
            requestDetailsOuterParent.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               // This end action is what finally removes the panel. If the listener were reused by
               // a later fade-in, it would hide the panel just opened, which is why the listener
               // is cleared first.
               @Override
               public void onAnimationEnd(Animator animation) {
                  requestDetailsOuterParent.animate().setListener(null);
                  requestDetailsOuterParent.setVisibility(View.GONE);
                  toolbarBottomLine.setVisibility(View.VISIBLE);
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
            }).start();

         }
     } catch (Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Fade-in for the open-request list. It darkens the list action's header and hides the bottom
    * line while the list is open. It does nothing if the list is already visible.
    */
   private void showActiveRequestList() {
   try {
      if (activeRequestListOuterParent.getVisibility() != View.VISIBLE) {

         activeRequestActionParent.setBackgroundResource(R.color.rso2_dark_grey);

         toolbarBottomLine.setVisibility(View.GONE);

         // Same start-transparent-then-show order as the other panels. The duplicated bottom-line
         // call has no further effect.
         activeRequestListOuterParent.setAlpha(0f);
         activeRequestListOuterParent.setVisibility(View.VISIBLE);
         toolbarBottomLine.setVisibility(View.GONE);
         activeRequestListOuterParent.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
               activeRequestListOuterParent.animate().setListener(null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
         }).start();

      }
     } catch (Exception e) {
      e.printStackTrace();
      }
   }

   /**
    * Fades the list out and removes it at the end of the animation. Until that end callback runs,
    * the list still counts as visible to the toggles and to refreshRequestListIfVisible.
    */
   private void hideActiveRequestList() {
      try {
         if (activeRequestListOuterParent.getVisibility() == View.VISIBLE) {
            activeRequestActionParent.setBackgroundResource(R.color.fm_background);
            activeRequestListOuterParent.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  activeRequestListOuterParent.animate().setListener(null);
                  activeRequestListOuterParent.setVisibility(View.GONE);
                  toolbarBottomLine.setVisibility(View.VISIBLE);
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
            }).start();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Skips the rebind while the list is closed. The list is rebound anyway when
    * toggleActiveRequestList opens it.
    */
   private void refreshRequestListIfVisible() {
      if(activeRequestListOuterParent.getVisibility() == View.VISIBLE){
         if(activeRequestListAdapter != null){
            activeRequestListAdapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * Fade-in for the advisory panel. Its text is already set by onClubAdvisoriesUpdate, so unlike
    * the details panel nothing is bound here.
    */
   private void showAdvisoryDetails() {
      try {
         if (advisoryDetailsOuterParent.getVisibility() != View.VISIBLE) {
            advisoryActionParent.setBackgroundResource(R.color.rso2_dark_grey);
            advisoryDetailsOuterParent.setAlpha(0f);
            advisoryDetailsOuterParent.setVisibility(View.VISIBLE);
            toolbarBottomLine.setVisibility(View.GONE);
            advisoryDetailsOuterParent.animate().alpha(1f).setListener(new Animator.AnimatorListener() {
               @Override
               public void onAnimationStart(Animator animation) {

               }

               @Override
               public void onAnimationEnd(Animator animation) {
                  advisoryDetailsOuterParent.animate().setListener(null);
               }

               @Override
               public void onAnimationCancel(Animator animation) {

               }

               @Override
               public void onAnimationRepeat(Animator animation) {

               }
            }).start();
         }
     } catch (Exception e) {
      e.printStackTrace();
      }
   }

   /**
    * Fade-out for the advisory panel. It is called whenever either of the other panels opens, and
    * does nothing when this panel is already hidden.
    */
   private void hideAdvisoryDetails() {

   try {
      if (advisoryDetailsOuterParent.getVisibility() == View.VISIBLE) {
         advisoryActionParent.setBackgroundResource(R.color.fm_background);
         advisoryDetailsOuterParent.animate().alpha(0f).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
               advisoryDetailsOuterParent.animate().setListener(null);
               advisoryDetailsOuterParent.setVisibility(View.GONE);
               toolbarBottomLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
         }).start();
      }
     } catch (Exception e) {
         e.printStackTrace();
      }

   }


   /**
    * Must be called before the list is shown or cancel is tapped. The adapter, the cancel button
    * and the row clicks all read this field.
    */
   public void setRoadsideServiceTrackerListener(RoadsideServiceTrackerListener roadsideServiceTrackerListener) {
      this.roadsideServiceTrackerListener = roadsideServiceTrackerListener;
   }

   /**
    * INVISIBLE rather than GONE, so the button keeps its space in the layout and the toolbar does
    * not shift when it is hidden.
    */
   public void hideCallCancel() {
      cancelRequest.setVisibility(View.INVISIBLE);
   }

   public void showCallCancel() {
      cancelRequest.setVisibility(View.VISIBLE);
   }

   /**
    * Ignores the response and the cache flag. The badge is recomputed from the listener's list
    * through the adapter.
    */
   @Override
   public void onCallStatusesUpdate(CallStatusesResponse callStatusesResponse, boolean isCachecData) {
      refreshActiveBadge();
   }

   @Override
   public void onActiveCallCanceled(RoadServiceCancelResponse roadServiceCancelResponse) {

   }

   /**
    * Shows the open-request count only when there is more than one request. For example, 3 calls
    * show "3", while 1 or 0 calls clear and hide the badge. It then rebinds the list if the list
    * is open.
    */
   public void refreshActiveBadge() {
      try {
         int size = activeRequestListAdapter.getItemCount();
         // A single request gets no badge, because that request is already the one being tracked.
         if (size > 1) {
            activeRequestCount.setText(String.valueOf(size));
            activeRequestCount.setVisibility(View.VISIBLE);
         } else {
            activeRequestCount.setText(null);
            activeRequestCount.setVisibility(View.GONE);
         }

         refreshRequestListIfVisible();
     } catch (Exception e){
         e.printStackTrace();
         activeRequestCount.setText(null);
         activeRequestCount.setVisibility(View.GONE);
      }
   }

   /**
    * Adapter that reads rows directly from roadsideServiceTrackerListener.getCallStatusList on
    * each call and keeps no copy of its own. Callers must call notifyDataSetChanged after the
    * listener's list changes.
    */
   private class ActiveRequestListAdapter extends RecyclerView.Adapter<VH> {

      /**
       * Uses the fragment's context when the adapter is constructed, which happens in onCreateView
       * while the fragment is attached.
       */
      LayoutInflater inflater = LayoutInflater.from(getContext());

      public ActiveRequestListAdapter() {

      }

      @Override
      public VH onCreateViewHolder(ViewGroup parent, int viewType) {
         View itemView = inflater.inflate(R.layout.row_rso_service_request, parent, false);
         return new VH(itemView);
      }

      /**
       * An index beyond the current list, or a missing listener, is caught and leaves the recycled
       * row showing its previous content.
       */
      @Override
      public void onBindViewHolder(VH holder, int position) {
         try {
            CallStatus callStatus = roadsideServiceTrackerListener.getCallStatusList().get(position);
            holder.bind(callStatus);
         } catch (Exception e){
            e.printStackTrace();
         }

      }

      /**
       * Returns 0 when the listener or its list is null, because the exception is caught. An empty
       * list also yields 0.
       */
      @Override
      public int getItemCount() {
         int size = 0;
         try {
            size = roadsideServiceTrackerListener.getCallStatusList().size();
         } catch (Exception e){
            e.printStackTrace();
         }
         return size;
      }
   }

   /**
    * Row holder for one open request. As an inner class it uses the fragment's typeface, colors,
    * pacesetter table and adapter.
    */
   private class VH extends RecyclerView.ViewHolder {

      TextView breakdownLocationItem;
      TextView selectProblemName;
      TextView selectVehicleName;
      TextView selectVehicleColor;
      RelativeLayout serviceRowRequestParent;

      /**
       * Sets fonts and the row click handler once per holder. The click reads its call from the
       * view tag, so the handler needs no rebinding when the holder is recycled.
       */
      public VH(View itemView) {
         super(itemView);

         breakdownLocationItem = (TextView) itemView.findViewById(R.id.breakdownLocationItem);
         breakdownLocationItem.setTypeface(latoRegular);

         selectProblemName = (TextView) itemView.findViewById(R.id.selectProblemName);
         selectProblemName.setTypeface(latoRegular);
         selectVehicleName = (TextView) itemView.findViewById(R.id.selectVehicleName);
         selectVehicleName.setTypeface(latoRegular);
         serviceRowRequestParent = (RelativeLayout) itemView.findViewById(R.id.serviceRowRequestParent);
         serviceRowRequestParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                  // The tag holds the call set by the last bind. After selecting it, the adapter
                  // rebinds so the dark highlight moves, and the toggle closes the list because it
                  // is still visible.
                  roadsideServiceTrackerListener.setCurrentCallStatus((CallStatus) serviceRowRequestParent.getTag(), true);
                  activeRequestListAdapter.notifyDataSetChanged();
                  toggleActiveRequestList();
               }catch (Exception ex){
                  ex.printStackTrace();
               }
            }
         });
      }

      /**
       * Fills a recycled row from one call. Each field has its own try block, so a missing vehicle
       * or code does not prevent the location and tag from being set.
       */
      public void bind(CallStatus callStatus) {

         try {
            // If the code is empty, the previous row's problem text stays in place. The label adds
            // the call id, for example "<name> (ID:42)".
            if (!Strings.isEmpty(callStatus.getPacesetterCode())) {
               PaceSetterCode paceSetterCode = paceSetterSituations.findPaceSetterSituationByCode(callStatus.getPacesetterCode());
               selectProblemName.setText(paceSetterCode.getName() + " (ID:" + callStatus.getCallId() + ")");
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }

         // The placeholder is written before the real address, so recycled rows never keep another
         // call's address.
         try {
            breakdownLocationItem.setText(R.string.rso2_street_name_not_available);

            if (!Strings.isEmpty(callStatus.getBreakdownLocation().getSingleLineAddress())) {
               breakdownLocationItem.setText(callStatus.getBreakdownLocation().getSingleLineAddress());
            }
         } catch (Exception e) {
            e.printStackTrace();
            breakdownLocationItem.setText(R.string.rso2_street_name_not_available);
         }

         // The name falls back to the placeholder. With a color, it becomes "<vehicle name>
         // (<color>)". The inner try keeps the bare name if reading the color fails.
         try {
            selectVehicleName.setText(R.string.rso2_vehicle_name_not_available);

            if (!Strings.isEmpty(callStatus.getVehicle().getFullVehicleName())) {
               String fullVehicleName = callStatus.getVehicle().getFullVehicleName();
               try {
                  fullVehicleName = fullVehicleName + " (" + callStatus.getVehicle().getColor() + ")";
               } catch (Exception exc) {
                  exc.printStackTrace();
               }
               selectVehicleName.setText(fullVehicleName);
            }
         } catch (Exception e) {
            e.printStackTrace();
            selectVehicleName.setText(R.string.rso2_vehicle_name_not_available);
         }

         // The tag is set before styling so that a click always finds this row's call. Every bind
         // first resets the light background, because a recycled row may still carry the dark one
         // from the previously selected call.
         try {
            serviceRowRequestParent.setTag(callStatus);
            ViewUtilsRSO2.setRippleRelativeLayout(serviceRowRequestParent, rippleColor, colorDrawable);
            // The row of the currently selected call gets the dark background
            if (CallStatusesRepo.getSelectedCallStatus().getCallId().equals(callStatus.getCallId())) {
               serviceRowRequestParent = (RelativeLayout) itemView.findViewById(R.id.serviceRowRequestParent);
               ViewUtilsRSO2.setRippleRelativeLayout(serviceRowRequestParent, rippleColor, colorDrawableDark);
            }
         } catch (Exception ex) {
            ex.printStackTrace();
         }
      }
   }
}
