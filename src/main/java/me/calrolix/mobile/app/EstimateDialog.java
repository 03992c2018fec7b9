/*
 * Builds the one-time notice about a claim's estimate, choosing between an estimate-ready dialog,
 * a note for viewable estimates without settlement options, and a note for estimates that cannot
 * be viewed. newInstance derives the Type with getTypeFromOptions, dismisses any dialog already
 * under TAG, and returns null if CalrolixManager marks that type as seen. The type travels as an
 * ordinal argument so that onCreate can restore it, and onCreateView fills the note layout from
 * it. Pressing continue on the ready dialog replaces it with a note dialog that inherits the
 * positive action.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;

import timber.log.Timber;

public class EstimateDialog extends CalrolixDialog {
    public static final String TAG = EstimateDialog.class.getSimpleName();
    private static final String NAME = EstimateDialog.class.getCanonicalName();
    private static final String ARG_TYPE = NAME + ".TYPE";

    /**
     * Ordinals of these constants are stored in the arguments, so reordering them changes how
     * recreated dialogs read their type.
     */
    public enum Type {
        VIEWABLE_WITH_OPTIONS,
        VIEWABLE_NO_OPTIONS,
        NOT_VIEWABLE
    }

    private Type mType;
    private CharSequence mMessage;

    @Nullable
    public static EstimateDialog newInstance(Claim aClaim, FragmentManager aManager) {
        EstimateDialog dialog = null;
        Type type = getTypeFromOptions(aClaim);

        if (aManager != null) {
            // Only one estimate dialog is kept: any fragment already under TAG is dismissed,
            // allowing state loss, before deciding what to show.
            Fragment frag = aManager.findFragmentByTag(TAG);

            if (frag != null && frag instanceof EstimateDialog) {
                ((EstimateDialog) frag).dismissAllowingStateLoss();
            }
        }

        // Seen records are cleared before a new dialog is built, so only the last confirmed type
        // counts as seen. If a claim moves from NOT_VIEWABLE to VIEWABLE_WITH_OPTIONS, the new
        // type is unseen and its dialog appears.
        if (CalrolixManager.getInstance().hasSeenClaimDialog(type)) {
            Timber.d("EstimateDialog type (%s) has already been seen.", type);
        } else {
            CalrolixManager.getInstance().clearSeenClaimDialogs();
            dialog = new EstimateDialog();

            switch (type) {
                case VIEWABLE_WITH_OPTIONS:
                    dialog.setContentView(R.layout.ss_dialog_estimate_ready)
                            .setPositiveText(R.string.ss_estimate_ready_continue);
                    break;
                case VIEWABLE_NO_OPTIONS:
                    dialog.setContentView(R.layout.ss_dialog_estimate_note)
                            .setPositiveText(R.string.ss_estimate_ready_view);
                    break;
                case NOT_VIEWABLE:
                    dialog.setContentView(R.layout.ss_dialog_estimate_note)
                            .setPositiveText(0);
                    break;
            }

            // The ordinal in the arguments survives recreation, and mType is also set directly so
            // getType works before onCreate runs.
            dialog.getArguments().putInt(ARG_TYPE, type.ordinal());
            dialog.mType = type;
            dialog.setTag(TAG)
                    .addToBackStack(false);
        }

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the type from the arguments and defaults the message to the approved-estimate
        // note; setupNote may replace it.
        mType = Type.values()[getArguments().getInt(ARG_TYPE)];
        mMessage = CalrolixData.formatWithProvider(getActivity(), R.string.ss_approved_estimate_note);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The ready layout needs no setup here; both note types share the note layout.
        if (mType == Type.VIEWABLE_NO_OPTIONS || mType == Type.NOT_VIEWABLE) {
            setupNote(view);
        }

        return view;
    }

    private void setupNote(View aView) {
        TextView message = (TextView) aView.findViewById(R.id.estimate_app_message);

        // A viewable note hides the not-viewable header and phone line and keeps the
        // approved-estimate message from onCreate.
        if (mType == Type.VIEWABLE_NO_OPTIONS) {
            aView.findViewById(R.id.estimate_not_viewable_header).setVisibility(View.GONE);
            aView.findViewById(R.id.estimate_note_phone).setVisibility(View.GONE);
        } else if (mType == Type.NOT_VIEWABLE) {
            // A not-viewable note swaps in its own provider-formatted text and shows the carrier
            // phone underlined through HTML; tapping the phone opens the call-help dialog.
            mMessage = CalrolixData.formatWithProvider(getActivity(), R.string.ss_estimate_not_viewable_text);

            TextView phone = (TextView) aView.findViewById(R.id.estimate_note_phone);
            String underlined = String.format(Locale.US, "<u>%s</u>", CalrolixData.getCarrierPhone().getFormattedWithBrackets());
            phone.setText(Html.fromHtml(underlined));
            phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CallHelpDialog.newInstance("Estimate Important Note").show(getFragmentManager());
                }
            });
        }

        message.setText(mMessage);
        Timber.d("Message: %s", mMessage);
    }

    @Override
    public void onResume() {
        super.onResume();

        switch (mType) {
            case VIEWABLE_WITH_OPTIONS:
                CalrolixManager.getInstance().trackEvent("estimate_ready_dialog_viewed");
                break;
            case VIEWABLE_NO_OPTIONS:
            case NOT_VIEWABLE:
                CalrolixManager.getInstance().trackEvent("important_note_dialog_viewed");
                break;
        }
    }

    @Override
    protected void onPositiveButtonPressed() {
        // The "ready" dialog is followed by the note dialog, which carries the positive action
        if (mType == Type.VIEWABLE_WITH_OPTIONS) {
            // The follow-up is built directly rather than through newInstance, so no seen records
            // are cleared. Its argument says VIEWABLE_NO_OPTIONS, so it shows the viewable note,
            // and it reuses this dialog's mPositiveAction. In EstimateActivity the type then
            // recorded as seen is this first dialog's VIEWABLE_WITH_OPTIONS.
            EstimateDialog nextDialog = new EstimateDialog();
            nextDialog.setContentView(R.layout.ss_dialog_estimate_note)
                            .setPositiveText(R.string.ss_estimate_ready_view)
                            .setPositiveAction(mPositiveAction)
                            .setTag(TAG)
                            .addToBackStack(false);
            nextDialog.getArguments().putInt(ARG_TYPE, Type.VIEWABLE_NO_OPTIONS.ordinal());
            // Dismisses this dialog before showing the next, so the two never sit under TAG
            // together.
            dismiss();
            nextDialog.show(getFragmentManager());

        } else {
            super.onPositiveButtonPressed();
        }
    }

    public Type getType() {
        return mType;
    }

    /**
     * When canViewEstimate is false the result is NOT_VIEWABLE and estimate is never read. When it
     * is true, estimate and its settlementOptions must be non-null.
     */
    public static Type getTypeFromOptions(Claim aClaim) {
        return aClaim.canViewEstimate ? aClaim.estimate.settlementOptions.hasSettlementOptions() ? Type.VIEWABLE_WITH_OPTIONS : Type.VIEWABLE_NO_OPTIONS : Type.NOT_VIEWABLE;
    }

    @Override
    public String toString() {
        return String.format("Estimate Dialog (%s)", mType);
    }
}
