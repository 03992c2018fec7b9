package com.zendania.erstest.ers.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.webservice.model.Advisory;

import java.util.ArrayList;
import java.util.List;

/**
 * Side panel: the club's advisories.
 */
public class AdvisoryFragment extends Fragment {
    private final List<Advisory> advisories = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ers_advisory_panel, container, false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.ers_advisory_list)).setAdapter(adapter);
        show();
        return view;
    }

    public boolean isShowing() {
        return isAdded();
    }

    public void setAdvisories(List<Advisory> list) {
        advisories.clear();
        advisories.addAll(list);
        show();
    }

    private void show() {
        if (adapter != null) {
            adapter.clear();
            for (Advisory advisory : advisories) {
                adapter.add(advisory.getTitle() + "\n" + advisory.getMessage());
            }
        }
    }
}
