package com.norvavo.android.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norvavo.android.R;
import com.norvavo.android.inject.DaggerInjector;
import com.norvavo.android.session.TestCycle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the tester pick the test cycle the session's reports are filed under.
 */
@SuppressLint("ViewConstructor")
public class TestCycleDialog extends ApplauseDialog implements AdapterView.OnItemClickListener {
    List<TestCycle> testCycles = new ArrayList<>();

    public TestCycleDialog(Context context) {
        super(context, R.layout.applause_test_cycle_dialog);
    }

    /** A null list shows the dialog without cycles. */
    public void show(List<TestCycle> testCycles) {
        this.testCycles = testCycles == null ? new ArrayList<TestCycle>() : testCycles;
        ListView list = (ListView) findViewById(R.id.applause_test_cycle_list);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, this.testCycles));
        list.setOnItemClickListener(this);
        show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DaggerInjector.get().getDbInterface().updateTestCycle(testCycles.get(position));
        dismiss();
    }
}
