/*
 * Renders one of two claim settlement screens, picked by a SettlementType whose ordinal
 * newInstance stores in the arguments next to the claim. The PAYOUT_REPAIR screen offers a payout
 * card, a repair card and an explain link that shows SettlementDialog. Tapping payout replaces
 * this fragment, in the same container and on the back stack, with a DEPOSIT_CHECK instance, and
 * tapping repair opens ShopActivity. The DEPOSIT_CHECK screen offers deposit and check cards that
 * open PayoutActivity with type 0 or 1. The eft, check and shop flags of the claim's estimate
 * decide which cards are built, and both activity launches finish the host activity.
 */
package me.calrolix.mobile.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.SettlementOptions;

/*
 * Fragment for displaying the available settlement options or payout options of a claim.
 */
public class SettlementFragment extends Fragment {

  public static final String TAG = SettlementFragment.class.getSimpleName();

  /** Canonical name for class */
  private static final String NAME = SettlementFragment.class.getCanonicalName();

  /** Argument key for settlements type */
  private static final String ARG_TYPE = NAME.concat(".TYPE");

  /** Currently loaded {@link me.calrolix.mobile.app.SettlementType} */
  private SettlementType mType;

  /** The User's claim */
  private Claim mClaim;

  /**
   * Used by the payout card, which only gets it when eft or check is offered.
   */
  private View.OnClickListener mPayoutClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      CalrolixManager.getInstance().trackEvent("take_payout_button_clicked");
      showPayoutOptions();
    }
  };

  private View.OnClickListener mRepairClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      CalrolixManager.getInstance().trackEvent("schedule_repair_button_clicked");
      startShopActivity();
    }
  };

  private View.OnClickListener mExplainClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      // Hands the same claim to the dialog so it can hide explanations for options this claim
      // lacks.
      SettlementDialog.newInstance(mClaim).show(getFragmentManager());
      CalrolixManager.getInstance().trackEvent("explain_payout_options_button_clicked");
    }
  };

  private View.OnClickListener mDepositClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      // Type 0 is the deposit payout, as documented on startPayoutActivity.
      startPayoutActivity(0);
    }
  };

  private View.OnClickListener mCheckClickListener = new View.OnClickListener() {

    @Override
    public void onClick(final View view) {
      CalrolixManager.getInstance().trackEvent("submit_check_request_button_clicked");
      startPayoutActivity(1);
    }
  };

  public static SettlementFragment newInstance(final Claim claim, final SettlementType type) {
    SettlementFragment frag = new SettlementFragment();
    Bundle args = new Bundle();
    args.putParcelable(CalrolixData.EXTRA_CLAIM_PARCEL, claim);
    // Stored as an ordinal and turned back with values() in onCreate, so reordering the enum
    // constants changes which screen a saved argument bundle restores.
    args.putInt(ARG_TYPE, type.ordinal());
    frag.setArguments(args);
    return frag;
  }

  /**
   * With a null manager nothing is added. The container becomes this fragment's id, so
   * showPayoutOptions() can replace into the same slot.
   */
  public void show(final FragmentManager fm, final int container) {
    if (fm != null) {
      fm.beginTransaction().replace(container, this).commit();
    }
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.Fragment#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(final Bundle savedState) {
    super.onCreate(savedState);
    mClaim = super.getArguments()
        .getParcelable(CalrolixData.EXTRA_CLAIM_PARCEL);
    // Arguments survive recreation, so type and claim are rebuilt from them rather than kept only
    // in fields.
    mType = SettlementType.values()[super.getArguments()
        .getInt(ARG_TYPE)];
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.Fragment#onCreateView(android.view. LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup root, final Bundle savedState) {
    View view = null;
    // Each enum constant maps to one layout builder; a constant added without a case here leaves
    // the returned view null.
    switch (mType) {
      case PAYOUT_REPAIR:
        view = inflateSettlementOptions(inflater, root);
        break;
      case DEPOSIT_CHECK:
        view = inflatePayoutOptions(inflater, root);
        break;
    }
    return view;
  }

  @Override

  public void onResume() {
    super.onResume();
    // Logged for both screen types and on every resume, such as returning via Back from the payout
    // options.
    CalrolixManager.getInstance().trackEvent("settlement_options_screen_viewed");
  }


  /**
   * Inflate Settlement Options View.
   *
   * @param inflater LayoutInflater
   * @param root     Root view group
   */
  private View inflateSettlementOptions(final LayoutInflater inflater, final ViewGroup root) {
    // Inflated without attaching because the fragment system adds the returned view to its
    // container.
    View options = inflater.inflate(R.layout.ss_layout_settlement_options, root, false);

    // Both frames always exist in the layout; each is filled and made clickable only when its
    // option is offered, so an option that is not offered leaves an empty frame with no click
    // handling.
    FrameLayout payout = (FrameLayout) options.findViewById(R.id.settlement_option_payout);
    FrameLayout repair = (FrameLayout) options.findViewById(R.id.settlement_option_repair);

    options.findViewById(R.id.settlement_explain_options).setOnClickListener(mExplainClickListener);

    SettlementOptions s = mClaim.estimate.settlementOptions;
    if (s.eft || s.check) {
      // With attachToRoot true the inflater returns the frame itself, so the lookups below search
      // the option just added inside it.
      View payout_option = inflater.inflate(R.layout.ss_layout_settlement_option, payout, true);
      ((TextView) payout_option.findViewById(R.id.settlement_option_title))
        .setText(R.string.ss_settlement_receive_payout);

      // The text names the payout methods on offer: both by default, check only when eft is off,
      // deposit only when check is off. For example, eft false and check true picks the check
      // text; the outer test guarantees at least one of the two is true.
      String payout_html = getString(R.string.ss_settlement_receive_payout_both_text);
      if (!s.eft) {
        payout_html = getString(R.string.ss_settlement_receive_payout_check_text);
      } else if (!s.check) {
        payout_html = getString(R.string.ss_settlement_receive_payout_deposit_text);
      }
      Spanned payout_text = Html.fromHtml(payout_html);
      ((TextView) payout_option.findViewById(R.id.settlement_option_text))
          .setText(payout_text);
      // The listener goes on the frame, so the whole card is the tap target.
      payout.setOnClickListener(mPayoutClickListener);
    }

    if (s.shop) {
      View repair_option = inflater.inflate(R.layout.ss_layout_settlement_option, repair, true);
      ((TextView) repair_option.findViewById(R.id.settlement_option_title))
        .setText(R.string.ss_settlement_schedule_repair);

      Spanned repair_text = Html.fromHtml(getString(R.string.ss_settlement_schedule_repair_text));
      ((TextView) repair_option.findViewById(R.id.settlement_option_text))
          .setText(repair_text);
      repair.setOnClickListener(mRepairClickListener);
    }
    Fontifier.get().applyFont(options);
    return options;
  }

  /**
   * Inflate Payout options for delivering funds to the User.
   *
   * @param inflater LayoutInflater
   * @param root     Root view group
   */
  private View inflatePayoutOptions(final LayoutInflater inflater, final ViewGroup root) {
    View options = inflater.inflate(R.layout.ss_layout_payout_options, root, false);
    FrameLayout deposit_frame = (FrameLayout) options.findViewById(R.id.settlement_option_deposit);
    FrameLayout check_frame = (FrameLayout) options.findViewById(R.id.settlement_option_check);

    SettlementOptions s = mClaim.estimate.settlementOptions;
    // Drives the speed labels: with both methods the deposit card reads faster and the check card
    // reads slower on an accent circle; with only one method, the label is hidden.
    boolean both = s.eft && s.check;

    if (s.eft) {
      // Returns deposit_frame itself, so the click listener set below covers the whole frame.
      View deposit = inflater.inflate(R.layout.ss_layout_payout_option, deposit_frame, true);
      ((TextView) deposit.findViewById(R.id.settlement_option_title)).setText(R.string.ss_settlement_deposit);
      Spanned deposit_html = Html.fromHtml(getString(R.string.ss_settlement_deposit_text));
      ((TextView) deposit.findViewById(R.id.settlement_option_text)).setText(deposit_html);
      if (both) {
        ((TextView) deposit.findViewById(R.id.settlement_option_speed))
          .setText(R.string.ss_settlement_deposit_faster);
      } else {
        deposit.findViewById(R.id.settlement_option_speed).setVisibility(View.GONE);
      }
      deposit.setOnClickListener(mDepositClickListener);
    }
    if (s.check) {
      View check = inflater.inflate(R.layout.ss_layout_payout_option, check_frame, true);
      ((TextView) check.findViewById(R.id.settlement_option_title)).setText(R.string.ss_settlement_check);
      Spanned check_html = Html.fromHtml(getString(R.string.ss_settlement_check_text));
      ((TextView) check.findViewById(R.id.settlement_option_text)).setText(check_html);
      TextView speed = ((TextView) check.findViewById(R.id.settlement_option_speed));
      if (both) {
        speed.setBackgroundResource(R.drawable.ss_circle_accent);
        speed.setText(R.string.ss_settlement_check_slower);
      } else {
        speed.setVisibility(View.GONE);
      }
      check.setOnClickListener(mCheckClickListener);
    }
    Fontifier.get().applyFont(options);
    return options;
  }

  /**
   * Display payout options, replacing the current view.
   */
  private void showPayoutOptions() {
    SettlementFragment frag = SettlementFragment.newInstance(mClaim, SettlementType.DEPOSIT_CHECK);
    // Added to the back stack so Back returns to the settlement options. getId() is the container
    // show() replaced into, and the FragmentManager restores it after recreation.
    getFragmentManager().beginTransaction().replace(getId(), frag).addToBackStack(NAME)
      .commit();
  }

  /**
   * Start {@link me.calrolix.mobile.app.PayoutActivity} with the chosen payout type.
   *
   * @param type Type of payout (0 for deposit, 1 for check)
   */
  private void startPayoutActivity(final int type) {
    Intent payout = new Intent(getActivity(), PayoutActivity.class);
    payout.putExtra(PayoutActivity.EXTRA_TYPE, type);
    payout.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
    startActivity(payout);
    // Finishing removes the host activity from the stack, so Back from PayoutActivity does not
    // return to these choices.
    getActivity().finish();
  }

  /** Start {@link me.calrolix.mobile.app.ShopActivity}. */
  private void startShopActivity() {
    Intent repair = new Intent(getActivity(), ShopActivity.class);
    repair.putExtra(CalrolixData.EXTRA_CLAIM_PARCEL, mClaim);
    startActivity(repair);
    // As with payouts, the host activity is finished once ShopActivity starts.
    getActivity().finish();
  }
}
