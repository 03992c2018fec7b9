/*
 * Declares the app-wide part of the graph: the injects list names classes that may be handed to
 * the graph for field injection, staticInjections names classes whose static fields the graph
 * sets, and three singleton provider methods supply an event bus and the authentication objects.
 * library = true keeps unused bindings from being reported, and complete = false lets these
 * classes depend on bindings from other modules, which RootModule brings together. The
 * AuthenticationProvider handed out is the very object bound as AuthenticationDataRepository, so
 * state written through one type is seen through the other.
 */
package com.jalrazo.android.discounts.core.module;

import com.jalrazo.android.acg.ACGMyCards;
import com.jalrazo.android.discounts.BaseApplication;
import com.jalrazo.android.discounts.MembershipStatusDetails;
import com.jalrazo.android.discounts.MyAAACard;
import com.jalrazo.android.discounts.MyAAACardDetails;
import com.jalrazo.android.discounts.MyAAADigitalCard;
import com.jalrazo.android.discounts.MyAAADigitalCardBackFragment;
import com.jalrazo.android.discounts.MyAAADigitalCardFrontFragment;
import com.jalrazo.android.discounts.MyAAAPrescriptionCard;
import com.jalrazo.android.discounts.MyAAAPrescriptionCardBackFragment;
import com.jalrazo.android.discounts.MyAAAPrescriptionCardFrontFragment;
import com.jalrazo.android.discounts.controller.CardsHome;
import com.jalrazo.android.discounts.controller.PredictiveRSOCardManager;
import com.jalrazo.android.discounts.core.bus.MainThreadBus;
import com.jalrazo.android.discounts.hybrid.HybridWrapperActivity;
import com.jalrazo.android.discounts.hybrid.RSOHybridContext;
import com.jalrazo.android.discounts.model.api.ModuleApi;
import com.jalrazo.android.discounts.model.card.TwitterCard;
import com.jalrazo.android.discounts.model.card.VideoCard;
import com.jalrazo.android.discounts.model.csaa.Passbook;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationDataRepository;
import com.jalrazo.android.discounts.model.sso.oauth.AuthenticationProvider;
import com.jalrazo.android.discounts.model.xmlparser.XmlParserAAA;
import com.jalrazo.android.discounts.push.PushDialogActivity;
import com.jalrazo.android.discounts.push.RSODetailsIntentPredicate;
import com.jalrazo.android.discounts.receivers.ETNotificationReceiver;
import com.jalrazo.android.discounts.receivers.GCMBroadcastReceiver;
import com.jalrazo.android.discounts.receivers.LogoutReceiver;
import com.jalrazo.android.discounts.receivers.MCNotificationReceiver;
import com.jalrazo.android.discounts.receivers.NetworkStateReceiver;
import com.jalrazo.android.discounts.service.AutoZipGateIPConfigTask;
import com.jalrazo.android.discounts.service.AutoZipGateLSConfigTask;
import com.jalrazo.android.discounts.service.CSIRegisterPushTask;
import com.jalrazo.android.discounts.service.DownloadClubConfiguration;
import com.jalrazo.android.discounts.service.DownloadIonicConfiguration;
import com.jalrazo.android.discounts.service.ETCredentialsRequestTask;
import com.jalrazo.android.discounts.service.ETRegisterPushTask;
import com.jalrazo.android.discounts.service.LocationManagerLatLngAsyncTask;
import com.jalrazo.android.discounts.service.MemberSubscriptionCardTask;
import com.jalrazo.android.discounts.service.MemberSubscriptionTSPTask;
import com.jalrazo.android.discounts.service.OauthUserAuthenticationRequestTask;
import com.jalrazo.android.discounts.service.PredictiveRSOCardTask;
import com.jalrazo.android.discounts.service.SatelliteAppTask;
import com.jalrazo.android.discounts.service.UserLookupRequestTask;
import com.jalrazo.android.discounts.service.ValidatePostalCodeTask;
import com.jalrazo.android.discounts.service.WiFiManagerIPAsyncTask;
import com.jalrazo.android.discounts.ui.DiscountDetails;
import com.jalrazo.android.discounts.ui.DiscountListActivity;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.ui.base.BaseActivityWithMenu;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivity;
import com.jalrazo.android.discounts.ui.base.BaseFragmentActivityWithMenu;
import com.jalrazo.android.discounts.ui.base.BaseWebView;
import com.jalrazo.android.discounts.ui.base.BaseWebViewWithMenu;
import com.jalrazo.android.discounts.ui.insurance.CsaaWebView;
import com.jalrazo.android.discounts.ui.insurance.InsuranceCardHolderActivity;
import com.jalrazo.android.discounts.ui.sso.AutoZipCodeConfirmFragment;
import com.jalrazo.android.discounts.ui.sso.AutoZipCodePageFragment;
import com.jalrazo.android.discounts.ui.sso.LocationServicesActivity;
import com.jalrazo.android.discounts.ui.sso.LoginFragmentActivity;
import com.jalrazo.android.discounts.ui.sso.LoginPageFragment;
import com.jalrazo.android.discounts.ui.sso.SSOWebViewFragment;
import com.jalrazo.android.discounts.ui.sso.SatelliteAppActivity;
import com.jalrazo.android.discounts.ui.sso.ZipCodePageFragment;
import com.jalrazo.android.discounts.util.RSO2Context2;
import com.jalrazo.android.discounts.util.TileUtils;
import com.squareup.otto.Bus;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provide bindings for any injection needed in the global application scope.
 */
