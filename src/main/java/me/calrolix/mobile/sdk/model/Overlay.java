package me.calrolix.mobile.sdk.model;

/** One photo the camera asks for (a side or corner of the vehicle), with its guide text. */
public class Overlay extends Model {
    public long id;
    public String name;
    public String instructions;

    public static final Creator<Overlay> CREATOR = creator(Overlay.class);
}
