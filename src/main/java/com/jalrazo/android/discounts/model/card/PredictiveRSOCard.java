package com.jalrazo.android.discounts.model.card;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrazo.android.discounts.R;
import com.jalrazo.android.discounts.model.adapter.CardAdapter;

import java.text.DateFormat;
import java.util.Date;

/**
 * The member's active roadside call (PredictiveRSOCardTask): its request id and the driver's
 * arrival time, shown as a message card.
 */
public class PredictiveRSOCard extends BaseCard {

    private String assistedRequestId;
    private Date eta;

    public String getAssistedRequestId() {
        return assistedRequestId;
    }

    public void setAssistedRequestId(String assistedRequestId) {
        this.assistedRequestId = assistedRequestId;
    }

    public Date getEta() {
        return eta;
    }

    public void setEta(Date eta) {
        this.eta = eta;
    }

    @Override
    public int getViewType() {
        return CardAdapter.CardType.RSO_PREDICTIVE.ordinal();
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        WarningMessageCard card = new WarningMessageCard();
        String message = inflater.getContext().getString(R.string.rso_predictive_card_message, assistedRequestId);
        if (eta != null) {
            message += " " + inflater.getContext().getString(R.string.rso_predictive_card_eta,
                    DateFormat.getTimeInstance(DateFormat.SHORT).format(eta));
        }
        card.setTitle(message);
        return card.getView(inflater, convertView, parent);
    }
}
