package com.jalrazo.ccmframework.ui.debug;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrazo.ccmframework.R;

/**
 * Host of the debug tools (started from settings when the debug screen is on): a menu of the
 * tools; the chosen one replaces the menu in the frame.
 */
public class DebugActivity extends Activity {

    private static final String[] TOOLS = {"User info", "Roadside banner", "Web links", "Push test", "Push console"};

    private ListView mMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_screen);
        mMenu = new ListView(this);
        mMenu.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, TOOLS));
        mMenu.setOnItemClickListener((parent, view, position, id) -> show(position));
        ((android.view.ViewGroup) findViewById(R.id.debug_frame)).addView(mMenu);
        if (getFragmentManager().getBackStackEntryCount() > 0) {
            mMenu.setVisibility(View.GONE);
        }
    }

    private void show(int position) {
        Fragment tool;
        switch (position) {
            case 0:
                tool = UserInfoFragment.getInstance();
                break;
            case 1:
                tool = RSOBannerFragment.getInstance();
                break;
            case 2:
                tool = IonicLinksTestFragment.getInstance();
                break;
            case 3:
                tool = PNTestToolFragment.getInstance();
                break;
            default:
                tool = ETConsoleTester.getInstance();
                break;
        }
        mMenu.setVisibility(View.GONE);
        getFragmentManager().beginTransaction().replace(R.id.debug_frame, tool).addToBackStack(null).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            mMenu.setVisibility(View.VISIBLE);
        }
    }
}
