package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.Views;

import com.jalrazo.android.discounts.util.ConnectionUtils;
import com.jalrazo.android.discounts.util.Log;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class MyAAADigitalCardFrontFragment extends Fragment implements MembershipCardUpdateListener {
	
	@Inject protected Bus mBus;
	@Inject protected ConnectionUtils mConnectionUtils;
    
	@InjectView(R.id.tv_member_number_part_1) TextView tv_member_number_part_1;
	@InjectView(R.id.tv_member_number_part_2) TextView tv_member_number_part_2;
	@InjectView(R.id.tv_member_number_part_3) TextView tv_member_number_part_3;
	@InjectView(R.id.tv_member_number_part_4) TextView tv_member_number_part_4;
	@InjectView(R.id.tv_member_name) TextView tv_member_name;
	@InjectView(R.id.tv_member_since) TextView tv_member_since;
	@InjectView(R.id.tv_valid_thru) TextView tv_valid_thru;
	@InjectView(R.id.iv_member_number_barcode) ImageView iv_member_number_barcode;
	@InjectView(R.id.tv_member_clubcode) TextView tv_member_clubcode;
	
	MyAAADigitalCard myAAADigitalCard;	
	
	/**
	 * These hold the last values shown, and each is set only when its source field is non-null.
	 */
	String memberNumberPart1_String;
	String memberNumberPart2_String;
	String memberNumberPart3_String;
	String memberNumberPart4_String;
	String memberName_String;
	String memberSince_String;
	String validThru_String;
	
	String memberClubCode_String;
	
	private String memberClubLevel;

	private Bitmap iv_member_number_barcode_bitmap;
	
    private OnFragmentInteractionListener mListener;

    /**
     * The arguments bundle stays empty because card data comes from the host activity.
     */
    public static MyAAADigitalCardFrontFragment newInstance() {
        MyAAADigitalCardFrontFragment fragment = new MyAAADigitalCardFrontFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    
//**********************************************************
// onCreate() occurs only once while creating
//*****************************************************
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills mBus and mConnectionUtils once per fragment instance. The view fields are bound
		// separately in onCreateView.
		Injector.inject(this);
		
		Log.d("MyAAADigitalCard", "CardFront onCreate() triggered!");
    }
     
//**********************************************************
// onCreateView() occurs everytime it
// goes back to this page
//**********************************************************
    
     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
     	// The host activity must be a MyAAADigitalCard, or this cast throws ClassCastException.
     	// All card data is read from that activity's fields, not from the fragment arguments.
     	myAAADigitalCard = (MyAAADigitalCard) getActivity();
     	
     	View view = inflater.inflate(R.layout.fragment_my_aaa_digital_card_front, container, false);
     	
        // Binding must happen before loadMembershipData, which writes into the injected views.
        // Views are rebound on every call because onCreateView runs again each time the page is
        // returned to.
        Views.inject(this, view);
 		
        loadMembershipData(view);
        
        return view;
     }
     
     private void loadMembershipData(View view){
    	 
    	 // Each value is applied only when non-null. A null leaves whatever the view already
    	 // shows, including text from an earlier load.
    	 if (myAAADigitalCard.memberNumber_part01 != null) {
    		 memberNumberPart1_String = myAAADigitalCard.memberNumber_part01;
    		 tv_member_number_part_1.setText(memberNumberPart1_String);
    	 } 
    	 if (myAAADigitalCard.memberNumber_part02 != null) {
    		 memberNumberPart2_String = myAAADigitalCard.memberNumber_part02;
    		 tv_member_number_part_2.setText(memberNumberPart2_String);
    	 }
    	 if (myAAADigitalCard.memberNumber_part03 != null) {
    		 memberNumberPart3_String = myAAADigitalCard.memberNumber_part03;
    		 tv_member_number_part_3.setText(memberNumberPart3_String);
    	 }
    	 if (myAAADigitalCard.memberNumber_part04 != null) {
    		 memberNumberPart4_String = myAAADigitalCard.memberNumber_part04;
    		 tv_member_number_part_4.setText(memberNumberPart4_String);
    	 }
    	 // This is the only step that uses the view argument, because the table holding the
    	 // background is not one of the injected fields.
    	 if (myAAADigitalCard.membershipType != null) {
    		// Sets the proper background image for membership card
    		 TableLayout memberCardTableLayout = (TableLayout) view.findViewById(R.id.membercard_since_bg);
    		 memberClubLevel = myAAADigitalCard.membershipType;		    	
    		 Log.d("MyAAADigitalCard", "CardFront onCreate() memberClubLevel: " + memberClubLevel);
		    	
    		 // The match ignores case. "rv" uses the plus RV artwork, and any unrecognised type
    		 // falls back to the generic membercard_since_bg background.
    		 switch (memberClubLevel.toLowerCase()){
					case "basic":  
						memberCardTableLayout.setBackgroundResource(R.drawable.membercard_basic);
		            		break;
		            	case "classic": 
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_classic);
		            		break;
		            	case "plus":
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_plus);
		            		break;
		            	case "rv":
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_plusrv);
		            		break;
		            	case "premier":
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_premier);
		            		break;
		            	case "premier rv":
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_premier_rv);
		            		break;
		            	default:
		            		memberCardTableLayout.setBackgroundResource(R.drawable.membercard_since_bg);
		            		break;
		    	}
    	 }
    	 
    	 if (myAAADigitalCard.validThru != null) {
    		 validThru_String = myAAADigitalCard.validThru;
    		 tv_valid_thru.setText(validThru_String);
    	 }
    	 
    	 if (myAAADigitalCard.clubCode != null) {
    		 memberClubCode_String = myAAADigitalCard.clubCode;
    		 tv_member_clubcode.setText(memberClubCode_String);
    	 }
    	 
    	 // The name is shown only when both parts are present. If either is null, the name view
    	 // keeps its previous text and size.
    	 if ((myAAADigitalCard.firstName != null) 
    			 && (myAAADigitalCard.lastName != null)) {
    		 // memberNameFilter also resizes and re-wraps tv_member_name, so it must run after the
    		 // views are bound.
    		 memberName_String = memberNameFilter(myAAADigitalCard.firstName, myAAADigitalCard.lastName);
    		 tv_member_name.setText(memberName_String);
    	 }
    	 
    	 if (myAAADigitalCard.memberSince != null)
			{
				memberSince_String = myAAADigitalCard.memberSince;
				tv_member_since.setText(memberSince_String);
			}
    	 
    	 if (myAAADigitalCard.digitalCardBarCode != null){
    		 iv_member_number_barcode_bitmap = myAAADigitalCard.digitalCardBarCode;
    		 iv_member_number_barcode.setImageBitmap(iv_member_number_barcode_bitmap);
    	 }
    	 
     }
     
