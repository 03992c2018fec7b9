package rso2.aaa.com.rso2app.controller.map.fragment.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.controller.map.Interfaces.AAARsoRequestMapCallback;

/**
 * The bar over the request and tow-destination maps: it shows the address under the map's centre
 * (or a hint), and a tap on it opens the place search of the map that set it up.
 */
public class RsoServiceRequestStatusFragment extends Fragment {

    private TextView statusLabel;
    private AAARsoRequestMapCallback aaaRsoRequestMapCallback;
    private boolean setup;
    private String pendingLabel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rso_service_request_status, container, false);
        statusLabel = (TextView) view.findViewById(R.id.rsoServiceRequestStatusLabel);
        if (pendingLabel != null) {
            statusLabel.setText(pendingLabel);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aaaRsoRequestMapCallback != null) {
                    aaaRsoRequestMapCallback.onSearchClicked();
                }
            }
        });
        return view;
    }

    /** Marks the bar as joined to its map; the map geocodes its centre for the bar only then. */
    public void setSetup(boolean setup) {
        this.setup = setup;
    }

    public boolean getIsSetup() {
        return setup;
    }

    public void setAaaRsoRequestMapCallback(AAARsoRequestMapCallback aaaRsoRequestMapCallback) {
        this.aaaRsoRequestMapCallback = aaaRsoRequestMapCallback;
    }

    public void updateStatusLabel(String label) {
        pendingLabel = label;
        if (statusLabel != null) {
            statusLabel.setText(label);
        }
    }
}
