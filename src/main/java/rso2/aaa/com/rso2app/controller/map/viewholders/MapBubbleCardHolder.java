/*
 * Holds the views of a map bubble card for a RecyclerView, finding the title, address, distance
 * and units text views and giving them Lato fonts. It attaches no click handling.
 */
package rso2.aaa.com.rso2app.controller.map.viewholders;

import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class MapBubbleCardHolder extends RecyclerView.ViewHolder {

    public RelativeLayout listParent;
    public TextView title;
    public TextView address;
    public TextView distance;
    public TextView units;

    Typeface latoRegular;
    Typeface latoHeavy;

    public MapBubbleCardHolder(View itemView) {
        super(itemView);

        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(itemView.getContext());
        // Only distance gets the heavy face; the other text views get the regular face.
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(itemView.getContext());

        // listParent is looked up and exposed, but it gets no font or listener here.
        listParent = (RelativeLayout) itemView.findViewById(R.id.infoParent);
        title = (TextView) itemView.findViewById(R.id.title);
        title.setTypeface(latoRegular);

        address = (TextView) itemView.findViewById(R.id.address);
        address.setTypeface(latoRegular);

        distance = (TextView) itemView.findViewById(R.id.distance);
        distance.setTypeface(latoHeavy);

        units = (TextView) itemView.findViewById(R.id.units);
        units.setTypeface(latoRegular);
    }

}
