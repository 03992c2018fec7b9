package com.jalrazo.android.discounts.event.api.csaa;

/** Bus event: the member chose to delete the insurance card at this index of the stack. */
public class DeleteCardEvent {

    private final int cardIndex;

    public DeleteCardEvent(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public int getCardIndex() {
        return cardIndex;
    }
}
