/*
 * Offers sharing a deal by email, Facebook or Twitter through three icons. An icon is visible only
 * when deal.shareOptions contains an option whose shareTitle matches that channel, ignoring case;
 * for example, "Email" matches email. A tap is routed by view id to a method that broadcasts
 * DEAL_DETAILS_EVENT with an actionType such as "share:mail", the deal, and the matching
 * ShareOption when one exists. Acting on that broadcast is left to its receiver.
 */
package com.quararo.acgdeals.screens.modules;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quararo.acgdeals.R;
import com.quararo.acgdeals.enums.EntryPoint;
import com.quararo.acgdeals.models.DealDetails;
import com.quararo.acgdeals.models.ShareOption;
import com.quararo.api.delegates.AuthenticationManager;
import com.quararo.api.fragments.ScreenFragment;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.Predicate;

public class ShareModule extends ScreenFragment implements View.OnClickListener {

  private int containerId;
  private EntryPoint entryPoint;
  private DealDetails deal;
  private View rootView;

  public static ShareModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId) {
    ShareModule shareModule = new ShareModule();
    shareModule.setDeal(deal);
    shareModule.setEntryPoint(entryPoint);
    shareModule.setContainerId(containerId);
    return shareModule;
  }

  public static ShareModule newInstance(DealDetails deal, EntryPoint entryPoint, int containerId, AuthenticationManager authenticationManager) {
    ShareModule shareModule = new ShareModule();
    shareModule.setDeal(deal);
    shareModule.setEntryPoint(entryPoint);
    shareModule.setContainerId(containerId);
    shareModule.setAuthenticatorManager(authenticationManager);
    return shareModule;
  }

  @Override
  public void onClick(View view) {
    // The ids match the three icons that initViews registers this listener on. Other views fall
    // through and do nothing.
    int id = view.getId();
    if (id == R.id.share_mail) {
      mailTo();
    } else if (id == R.id.share_facebook) {
      shareOnFacebook();
    } else if (id == R.id.share_twitter) {
      shareOnTwitter();
    }
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.acgdeal_module_share;
  }

  @Override
  protected int getFragmentContainerId() {
    return containerId;
  }

  @Override
  protected void initViews(View rootView) {
    this.rootView = rootView;
    // Set the event for the action.
    ImageView shareMail = (ImageView) rootView.findViewById(R.id.share_mail);
    // The listener is attached even when the icon is GONE; a view that is GONE receives no taps,
    // so only visible channels can broadcast.
    shareMail.setVisibility((hasMailTo()) ? View.VISIBLE : View.GONE);
    shareMail.setOnClickListener(this);
    ImageView shareFacebook = (ImageView) rootView.findViewById(R.id.share_facebook);
    shareFacebook.setVisibility((hasFacebook()) ? View.VISIBLE : View.GONE);
    shareFacebook.setOnClickListener(this);
    ImageView shareTwitter = (ImageView) rootView.findViewById(R.id.share_twitter);
    shareTwitter.setVisibility((hasTwitter()) ? View.VISIBLE : View.GONE);
    shareTwitter.setOnClickListener(this);
  }

  public void setDeal(DealDetails deal) {
    this.deal = deal;
  }

  public void setEntryPoint(EntryPoint entryPoint) {
    this.entryPoint = entryPoint;
  }

  public void setContainerId(int containerId) {
    this.containerId = containerId;
  }

  private boolean hasMailTo() {
    // CollectionUtils.find returns the first element the predicate accepts, or null when none does
    // or the collection is null. A deal with no share options therefore hides this icon.
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        // Options without a title are skipped, so they never match any channel.
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("email");
      }
    });
    return shareOption != null;
  }

  private boolean hasTwitter() {
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("twitter");
      }
    });
    return shareOption != null;
  }

  private boolean hasFacebook() {
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("facebook");
      }
    });
    return shareOption != null;
  }

  /**
   * The lookup repeats hasMailTo's search so that the matching option can be attached. Since the
   * icon appears only when one exists, it is normally found.
   */
  private void mailTo() {
    Intent intent = new Intent("DEAL_DETAILS_EVENT");
    intent.putExtra("actionType", "share:mail");
    intent.putExtra("dealDetails", deal);
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("email");
      }
    });
    if (shareOption != null) {
      // Without a match, the broadcast still goes out with only the action type and the deal, and
      // the receiver has to cope with the missing shareOption.
      intent.putExtra("shareOption", shareOption);
    }
    sendBroadcast(intent);
  }

  private void shareOnFacebook() {
    Intent intent = new Intent("DEAL_DETAILS_EVENT");
    // Follows the same pattern as mailTo, with the action "share:facebook" and the option titled
    // facebook.
    intent.putExtra("actionType", "share:facebook");
    intent.putExtra("dealDetails", deal);
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("facebook");
      }
    });
    if (shareOption != null) {
      intent.putExtra("shareOption", shareOption);
    }
    sendBroadcast(intent);
  }

  private void shareOnTwitter() {
    Intent intent = new Intent("DEAL_DETAILS_EVENT");
    // Follows the same pattern as mailTo, with the action "share:twitter" and the option titled
    // twitter.
    intent.putExtra("actionType", "share:twitter");
    intent.putExtra("dealDetails", deal);
    ShareOption shareOption = CollectionUtils.find(deal.shareOptions, new Predicate<ShareOption>() {
      @Override
      public boolean evaluate(ShareOption object) {
        return object.shareTitle != null && object.shareTitle.equalsIgnoreCase("twitter");
      }
    });
    if (shareOption != null) {
      intent.putExtra("shareOption", shareOption);
    }
    sendBroadcast(intent);
  }
}
