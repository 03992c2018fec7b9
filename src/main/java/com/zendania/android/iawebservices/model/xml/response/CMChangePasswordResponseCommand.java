package com.zendania.android.iawebservices.model.xml.response;

/**
 * Response from a changepass request
 */
public class CMChangePasswordResponseCommand extends BaseResponseCommand {
}
