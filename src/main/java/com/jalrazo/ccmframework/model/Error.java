/*
 * Gson model of an error response, holding display texts (a header, two title and message pairs,
 * and a button label), a general message and a list of validation errors. Each field is bound to
 * the JSON key held in its matching constant. The nested ValidationError type holds one entry of
 * the Errors array.
 */
package com.jalrazo.ccmframework.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Error {

    /**
     * These constants are the JSON keys. MESSAGE here and ValidationError.MESSAGE both map to the
     * key Message, at different levels of the response.
     */
    public static final String ButtonText = "ButtonText",
                               HeaderTitle = "HeaderTitle",
                               MESSAGE = "Message",
                               Message1 = "Message1",
                               Message2 = "Message2",
                               Title1 = "Title1",
                               Title2 = "Title2",
                               ERRORS = "Errors";

    @SerializedName(ButtonText)
    @Expose
    String mButtonText;

    @SerializedName(HeaderTitle)
    @Expose
    String mHeaderTitle;

    @SerializedName(Message1)
    @Expose
    String mMessage1;

    @SerializedName(Message2)
    @Expose
    String mMessage2;

    @SerializedName(Title1)
    @Expose
    String mTitle1;

    @SerializedName(Title2)
    @Expose
    String mTitle2;

    @Expose
    @SerializedName(MESSAGE)
    String mMessage;

    @Expose
    @SerializedName(ERRORS)
    List<Error.ValidationError> mValidationErrors = new ArrayList<>();

    public static class ValidationError {

        public static final String MESSAGE = "Message",
                                   CODE = "Code",
                                   TYPE = "Type",
                                   FIELD = "Field";

        @Expose
        @SerializedName(CODE)
        int mCode;

        /**
         * Filled from the JSON key Field, not from a key named after its getter.
         */
        @Expose
        @SerializedName(FIELD)
        int mErrorCode;

        @Expose
        @SerializedName(TYPE)
        int mErrorType;

        @Expose
        @SerializedName(MESSAGE)
        String mMessage;

        public int getCode() {
            return mCode;
        }

        public int getErrorCode() {
            return mErrorCode;
        }

        public int getErrorType() {
            return mErrorType;
        }

        public String getMessage() {
            return mMessage;
        }
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getHeaderTitle() {
        return mHeaderTitle;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getMessage1() {
        return mMessage1;
    }

    public String getMessage2() {
        return mMessage2;
    }

    public String getTitle1() {
        return mTitle1;
    }

    public String getTitle2() {
        return mTitle2;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller show in this object.
     */
    public List<ValidationError> getValidationErrors() {
        return mValidationErrors;
    }

    public void setButtonText(String mButtonText) {
        this.mButtonText = mButtonText;
    }

    public void setHeaderTitle(String mHeaderTitle) {
        this.mHeaderTitle = mHeaderTitle;
    }

    public void setMessage(String mMessage) {
        this.mMessage = mMessage;
    }

    public void setMessage1(String mMessage1) {
        this.mMessage1 = mMessage1;
    }

    public void setMessage2(String message2) {
        this.mMessage2 = message2;
    }

    public void setTitle1(String mTitle1) {
        this.mTitle1 = mTitle1;
    }

    public void setTitle2(String mTitle2) {
        this.mTitle2 = mTitle2;
    }
}