//**********************************************************
// This method updates membership card based on listener callback.
// See MembershipCardUpdateListener for details
//**********************************************************
     @Override
		public void updateMembershipData() {
			// This uses the current fragment view, so the update must only arrive while a view
			// exists, after onCreateView and before that view is destroyed.
			loadMembershipData(getView());
		}
     
     
//*****************************************************************
// Member Name filter to detect and adjust the name to fit on 
// membership card
//*****************************************************************
     private String memberNameFilter(String firstNameFilter, String lastNameFilter){
    	 String firstName = firstNameFilter;
    	 String lastName = lastNameFilter;
    	 String spacer = " ";
    	 
    	 // The length checks below count the joining space, e.g. "Ann" and "Lee" give "Ann Lee", 7
    	 // characters. Only the styling changes; the returned text is never shortened.
    	 String name = firstName + spacer + lastName;
    	 Log.d("MyAAACard", "Name count is " + name.length());		// DEBUG purposes
    	 Log.d("MyAAACard", "Last Name count is " + lastName.length());		// DEBUG purposes
    	 
    	//Check if the combination of first name + last name is less or equals to 17 characters
    	 if (name.length() <= 17){
    		 // Up to 17 characters, the name stays at 20sp on one line. From 18 to 23 characters
    		 // it drops to 18sp.
    		 tv_member_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			tv_member_name.setSingleLine(true);
			Log.d("MyAAACard", "IF 01");
    	 } 
    	 //Check if the combination of first name + last name is between 18 and 23 characters
         //reduces the font size
    	 else if (name.length() >=18 && name.length() <= 23){
    		 tv_member_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0F);
			tv_member_name.setSingleLine(true);
				Log.d("MyAAACard", "IF 02");
    	 } 
    	 //Check if the combination of first name + last name is bigger than 23 characters
    	 //but last name itself is at most 17 characters
         //fixes  font size
         //turns to multiline
     	else if (name.length() >=24 && lastName.length() <= 17){
		// This tier is reached only at 24 or more characters. A last name of up to 17 characters
		// wraps to a second line at full 20sp.
		tv_member_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
			tv_member_name.setSingleLine(false);
			Log.d("MyAAACard", "IF 03");
     	} 
     	//Check if the combination of first name + last name is bigger than 23 characters
    	 //but last name itself is between 18 and 25 characters
     	//fixes  font size
     	//turns to multiline
     	else if (lastName.length() >=18 && lastName.length() <= 25){
		// Any total of 23 or less is caught by the earlier tiers, so this tier only sees names of
		// 24 or more with a last name of 18 to 25 characters. Such names wrap at 15sp.
		tv_member_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
			tv_member_name.setSingleLine(false);
			Log.d("MyAAACard", "IF 04");
     	}
     	//Check if the last name itself is longer than 25 characters
     	//fixes  font size
     	//turns to multiline
     	else{
		// Last names over 25 characters get 14sp, wrapping, and any overflow is cut with an
		// ellipsis at the end.
		tv_member_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
			tv_member_name.setEllipsize(TextUtils.TruncateAt.END);
			tv_member_name.setSingleLine(false);
			
			Log.d("MyAAACard", "IF 05");
     	}

	    return name;
     }


//****************************************************************************************
 
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement OnFragmentInteractionListener. A failed cast is rethrown
            // with the host's description in the message.
            mListener = (OnFragmentInteractionListener) context;
            // The host is notified once on every attach, before any button press.
            mListener.onFragmentInteraction(Uri.parse(""));
            
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing once the fragment is detached.
        mListener = null;
    }
    
    
    /**
     * this event is triggered soon after onCreateView().
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
