package me.calrolix.mobile.sdk.model;

import java.util.ArrayList;
import java.util.List;

/** A repair shop near the user; distance in miles from the searched point. */
public class Shop extends Model {
    public long id;
    public String name;
    public String address;
    public double distance;
    public List<Photo> images = new ArrayList<>();

    public static final Creator<Shop> CREATOR = creator(Shop.class);
}
