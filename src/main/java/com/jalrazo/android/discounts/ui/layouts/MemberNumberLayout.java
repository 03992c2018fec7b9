/*
 * Builds a horizontal row of four CustomEditText fields from an inflated layout and chains them so
 * that typing and backspace move across fields. The widths of 3, 3, 9 and 1 set in commonInit
 * match the lengths checked by isValidMemberNumberLength, and returnMemberNumber joins the four
 * texts in that same order.
 */
package com.jalrazo.android.discounts.ui.layouts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalrazo.android.discounts.R;

public class MemberNumberLayout extends LinearLayout {
    private CustomEditText sequence, club, member, checksum;

    public MemberNumberLayout(Context context) {
        super(context);
        commonInit(context, null);
    }

    public MemberNumberLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context, attrs);
    }

    /**
     * Joins with no separator, so "123", "456", "789012345" and "6" give "1234567890123456".
     */
    public String returnMemberNumber(){
        return sequence.getText().toString()+club.getText().toString()+member.getText().toString()+checksum.getText().toString();
    }

    public boolean isValidMemberNumberLength() {
        if(sequence.length()==3 && club.length()==3 && member.length()==9 && checksum.length()==1){
            return true;
        }
        return false;
    }

    void commonInit(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.member_number_layout, this, true);

        sequence = (CustomEditText) v.findViewById(R.id.sequence);
        club = (CustomEditText) v.findViewById(R.id.club);
        member = (CustomEditText) v.findViewById(R.id.member);
        checksum = (CustomEditText) v.findViewById(R.id.checksum);
        // Previous and next links must agree in both directions; null ends the chain at sequence
        // and at checksum.
        sequence.setTargets(null, club, 3);
        club.setTargets(sequence, member, 3);
        member.setTargets(club, checksum, 9);
        checksum.setTargets(member, null, 1);
    }
}
