/*
 * Shows how many whole months remain before the membership expiration date, which is stored in the
 * default shared preferences as epoch milliseconds. onCreate sets up the action bar, inflates the
 * layout and then calls setCardDetails. setCardDetails turns the remaining time into a month count
 * and picks a color band from it. It writes the count, its spelled-out form and a month label into
 * the views, and attaches a handler that opens the renew page.
 */
package com.jalrazo.android.discounts;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrazo.android.discounts.core.ActionType;
import com.jalrazo.android.discounts.ui.base.BaseActivity;
import com.jalrazo.android.discounts.util.NumbersToWords;
import com.jalrazo.android.discounts.util.Protocol;
import com.jalrazo.android.discounts.util.TileUtils;

import java.text.MessageFormat;

public class MembershipStatusDetails extends BaseActivity {
	
	public static final String RED="#dd1a00";
	public static final String YELLOW="#ddda00";
	public static final String BLUE="#0074dd";	
	
	public MembershipStatusDetails(){		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Injector.inject(this);
		String title = getString(R.string.my_aaa_card);
		
		getSupportActionBar().setTitle(title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
				
		setContentView(R.layout.membership_status_card_details);		
		// Must follow setContentView, since setCardDetails looks up its views in this layout.
		setCardDetails();  
		
	}
	
	@Override
	protected String getPageName() {
		return null;
	}
	
	private void setCardDetails(){
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

		
		// A missing value reads as 0, so nothing below runs: the views keep their layout text and
		// the renew button gets no click handler.
		long expirationDate = settings.getLong("expiration_date", 0);  
		if (expirationDate > 0) {
			long timeLeftOnMembership = expirationDate - System.currentTimeMillis();
			long months = 0;
			// An expired date leaves months at 0. For example, 45 days left is 45*86400000 ms,
			// which divides down to 45 days and then to 1 month.
			if (timeLeftOnMembership >= 0) {
				// months approximated as 30-day periods
				months = timeLeftOnMembership / 60000 / 60 / 24 / 30;
			}
			NumbersToWords.DefaultProcessor processor = new NumbersToWords.DefaultProcessor();
			long monthsToDisplay = months;
			
			String monthsText = processor.getName(monthsToDisplay);
			
			String monthsLabel = months == 1 ? getString(R.string.month): getString(R.string.months);

			// A count of 0 or 1 gives RED, 2 or 3 gives YELLOW, and 4 or more gives BLUE, so
			// expired memberships show in RED.
			String color = months<=1? RED:(months<=3? YELLOW : BLUE);


			TextView status = (TextView)findViewById(R.id.tv_membership_status_label);
			
			String html = getApplicationContext().getString(R.string.membership_status_html);
			
			// The arguments fill placeholders by index: {0} is the color, {1} the spelled-out
			// count, and {2} the label.
			html = MessageFormat.format(html, color, monthsText, monthsLabel);
			status.setText(Html.fromHtml(html));
			
			TextView remaingMonths = (TextView)findViewById(R.id.tv_remaining_months);
			remaingMonths.setText(String.valueOf(months));
			remaingMonths.setTextColor(Color.parseColor(color));
			
			TextView monthsLabelTV = (TextView)findViewById(R.id.tv_months_label);
			monthsLabelTV.setText(monthsLabel);
			monthsLabelTV.setTextColor(Color.parseColor(color));
			
			LinearLayout renew = (LinearLayout)findViewById(R.id.bt_renew_membership);
			renew.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String url = BaseApplication.getInstance().getBaseUrl(Protocol.HTTP);
					
					url = url+"/renew?hideAppLinks=Y&showhf=false&devicecd=SP";
					
					TileUtils.handleClick(ActionType.WEB, url, MembershipStatusDetails.this);
					
				}
			});
		}
	}
	


}