@Module(
        injects = {
                MyAAACard.class, ACGMyCards.class, MyAAACardDetails.class, MyAAADigitalCard.class, MyAAADigitalCardFrontFragment.class, MyAAADigitalCardBackFragment.class,
                MyAAAPrescriptionCard.class, MyAAAPrescriptionCardFrontFragment.class, MyAAAPrescriptionCardBackFragment.class,
                BaseActivity.class, BaseActivityWithMenu.class, BaseFragmentActivity.class, BaseFragmentActivityWithMenu.class,
                BaseApplication.class, BaseWebViewWithMenu.class, MembershipStatusDetails.class, MCNotificationReceiver.class,
                CardsHome.class, BaseWebView.class, TwitterCard.class, VideoCard.class, DiscountDetails.class, NetworkStateReceiver.class,
                LoginFragmentActivity.class, SSOWebViewFragment.class, LoginPageFragment.class, AutoZipCodePageFragment.class,
                AutoZipCodeConfirmFragment.class, ZipCodePageFragment.class, SSOWebViewFragment.class,
                LoginFragmentActivity.class, DiscountListActivity.class, InsuranceCardHolderActivity.class, CsaaWebView.class,
                Passbook.class, XmlParserAAA.class, SatelliteAppActivity.class, LocationServicesActivity.class, TileUtils.class,
                HybridWrapperActivity.class, AutoZipGateIPConfigTask.class, AutoZipGateLSConfigTask.class, WiFiManagerIPAsyncTask.class,
                LocationManagerLatLngAsyncTask.class, ValidatePostalCodeTask.class, DownloadClubConfiguration.class, MyAAACard.RequestMemberCardTask.class,
                MemberSubscriptionCardTask.class, PredictiveRSOCardManager.class, PredictiveRSOCardTask.class, OauthUserAuthenticationRequestTask.class,
                SatelliteAppTask.class, DownloadIonicConfiguration.class, UserLookupRequestTask.class, CSIRegisterPushTask.class,
                ETCredentialsRequestTask.class, ETRegisterPushTask.class, MemberSubscriptionTSPTask.class, ETNotificationReceiver.class,
                MCNotificationReceiver.class, PushDialogActivity.class, MemberSubscriptionTSPTask.class, RSO2Context2.class, RSOHybridContext.class,
                RSODetailsIntentPredicate.class, GCMBroadcastReceiver.class
        },
        staticInjections = {
                ModuleApi.class, LoginFragmentActivity.class, LogoutReceiver.class, SatelliteAppTask.class,
                WiFiManagerIPAsyncTask.class, ValidatePostalCodeTask.class, ETCredentialsRequestTask.class,
                AutoZipGateLSConfigTask.class, AutoZipGateIPConfigTask.class
        },
        library = true,
        complete = false
)
public class ApplicationModule {

    // One Bus per graph: every class injected with Bus gets the same instance, so an event posted
    // by one component reaches subscribers registered by another.
    @Provides @Singleton
    Bus provideOttoBus(){
        // Wraps a plain Otto Bus in MainThreadBus, and the wrapper is what the graph hands out;
        // the inner Bus is made here and has no binding of its own, so nothing else injects it.
        return new MainThreadBus(new Bus());
    }

    // Singleton, so data kept in the repository is shared by every class that injects it; it takes
    // no arguments, so it depends on no other binding.
    @Provides @Singleton
    AuthenticationDataRepository provideAuthenticationDataRepository() {
        // Built with its no-argument constructor; the graph calls this once and reuses the result.
        return new AuthenticationDataRepository();
    }

    // The parameter is filled from the repository binding above, so this method adds no new object
    // to the graph.
    @Provides @Singleton
    AuthenticationProvider provideAuthenticationProvider(AuthenticationDataRepository authenticationDataRepository) {
        // Returns the repository itself, which compiles only because AuthenticationDataRepository
        // is an AuthenticationProvider. Example: one class injected with AuthenticationProvider
        // and another with AuthenticationDataRepository both hold the same single instance, since
        // both bindings are singleton.
        return authenticationDataRepository;
    }

}
