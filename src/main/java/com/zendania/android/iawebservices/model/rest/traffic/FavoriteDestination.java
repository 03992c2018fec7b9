package com.zendania.android.iawebservices.model.rest.traffic;

public class FavoriteDestination {

}
