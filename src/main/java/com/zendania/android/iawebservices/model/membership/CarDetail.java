package com.zendania.android.iawebservices.model.membership;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CarDetail {

}
