/*
 * A debug screen that builds Intents and hands them directly to
 * ACGHybridBridge.handleACGIonicBroadcast instead of sending them through the system. When the
 * view is created, it makes the bridge, sends a dashboard-launch intent, fills both text fields
 * with default text and wires four buttons. The Send button uses the first field as the intent
 * action and reads the second field as a JSON object. Each top-level value of that object becomes
 * a string extra, and the raw text is also attached. The other helpers each build one intent with
 * a fixed action, and only the one that opens a web view adds an extra.
 */
package com.jalrazo.ccmframework.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.jalrazo.ccmframework.R;
import com.jalrazo.ccmframework.api.FrameworkApi;
import com.jalrazo.ccmframework.bridge.ACGHybridBridge;
import com.jalrazo.ccmframework.configuration.AppConfig;
import com.jalrazo.ccmframework.ui.common.BaseFragment;
import com.jalrazo.ccmframework.utils.ConfigUtils;

import java.util.Iterator;

import org.json.JSONObject;

import timber.log.Timber;

public class IonicLinksTestFragment extends BaseFragment {

    /**
     * Created in onViewCreated; every helper calls it, so none of them may run before then.
     */
    ACGHybridBridge acgHybridBridge;

    public static IonicLinksTestFragment getInstance() {
        return new IonicLinksTestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.debug_ionic_links, container, false);
    }

    EditText menuGroup;
    EditText menuText;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        acgHybridBridge = new ACGHybridBridge(getActivity());

        // Runs as soon as the bridge exists, before any button is wired.
        sendMenuBroadcast();

        menuGroup = (EditText) view.findViewById(R.id.ionic_group);
        menuGroup.setText("MyAAA");
        menuText = (EditText) view.findViewById(R.id.ionic_menu_text);
        // The default text is not a JSON object, so pressing Send without editing fails the parse
        // and sends only the MenuText extra.
        menuText.setText("MyAAA");

        view.findViewById(R.id.btnNearMe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchNearMe();
            }
        });
        view.findViewById(R.id.btnDiscounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchDnR();
            }
        });
        view.findViewById(R.id.btnDriveService).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchAAADrive();
            }
        });
        view.findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendIonicBroadcast();
            }
        });
    }

    private void sendMenuBroadcast() {
        Intent intent = new Intent("ACG_IONIC/OnDashboardLaunch");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    /**
     * Flips between QA environment 1 and 2; any other stored value becomes 1. For example, 2
     * becomes 1 and 0 becomes 1.
     */
    private void toggleQAEnv() {
        AppConfig appConfig = AppConfig.getInstance();
        int qaNum = appConfig.getQAEnvironment();

        if (qaNum == 1) {
            qaNum = 2;
        } else {
            qaNum = 1;
        }

        appConfig.setQAEnvironment(qaNum);
        // The framework's URL config is switched at once, but the toast still asks for a restart
        // for the change to fully apply.
        FrameworkApi.getInstance().changeURLConfig(ConfigUtils.getURLConfig(qaNum));
        Toast.makeText(getActivity(), "QA Env Set set QA" + qaNum + "\n Restart the app to reflect", Toast.LENGTH_SHORT).show();
        // The user is logged out after the switch.
        FrameworkApi.getInstance().logoutUser();
    }

    private void sendIonicBroadcast() {
        Timber.d("MyAAA Link : %s, %s", menuGroup.getText().toString(), menuText.getText().toString());
        // The typed text is used as-is as the intent action, so an empty field gives an intent
        // with an empty action.
        String eventName = menuGroup.getText().toString();

        Intent intent = new Intent(eventName);

        try {
            // This throws when the text is not a JSON object; the catch below then leaves the
            // intent without these extras.
            JSONObject jsonObject = new JSONObject(menuText.getText().toString());
            Bundle data = new Bundle();

            for (
                    Iterator<String> it = jsonObject.keys(); it.hasNext(); /**/
                    ) {
                String key = it.next();
                // Only top-level keys are copied, each stored as a string extra.
                String value = jsonObject.getString(key);

                data.putString(key, value);
            }
            // The bundle is attached only after the whole loop succeeds, so a failure partway
            // through adds none of the keys.
            intent.putExtras(data);

        } catch (Exception e) {
            e.printStackTrace();
            Timber.e(e.getMessage());
        }

        // Added whether or not parsing worked. For example, the input {"a":"1"} gives the extras
        // a="1" and MenuText='{"a":"1"}'.
        intent.putExtra("MenuText", menuText.getText().toString());

        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchAAADrive() {
        Intent intent = new Intent("ACG_IONIC/OpenWebview");
        // The page to open is passed under the "url" extra.
        intent.putExtra("url", "https://www.w3schools.com/tags/tryit.asp?filename=tryhtml5_input_type_file");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchLocationService() {
        // This and the launchers below send only a fixed action with no extras.
        Intent intent = new Intent("ACG_IONIC/SavingsService");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void getDriveScore() {
        Intent intent = new Intent("ACG_IONIC/GetAAADriveScore");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchInsurance() {
        Intent intent = new Intent("ACG_IONIC_MyAAA/Insurance");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchTravel() {
        Intent intent = new Intent("ACG_IONIC_MyAAA/Travel");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchBanking() {
        Intent intent = new Intent("ACG_IONIC_MyAAA/Banking");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchRSO() {
        Intent intent = new Intent("ACG_IONIC/RSO");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchSettings() {
        Intent intent = new Intent("ACG_IONIC/Settings");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchMembership() {
        Intent intent = new Intent("ACG_IONIC_MyAAA/Membership");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchDnR() {
        Intent intent = new Intent("ACG_IONIC/DnR");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }

    private void launchNearMe() {
        Intent intent = new Intent("ACG_IONIC/NearMe");
        acgHybridBridge.handleACGIonicBroadcast(intent);
    }
}
