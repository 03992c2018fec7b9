package com.zendania.android.iawebservices.model.rest.log;

public class Log {

}
