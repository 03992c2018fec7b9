package com.zendania.android.iawebservices.model.rest.device;

import com.zendania.android.iawebservices.model.rest.log.ErrorLogResponse;

/** The device service's reply to confirmDevicePassword: its plain reply. */
public class ConfirmPasswordResponse extends ErrorLogResponse {
}
