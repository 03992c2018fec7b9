/*
 * Fills a project layout with the description in the name field and the location in a scrollable
 * field, each URL-decoded as UTF-8. setUpView inflates the layout once into convertView and keeps
 * the views in a ViewHolder tag. Both strings must be set before it runs.
 */
package com.jalrazo.android.aaamaps.view.builder;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.jalrazo.android.aaamapsv2.R;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * DNCProjectDescriptionViewBuilder
 */
public class DNCProjectDescriptionViewBuilder extends DHIProjectDetailsViewBuilder {

    public DNCProjectDescriptionViewBuilder(Context context, LatLng displayLatLng, String strTag) {
    	super(context, displayLatLng, strTag);

    }

	@Override
	protected View setUpView() {
		ViewHolder holder;
		if (convertView == null) {	
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.dnc_project_description, parent, false);
			
			holder.projectName = (TextView)convertView.findViewById(R.id.dnc_project_name);
			holder.projectLocation = (TextView)convertView.findViewById(R.id.dnc_project_location);
			holder.projectLocation.setMovementMethod(new ScrollingMovementMethod());
			
			convertView.setTag(holder);   
			
		} else {           
		    holder = (ViewHolder) convertView.getTag();
		}	
		
		// Drops every "Description:" label; decoding then turns %20 or + into spaces.
		String ss = dhiProjectDescription.replace("Description:", "");
	
		
		try {
			// A malformed % escape throws IllegalArgumentException, which is not caught here.
			ss = URLDecoder.decode(ss, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		holder.projectName.setText(ss);
				
		// Colons become spaces before decoding, so an encoded %3A still ends up as a colon.
		String location = dhiProjectLocation.replace(":", " ");
		
	
		
		try {
			location = URLDecoder.decode(location, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		holder.projectLocation.setText(location);
		

		
		
		return convertView;
	}
}
