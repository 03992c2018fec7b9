/*
 * Fills a scenic project description card with the project name, location and description. It
 * reuses a previously inflated view and the holder cached in its tag when one exists.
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

public class ScenicProjectDescriptionViewBuilder extends	DHIProjectDetailsViewBuilder {
	
	protected String dhiProjectName;

	public ScenicProjectDescriptionViewBuilder(Context context, LatLng displayLatLng,String strTag) {
		super(context,displayLatLng,strTag);
	}
	
	/**
	 * Returns the parent builder type, so calls chained after it only see
	 * DHIProjectDetailsViewBuilder methods.
	 */
	public DHIProjectDetailsViewBuilder setDhiProjectName(String theProjectName){
		this.dhiProjectName=theProjectName;
		return this;
	}

	@Override
	protected View setUpView() {
		// binding view and view holder with tag object
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.scenic_project_description, parent,false);
			vh.projectName=(TextView) convertView.findViewById(R.id.scenic_project_name);
			vh.projectLocation=(TextView) convertView.findViewById(R.id.scenic_project_location);
			vh.projectDescription=(TextView) convertView.findViewById(R.id.scenic_project_description);
			// Lets the description text scroll inside its own TextView.
			vh.projectDescription.setMovementMethod(new ScrollingMovementMethod());
			convertView.setTag(vh);	
			
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		// Every occurrence of the label is removed and the rest is URL-decoded, so
		// "Name:Blue%20Ridge" shows as "Blue Ridge". A plus sign also decodes to a space.
		String project=dhiProjectName.replace("Name:", "");
		try {
			project=URLDecoder.decode(project, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// The Java platform always supports UTF-8. If decoding did fail here, the undecoded
			// text would be shown.
			e.printStackTrace();
		}
		vh.projectName.setText(project);
		
		// Each colon becomes a space rather than being dropped, so "City:Town" becomes "City Town"
		// before decoding.
		String location=dhiProjectLocation.replace(":", " ");
		try {
			location=URLDecoder.decode(location, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		vh.projectLocation.setText(location);
		
		String description=dhiProjectDescription.replace("Description:", "");
		try {
			description=URLDecoder.decode(description, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		vh.projectDescription.setText(description);


		return convertView;
	}

}
