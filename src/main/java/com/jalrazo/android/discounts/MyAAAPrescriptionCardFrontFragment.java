package com.jalrazo.android.discounts;

import android.app.Fragment;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The front of the prescription savings card: the member number with its barcode and the
 * pharmacy's RxBIN / RxPCN / RxGRP numbers, read from the hosting MyAAAPrescriptionCard.
 */
public class MyAAAPrescriptionCardFrontFragment extends Fragment {

    private OnFragmentInteractionListener mListener;

    public MyAAAPrescriptionCardFrontFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_aaa_prescription_card_front, container, false);
        MyAAAPrescriptionCard card = (MyAAAPrescriptionCard) getActivity();
        ((TextView) view.findViewById(R.id.tv_rx_front)).setText(getString(R.string.prescription_card_front,
                value(card.getMemberNumber()), value(card.getRXBIN()), value(card.getRXPCN()), value(card.getRXGRP())));
        if (card.getMemberNumberBarCode() != null) {
            ((ImageView) view.findViewById(R.id.iv_rx_barcode)).setImageBitmap(card.getMemberNumberBarCode());
        }
        return view;
    }

    private static String value(String text) {
        return text != null ? text : "";
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
