package com.zendania.erstest.ers.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;
import com.zendania.erstest.ers.map.MapPanListener;
import com.zendania.erstest.ers.ui.view.TouchableWrapper;

/**
 * The roadside map: the map view inside a wrapper that reports the member panning it.
 */
public class MapFragment extends SupportMapFragment {
    private MapPanListener panListener;

    public void setMapPanListener(MapPanListener listener) {
        panListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View map = super.onCreateView(inflater, container, savedInstanceState);
        TouchableWrapper wrapper = new TouchableWrapper(getActivity());
        if (panListener == null && getActivity() instanceof MapPanListener) {
            panListener = (MapPanListener) getActivity();
        }
        wrapper.setMapPanListener(panListener);
        wrapper.addView(map);
        return wrapper;
    }
}
