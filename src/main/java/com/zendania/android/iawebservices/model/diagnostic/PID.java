package com.zendania.android.iawebservices.model.diagnostic;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PID {

}
