/*
 * Explains the payout and repair choices for one claim in a dialog whose layout newInstance sets
 * on the base dialog. The claim travels in the argument bundle and is read back in onCreate. Its
 * settlement flags then decide in onCreateView which explanation sections stay visible. Closing
 * through the button logs an event and dismisses, and detaching logs a separate screen-view event.
 */
package me.calrolix.mobile.app;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.calrolix.mobile.R;
import me.calrolix.mobile.sdk.model.Claim;
import me.calrolix.mobile.sdk.model.SettlementOptions;

/**
 * Class to explain to the user what the different settlement options and payout methods are.
 */
public class SettlementDialog extends CalrolixDialog
    implements View.OnClickListener {

  /** Claim */
  private Claim mClaim;

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.DialogFragment#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(final Bundle bundle) {
    super.onCreate(bundle);
    // Relies on newInstance having stored the claim under this key; onCreateView dereferences
    // mClaim without a null check.
    mClaim = super.getArguments()
        .getParcelable(CalrolixData.EXTRA_CLAIM_PARCEL);
  }

  public static SettlementDialog newInstance(final Claim claim) {
    SettlementDialog frag = new SettlementDialog();
    frag.setContentView(R.layout.ss_dialog_settlement)
        .setPositiveText(0);
    // Writes into the existing argument bundle rather than calling setArguments.
    frag.getArguments().putParcelable(CalrolixData.EXTRA_CLAIM_PARCEL, claim);
    return frag;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.DialogFragment#onCreateView(android.view.LayoutInflater,
   * android.view.ViewGroup, android.os.Bundle)
   */
  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup root,
                           final Bundle savedInstanceState) {
    final View view = super.onCreateView(inflater, root, savedInstanceState);
    view.findViewById(R.id.close_button).setOnClickListener(this);
    TextView deposit = (TextView) view.findViewById(R.id.settlement_explain_deposit_text);
    deposit.setText(Html.fromHtml(getString(R.string.ss_settlement_explain_deposit_text)));
    TextView check = (TextView) view.findViewById(R.id.settlement_explain_check_text);
    check.setText(Html.fromHtml(getString(R.string.ss_settlement_explain_check_text)));

    SettlementOptions s = mClaim.estimate.settlementOptions;
    boolean both = s.eft && s.check;
    // Three cases: with both eft and check everything stays shown; with neither, the whole payout
    // section goes; with exactly one, the choice and footer parts go along with the header and
    // text of the missing method. For example, eft true and check false hides the choice, footer
    // and check parts but keeps the deposit header and text.
    if (!both) {
      if (!s.eft && !s.check) {
        view.findViewById(R.id.settlement_explain_payout_options)
            .setVisibility(View.GONE);
      } else {
        view.findViewById(R.id.settlement_explain_payout_choice)
            .setVisibility(View.GONE);
        view.findViewById(R.id.settlement_explain_payout_footer)
            .setVisibility(View.GONE);
        if (!s.eft) {
          view.findViewById(R.id.settlement_explain_deposit_header).setVisibility(View.GONE);
          view.findViewById(R.id.settlement_explain_deposit_text).setVisibility(View.GONE);
        }
        if (!s.check) {
          view.findViewById(R.id.settlement_explain_check_header).setVisibility(View.GONE);
          view.findViewById(R.id.settlement_explain_check_text).setVisibility(View.GONE);
        }
      }
    }
    // Shop explanations are removed independently of the payout flags.
    if (!s.shop) {
      view.findViewById(R.id.settlement_explain_shop_options)
          .setVisibility(View.GONE);
    }
    Fontifier.get().applyFont(view);
    return view;
  }

  /*
   * (non-Javadoc)
   *
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(final View view) {
    CalrolixManager.getInstance().trackEvent(
        "explain_payout_options_closed");
    dismiss();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Fires on every detach, including after the close button, so closing that way logs both
    // events.
    CalrolixManager.getInstance().trackEvent("choose_payout_options_screen_viewed");
  }
}
