package com.zendania.erstest.ers.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zendania.erstest.ers.R;
import com.zendania.erstest.ers.analytics.AnalyticsState;
import com.zendania.erstest.ers.controller.ControllerFactory;
import com.zendania.erstest.ers.webservice.model.SituationCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page: what happened (one of the situation categories), then the call is submitted.
 */
public class SituationFragment extends Fragment {
    private final List<SituationCategory> categories = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private ListView list;
    private View submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ers_situation_page, container, false);
        list = (ListView) view.findViewById(R.id.ers_situation_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice);
        list.setAdapter(adapter);
        submit = view.findViewById(R.id.ers_situation_submit);
        submit.setEnabled(false);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                submit.setEnabled(true);
                AnalyticsState.pushScreenPath(getString(R.string.ers_wt_path_stack_situation));
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ControllerFactory.getInstance().getController().submit(categories.get(list.getCheckedItemPosition()));
            }
        });
        showCategories(ControllerFactory.getInstance().getController().getCategories());
        return view;
    }

    public void showCategories(List<SituationCategory> situationCategories) {
        if (situationCategories != categories) {
            categories.clear();
            categories.addAll(situationCategories);
        }
        if (adapter != null) {
            adapter.clear();
            for (SituationCategory category : categories) {
                adapter.add(category.getName());
            }
        }
    }
}
