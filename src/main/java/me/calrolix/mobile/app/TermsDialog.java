/*
 * Builds a terms prompt. Agreeing stores the agreement and dismisses. Viewing the terms dismisses
 * this dialog and opens a terms view whose agree button runs the same agreement handler. Neither
 * dialog uses the back stack.
 */
package me.calrolix.mobile.app;

import me.calrolix.mobile.R;

public class TermsDialog extends CalrolixDialog {

  private Runnable mUserAgreed = new Runnable() {
    @Override public void run() {
      onPositiveButtonPressed();
    }
  };

  public static TermsDialog newInstance() {
    TermsDialog terms = new TermsDialog();
    terms.setContentView(R.layout.ss_dialog_terms)
        .setPositiveText(R.string.ss_agree)
        .setNegativeText(R.string.ss_view_terms)
        .addToBackStack(false);
    return terms;
  }

  @Override
  protected void onPositiveButtonPressed() {
    CalrolixManager.getInstance().agree();
    super.onPositiveButtonPressed();
  }

  @Override protected void onNegativeButtonPressed() {
    super.onNegativeButtonPressed();
    TermsViewDialog.newInstance()
        .setPositiveButton(R.string.ss_agree, mUserAgreed)
        .addToBackStack(false)
        .show(getFragmentManager());
  }
}
