/*
 * Shows a membership status card whose row opens the membership details screen. getView reuses
 * convertView only when its tag is this class's ViewHolder; otherwise it inflates
 * membership_status_card, binds a holder and attaches the click listener once. A click starts
 * MembershipStatusDetails and then logs card-selection and membership-screen analytics.
 */
package com.jalrazo.android.discounts.model.card;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.GoogleAnalyticsApplicationTagging;
import com.jalrazo.android.discounts.MembershipStatusDetails;
import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.WebTrendsApplicationTagging;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MembershipStatusCard extends BaseCard {

    private ViewHolder testViewHolder = null;

    public MembershipStatusCard() {
        //Default constructor for serialization
    }

    @Override
    public int getViewType() {
        return CardAdapter.CardType.MEMBERSHIP.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        setContext(inflater.getContext());
        ViewHolder holder = null;
        // A null convertView, or one whose tag is not this class's holder, falls through to a
        // fresh inflate.
        if (convertView != null) {
            Object tempView = convertView.getTag();
            if (tempView instanceof ViewHolder) {
                holder = (ViewHolder) tempView;
            }
        }
        if (holder == null) {
            convertView = inflater.inflate(R.layout.membership_status_card, parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
            // Attached only when the view is created. A recycled view keeps the listener made by
            // the card that inflated it, so the context, location and title read at click time
            // belong to that card.
            holder.rlMembershipStatusHolder.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getContext().startActivity(new Intent(getContext(), MembershipStatusDetails.class));
                            // The row is 1-based: list index 0 logs "1", and a card without a
                            // location logs "0".
                            int listIndex = getLocation() != null ? getLocation().getListIndex() + 1 : 0;
                            String action = MembershipStatusCard.this.getTitle();

                            Map<String,String> dict = new HashMap<>();
                            dict.put("cardTitle", action);
                            dict.put("row", String.format(Locale.US, "%d", listIndex));
                            dict.put("column", "1");

                            BaseApplication.getInstance().logEventWebTrends(WebTrendsApplicationTagging.WebTrendsAAAMobileLogType.AAAMobileLogTypeCardsScreenCardSelected, dict, "MembershipStatusCard.java/getView");
                            BaseApplication.getInstance().logGoogleAnalyticsCardSelect(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_HOME, action);
                            // After the two card-select calls, this also logs a view of the
                            // membership screen.
                            BaseApplication.getInstance().logGoogleAnalyticsScreen(GoogleAnalyticsApplicationTagging.GoogleAnalyticScreen.APP_MEMBERSHIP);
                        }
                    }
            );
        }
        return convertView;
    }

    void setTestViewHolder(ViewHolder viewHolder) {
        testViewHolder = viewHolder;
    }

    /**
     * Returns the test holder when one was set, otherwise binds a new holder to the inflated view.
     */
    private ViewHolder getViewHolder(View convertView) {
        return testViewHolder == null ? new ViewHolder(convertView) : testViewHolder;
    }


    /**
     * Both fields are bound in the constructor and throw if missing; getView never writes to
     * title.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_title)
        TextView title;
        @InjectView(R.id.rlMemberStatusTitle)
        RelativeLayout rlMembershipStatusHolder;

        public ViewHolder(View view) {
            Views.inject(this, view);
        }
    }
}
