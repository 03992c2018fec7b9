/*
 * Shows the problem situations parsed from the pace_setter_codes.json asset as an expandable list
 * whose rows open to each situation's codes. Expanding a row passes its position to the adapter's
 * collapseAllParentsExtept and logs an analytics event for that position. Tapping a code hands it
 * to the registered callback and logs an event for that code. Typefaces are loaded in onCreate,
 * which runs before onCreateView, because the header label and every row holder read them from
 * this fragment's fields. The adapter and both holders are inner classes so they can reach those
 * fonts, the callback and the logging methods.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.ordercreation;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.CreateBreakdownRequestControlCallback;
import rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.ChildViewHolder;
import rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.ExpandableRecyclerAdapter;
import rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.ParentViewHolder;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterCode;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterSituation;
import rso2.aaa.com.rso2app.models.pacesetter.PaceSetterSituations;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.LoadJsonAssets;
import rso2.aaa.com.rso2app.utils.ResIdUtils;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;
import rso2.aaa.com.rso2app.utils.ViewUtilsRSO2;

public class ProblemDescriptionFragment extends Fragment {

    private Typeface latoRegular;
    private Typeface latoHeavy;

    private RecyclerView problemDescriptionRecyclerView;
    private TextView problemDescriptionLabel;

    private SituationAdapter situationAdapter;

    /**
     * Receives tapped codes; it stays null until setCreateBreakdownRequestControlCallback runs,
     * and until then taps do nothing.
     */
    private CreateBreakdownRequestControlCallback createBreakdownRequestControlCallback;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_rso_problem_description, container, false);
        problemDescriptionLabel = (TextView) v.findViewById(R.id.problemDescriptionLabel);
        // latoHeavy is already set here because onCreate runs before onCreateView in the fragment
        // lifecycle.
        problemDescriptionLabel.setTypeface(latoHeavy);
        // The asset is read and parsed again on every view creation, and the parsed
        // getPaceSetterSituations list becomes the adapter's parent list.
        String situationsJson = LoadJsonAssets.loadJSONFromAsset(getContext(), "pace_setter_codes.json");
        PaceSetterSituations paceSetterSituations = new Gson().fromJson(situationsJson, PaceSetterSituations.class);
        problemDescriptionRecyclerView = (RecyclerView) v.findViewById(R.id.problemDescriptionRecyclerView);
        situationAdapter = new SituationAdapter(getContext(), paceSetterSituations.getPaceSetterSituations());
        // Only expansion is acted on; collapsing a row neither logs nor changes other rows.
        situationAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
            @UiThread
            @Override
            public void onParentExpanded(int parentPosition) {
                // Logging comes after this call and catches its own exceptions, so an analytics
                // failure cannot stop the list update.
                situationAdapter.collapseAllParentsExtept(parentPosition);
                logProblemDescriptionParent(parentPosition);
            }

            @UiThread
            @Override
            public void onParentCollapsed(int parentPosition) {

            }
        });
        problemDescriptionRecyclerView.setAdapter(situationAdapter);
        problemDescriptionRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        return v;
    }

    /**
     * Maps the expanded row's position, 0 to 5, to a fixed analytics label under the same
     * page-view event, and any other position logs nothing. The mapping follows list order, not
     * situation content, so reordering the JSON asset changes which label each situation reports.
     * Each call is wrapped so that a logging exception is printed rather than thrown into the
     * expand handler.
     */
    private void logProblemDescriptionParent(int position) {
        switch (position) {
            // Position 0 is the first situation in the asset, so expanding the top row logs
            // RSOMechanicalProblem.
            case 0: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOMechanicalProblem");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleStuck");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 2: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOBattery");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 3: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOFlatTire");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 4: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOLockoutLocksmith");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 5: {
                try {
                    RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOOutOfFuel");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // Positions from 6 up, for example a seventh situation added to the asset, expand
            // without any event.
            default: {
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here rather than in onCreateView so the fonts exist before any view or holder is
        // built; getContext is available because onCreate runs after the fragment is attached.
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());
    }

    /**
     * The parameter has the concrete fragment type but is stored in a field typed by the callback
     * interface, so that fragment must implement CreateBreakdownRequestControlCallback.
     */
    public void setCreateBreakdownRequestControlCallback(CreateBreakdownRequestControlFragment createBreakdownRequestControlCallback) {
        this.createBreakdownRequestControlCallback = createBreakdownRequestControlCallback;
    }

    /**
     * Connects the parsed situations to the expandable list: situations are the parent rows and
     * their codes the child rows, each with its own holder and layout.
     */
    private class SituationAdapter extends ExpandableRecyclerAdapter<PaceSetterSituation, PaceSetterCode,  PaceSetterSituationHolder, PaceSetterCodeHolder> {

        /**
         * Built once from the context given at construction and reused for every row inflation.
         */
        private LayoutInflater inflater;

        public SituationAdapter(Context context, @NonNull List<PaceSetterSituation> parentList) {
            super(parentList);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public PaceSetterSituationHolder onCreateParentViewHolder(@NonNull ViewGroup parentViewGroup, int parentViewType) {
            // attachToRoot is false because the RecyclerView adds the row itself.
            View parentView = inflater.inflate(R.layout.row_rso_pace_setter_situation, parentViewGroup, false);
            return new PaceSetterSituationHolder(parentView);
        }

        @NonNull
        @Override
        public PaceSetterCodeHolder onCreateChildViewHolder(@NonNull ViewGroup childViewGroup, int childViewType) {
            View childView = inflater.inflate(R.layout.row_rso_pace_setter_code, childViewGroup, false);
            return new PaceSetterCodeHolder(childView);
        }

        @Override
        public void onBindParentViewHolder(@NonNull PaceSetterSituationHolder paceSetterSituationHolder, int parentPosition, @NonNull PaceSetterSituation parent) {
            // Looks the situation up by position in the parent list rather than using the parent
            // argument.
            PaceSetterSituation paceSetterSituation = getParentList().get(parentPosition);
            paceSetterSituationHolder.bind(paceSetterSituation);
        }

        @Override
        public void onBindChildViewHolder(@NonNull PaceSetterCodeHolder paceSetterCodeHolder, int parentPosition, int childPosition, @NonNull PaceSetterCode child) {
            PaceSetterSituation paceSetterSituation = getParentList().get(parentPosition);
            // childPosition indexes into the situation's own code list, so parent 2, child 1 binds
            // the second code of the third situation.
            PaceSetterCode paceSetterCode = paceSetterSituation.getPaceSetterCodes().get(childPosition);
            paceSetterCodeHolder.bind(paceSetterCode);
        }
    }

    /**
     * Parent row showing a situation's name and icon.
     */
    private class PaceSetterSituationHolder extends ParentViewHolder {

        private RelativeLayout itemParent;

        private TextView paceSetterSituationName;
        private ImageView paceSetterSituationIcon;

        public PaceSetterSituationHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (RelativeLayout) itemView.findViewById(R.id.itemParent);
            // The ripple is applied to the row container once per holder, not on each bind,
            // because recycled holders keep it.
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), itemParent);
            paceSetterSituationName = (TextView) itemView.findViewById(R.id.paceSetterSituationName);
            paceSetterSituationName.setTypeface(latoRegular);
            paceSetterSituationIcon = (ImageView) itemView.findViewById(R.id.paceSetterSituationIcon);
        }

        public void bind(@NonNull PaceSetterSituation paceSetterSituation) {
            paceSetterSituationName.setText(paceSetterSituation.getName());
            // A result of -1 from getMipMapResId is treated as no icon, and the image view is then
            // left as it was.
            int resId = ResIdUtils.getMipMapResId(paceSetterSituation.getIcon());
            if (resId != -1) {
                paceSetterSituationIcon.setImageResource(resId);
            }
        }
    }

    /**
     * Child row showing one code's name and an optional icon; tapping it reports the code.
     */
    private class PaceSetterCodeHolder extends ChildViewHolder {

        private RelativeLayout itemParent;

        private TextView paceSetterCodeName;
        private ImageView paceSetterCodeIcon;

        public PaceSetterCodeHolder(@NonNull View itemView) {
            super(itemView);
            itemParent = (RelativeLayout) itemView.findViewById(R.id.itemParent);
            ViewUtilsRSO2.setDefaultRippleRelativeLayout(getContext(), itemParent);
            paceSetterCodeName = (TextView) itemView.findViewById(R.id.paceSetterCodeName);
            paceSetterCodeName.setTypeface(latoRegular);
            paceSetterCodeIcon = (ImageView) itemView.findViewById(R.id.paceSetterCodeIcon);
        }

        public void bind(@NonNull PaceSetterCode paceSetterCode) {
            paceSetterCodeName.setText(paceSetterCode.getName());
            // The code is kept on the view's tag so the click listener reads whichever code was
            // bound last, even after the holder is recycled for another row.
            itemParent.setTag(paceSetterCode);
            itemParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaceSetterCode paceSetterCode1 = (PaceSetterCode) view.getTag();
                    // Both the callback and the tag must be non-null; otherwise the tap is ignored
                    // and nothing is logged.
                    if (createBreakdownRequestControlCallback != null && paceSetterCode1 != null) {
                        createBreakdownRequestControlCallback.onPaceSetterCode(paceSetterCode1);
                        // Logging runs only after the callback returns, so an exception thrown by
                        // onPaceSetterCode skips it.
                        logProblemDescriptionChild(paceSetterCode1);
                    }
                }
            });
            int resId = ResIdUtils.getMipMapResId(paceSetterCode.getIcon());
            if (resId != -1) {
                // Visibility is set on both branches because holders are reused: a code without an
                // icon, bound after one with an icon, must hide the old image.
                paceSetterCodeIcon.setVisibility(View.VISIBLE);
                paceSetterCodeIcon.setImageResource(resId);
            } else {
                paceSetterCodeIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Logs a label for a tapped code by exact string match on its pace setter code, and codes not
     * listed log nothing. The constant sits on the left of each equals, so a null code simply
     * matches nothing. All calls share one try block, so a failure is printed and never reaches
     * the click handler.
     */
    private void logProblemDescriptionChild(PaceSetterCode paceSetterCode) {
        try {
            if ("T680".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOPossibleEngineProblem");
            } else if ("T906".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleInAccident");
            }

            // This chain is separate from the one above, but no code appears in both, so each code
            // still logs at most one label; T931, for example, passes through the first chain and
            // logs RSOVehicleStuckWinchOut.
            if ("T931".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleStuckWinchOut");
            } else if ("L302".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOBatteryTest");
            } else if ("L301".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSONeedJumpStart");
            } else if ("T990".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleStalled");
            } else if ("L101".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOOneTireFlat");
            } else if ("L103".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOMultipleTiresFlat");
            } else if ("L104".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOTireNeedsAir");
            } else if ("L701".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOKeyLockedInVehicle");
            } else if ("L803".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOKeyLostOrBroken");
            } else if ("L801".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOKeyWontTurnInIgnition");
            } else if ("L402".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleRunsOnGasoline");
            } else if ("L403".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOVehicleRunsOnDiesel");
            } else if ("L404".equals(paceSetterCode.getPaceSetterCode())) {
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(), "logRSOProblemDescriptionPageView", "RSOElectricVehicleOutOfCharge");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
