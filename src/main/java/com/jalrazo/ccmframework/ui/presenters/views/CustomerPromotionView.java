/*
 * Callbacks for a promotions request reporting success, failure with an ApiError, or cancellation,
 * each with a data object.
 */
package com.jalrazo.ccmframework.ui.presenters.views;

import com.jalrazo.ccmframework.model.ApiError;

public interface CustomerPromotionView {
    void onGetPromotionsSuccess(Object data);
    void onGetPromotionsFailure(ApiError error, Object data);
    void onGetPromotionCancel(Object data);
}
