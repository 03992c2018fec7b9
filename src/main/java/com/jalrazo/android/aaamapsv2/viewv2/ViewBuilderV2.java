/*
 * Holds the state shared by card-view builders: a context with its layout inflater, a business
 * card, distance units, a location, the action listener, and free-form tags. Fluent setters fill
 * this state. buildView records the listener and then delegates to the subclass's setUpView, which
 * does the inflating and binding.
 */
package com.jalrazo.android.aaamapsv2.viewv2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrazo.android.aaamaps.AAAMapsApplicationContext;
import com.jalrazo.android.aaamaps.model.map.BusinessCard;
import com.jalrazo.android.aaamaps.util.DistanceUnits;
import com.jalrazo.android.aaamaps.view.builder.ViewOnActionListener;
import com.google.android.gms.maps.model.LatLng;

public abstract class ViewBuilderV2 {

    protected BusinessCard businessCard;
    protected Context context;
    protected ViewOnActionListener viewOnActionListener;
    protected LatLng locationLatLng;
    protected LayoutInflater inflater;
    protected DistanceUnits distanceUnits;

    private Object tag;

    private String strTag1;
    private String strTag2;

    public ViewBuilderV2(Context context, String strTag1, String strTag2) {
        this.context = context;
        this.strTag1 = strTag1;
        this.strTag2 = strTag2;
        // The inflater is fetched once per builder from the given context, so a null context fails
        // here in the constructor.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public View buildView(AAAMapsApplicationContext aaaMapsContext, ViewOnActionListener viewOnActionListener) {
        this.viewOnActionListener = viewOnActionListener;
        // Template step: the listener is set before setUpView runs, so the subclass can bind it
        // into the view.
        View view = setUpView(aaaMapsContext);
        return view;
    }

    protected abstract View setUpView(AAAMapsApplicationContext aaaMapsContext);

    /**
     * The return type is the single-POI builder, so every subclass must return a
     * SinglePoiViewBuilderV2 from this call.
     */
    public abstract SinglePoiViewBuilderV2 showBottomBar(boolean showBottomBar);

    public ViewOnActionListener getViewOnActionListener() {
        return viewOnActionListener;
    }



    public ViewBuilderV2 businessCard(BusinessCard businessCard) {
        this.businessCard = businessCard;
        return this;
    }

    public ViewBuilderV2 setDistanceUnits(DistanceUnits distanceUnits) {
        this.distanceUnits = distanceUnits;
        return this;
    }

    public ViewBuilderV2 setLocationLatLng(LatLng locationLatLng) {
        this.locationLatLng = locationLatLng;
        return this;
    }

    /**
     * The tag and the two string tags are only stored and handed back. Subclasses reach the string
     * tags through these getters; for example, SinglePoiViewBuilderV2 passes them to its view
     * holder.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public String getStrTag1() {
        return strTag1;
    }

    public void setStrTag1(String strTag1) {
        this.strTag1 = strTag1;
    }

    public String getStrTag2() {
        return strTag2;
    }

    public void setStrTag2(String strTag2) {
        this.strTag2 = strTag2;
    }

}
