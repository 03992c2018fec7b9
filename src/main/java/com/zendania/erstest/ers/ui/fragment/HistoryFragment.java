package com.zendania.erstest.ers.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.ui.model.HistoryItem;
import com.zendania.erstest.ers.ui.view.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Side panel: the member's service requests, one opened in detail when asked.
 */
public class HistoryFragment extends Fragment {
    private final List<HistoryItem> items = new ArrayList<>();
    private ArrayAdapter<HistoryItem> adapter;
    private TextView detail;
    private HistoryItem expanded;
    private String filter;

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ers_history_panel, container, false);
        if (getArguments() != null && getArguments().getSerializable("historyViewDataList") != null) {
            items.clear();
            items.addAll((List<HistoryItem>) getArguments().getSerializable("historyViewDataList"));
        }
        LoadMoreListView list = (LoadMoreListView) view.findViewById(R.id.ers_history_list);
        list.setPullRefreshEnable(false);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        detail = (TextView) view.findViewById(R.id.ers_history_detail);
        show();
        return view;
    }

    /** Opens one request ("serviceRequest") in detail. */
    public void showDetail(Bundle bundle) {
        expanded = (HistoryItem) bundle.getSerializable("serviceRequest");
        show();
    }

    public void setServiceRequests(List<HistoryItem> serviceRequests) {
        items.clear();
        items.addAll(serviceRequests);
        show();
    }

    /** Only the requests whose text holds the query. */
    public void filter(String query) {
        filter = query;
        show();
    }

    public boolean isShowing() {
        return isAdded();
    }

    private void show() {
        if (adapter == null) {
            return;
        }
        adapter.clear();
        for (HistoryItem item : items) {
            if (filter == null || item.toString().toLowerCase().contains(filter.toLowerCase())) {
                adapter.add(item);
            }
        }
        detail.setVisibility(expanded == null ? View.GONE : View.VISIBLE);
        if (expanded != null) {
            detail.setText(expanded.toString());
        }
    }
}
