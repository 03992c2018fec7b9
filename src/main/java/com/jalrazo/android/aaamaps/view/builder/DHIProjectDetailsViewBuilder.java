/*
 * Abstract base for project detail builders. Chainable setters store a description and a location
 * string. A subclass's setUpView fills the nested ViewHolder's text views from them, reusing
 * convertView once it has been inflated.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

public abstract class DHIProjectDetailsViewBuilder extends ViewBuilder {

	protected class ViewHolder {	
		TextView projectName;
		TextView projectLocation;
		TextView projectDescription;
	}
	
	protected String dhiProjectDescription;
	protected String dhiProjectLocation;
	

	protected View convertView;
	

    /**
     * The single displayLatLng fills both LatLng arguments of ViewBuilder.
     */
    public DHIProjectDetailsViewBuilder(Context context, LatLng displayLatLng, String strTag) {
    	super(context, displayLatLng, displayLatLng, strTag);

    }
    
    public DHIProjectDetailsViewBuilder setDhiProjectDescription(String theProjectDescription) {
    	this.dhiProjectDescription = theProjectDescription;
    	return this;
    }
  
    public DHIProjectDetailsViewBuilder setDhiProjectLocation(String theProjectLocation) {
    	this.dhiProjectLocation = theProjectLocation;
    	return this;
    }
}
