/*
 * Combines the validate-task and refresh-task callback interfaces into one type, so a single
 * listener can receive results from either request.
 */
package com.jalrazo.android.discounts.model.sso.oauth;

import com.jalrazo.android.discounts.service.OAuthRefreshTokenRequestTask;
import com.jalrazo.android.discounts.service.OAuthValidateTokenRequestTask;

public interface AuthenticationDAOListener extends OAuthValidateTokenRequestTask.ValidateTokenRequestTaskListener, OAuthRefreshTokenRequestTask.RefreshTokenRequestTaskListener {
}
