/*
 * Retrofit interface in which each method POSTs a BaseRequest to the endpoint root and decodes the
 * XML answer into the response class named in its callback. The path "/" is the same for every
 * method, so what the server is asked for depends on the command set inside the request. Each call
 * runs asynchronously and returns nothing; results come only through the callback. Methods taking
 * CustomCallback have non-success result codes turned into ApiErrorEvents by its final success
 * method, while methods taking a plain Callback hand every decoded response to the caller, who
 * must check getResultCode itself.
 */
package com.zendania.erstest.ers.webservice;

import com.zendania.erstest.ers.webservice.response.AddVehicleResponseImpl;
import com.zendania.erstest.ers.webservice.response.CancelAssistRequestResponseImpl;
import com.zendania.erstest.ers.webservice.response.DeleteMemberVehicleResponseImpl;
import com.zendania.erstest.ers.webservice.response.EditMemberVehicleResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetAdvisoriesResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetApprovedRepairersResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetAssistRequestHistoryResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetAssistRequestShareLinkResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetAssistRequestTrackResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetCampanaWebLinkResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetDispatchInfoResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetDriverPhotoResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetMemberDetailsResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetMemberEligibilityResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetSituationCategoriesResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetVehicleInfoMakesResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetVehicleInfoModelsResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetVehicleInfoYearsResponseImpl;
import com.zendania.erstest.ers.webservice.response.GetVehicleListResponseImpl;
import com.zendania.erstest.ers.webservice.response.SendLogEventResponseImpl;
import com.zendania.erstest.ers.webservice.response.SubmitAssistRequestResponseImpl;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

public interface ERSService {

    /**
     * Plain Callback: the caller receives the response even when its result code is not SUCCESS,
     * and no ApiErrorEvent is posted.
     */
    @POST("/")
    void getMemberDetails(
            @Body BaseRequest baseRequest,
            Callback<GetMemberDetailsResponseImpl> callback);

    @POST("/")
    void getMemberEligibility(
            @Body BaseRequest baseRequest,
            Callback<GetMemberEligibilityResponseImpl> callback);

    @POST("/")
    void getSituationCategories(
            @Body BaseRequest baseRequest,
            Callback<GetSituationCategoriesResponseImpl> callback);

    /**
     * CustomCallback: the subclass's success(T) runs only for SUCCESS and also dismisses the
     * dialog shown by DialogUtils2; failures of any kind post a NetworkErrorEvent.
     */
    @POST("/")
    void getCampanaWebLink(
            @Body BaseRequest baseRequest,
            CustomCallback<GetCampanaWebLinkResponseImpl> callback);

    /**
     * Plain Callback, so a non-success track answer must be handled by the caller.
     */
    @POST("/")
    void getAssistRequestTrack(
            @Body BaseRequest baseRequest,
            Callback<GetAssistRequestTrackResponseImpl> callback);

    @POST("/")
    void getDispatchInfo(
            @Body BaseRequest baseRequest,
            Callback<GetDispatchInfoResponseImpl> callback);

    @POST("/")
    void getAdvisories(
            @Body BaseRequest baseRequest,
            Callback<GetAdvisoriesResponseImpl> callback);

    @POST("/")
    void sendLogEvent(
            @Body BaseRequest baseRequest,
            CustomCallback<SendLogEventResponseImpl> callback);

    /**
     * The envelope must carry the submit command; the interface itself does not check it.
     */
    @POST("/")
    void submitAssistRequest(
            @Body BaseRequest baseRequest,
            CustomCallback<SubmitAssistRequestResponseImpl> callback);

    @POST("/")
    void getVehicleList(
            @Body BaseRequest baseRequest,
            CustomCallback<GetVehicleListResponseImpl> callback);


    /**
     * The models, makes and years calls differ only in response type; each needs its own command
     * in the BaseRequest.
     */
    @POST("/")
    void getVehicleInfoModels(
            @Body BaseRequest baseRequest,
            CustomCallback<GetVehicleInfoModelsResponseImpl> callback);

    @POST("/")
    void getVehicleInfoMakes(
            @Body BaseRequest baseRequest,
            CustomCallback<GetVehicleInfoMakesResponseImpl> callback);

    @POST("/")
    void getVehicleInfoYears(
            @Body BaseRequest baseRequest,
            CustomCallback<GetVehicleInfoYearsResponseImpl> callback);

    /**
     * Plain Callback like the other read calls above, unlike the vehicle and request changes,
     * which use CustomCallback.
     */
    @POST("/")
    void getAssistRequestHistory(
            @Body BaseRequest baseRequest,
            Callback<GetAssistRequestHistoryResponseImpl> callback);

    /**
     * Result codes other than SUCCESS reach subscribers as an ApiErrorEvent, not this callback.
     */
    @POST("/")
    void cancelAssistRequest(
            @Body BaseRequest baseRequest,
            CustomCallback<CancelAssistRequestResponseImpl> callback);

    @POST("/")
    void getDriverPhoto(
            @Body BaseRequest baseRequest,
            CustomCallback<GetDriverPhotoResponseImpl> callback);

    @POST("/")
    void addVehicle(
            @Body BaseRequest baseRequest,
            CustomCallback<AddVehicleResponseImpl> callback);

    @POST("/")
    void editMemberVehicle(
            @Body BaseRequest baseRequest,
            CustomCallback<EditMemberVehicleResponseImpl> callback);

    @POST("/")
    void deleteMemberVehicle(
            @Body BaseRequest baseRequest,
            CustomCallback<DeleteMemberVehicleResponseImpl> callback);

    @POST("/")
    void getAssistRequestShareLink(
            @Body BaseRequest baseRequest,
            CustomCallback<GetAssistRequestShareLinkResponseImpl> callback);

    @POST("/")
    void getApprovedRepairers(
            @Body BaseRequest baseRequest,
            CustomCallback<GetApprovedRepairersResponseImpl> callback);
}
