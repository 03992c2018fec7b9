/*
 * Shows a prompt asking whether to call now, with two buttons and a tappable background. Tapping
 * the background or the No button removes the fragment from the back stack. The Now button doesn't
 * close it; instead it sends a bundle with KEY_CALL_AAA_NOW set to true to the parent container
 * and logs the tap through RSO2TagHelper.
 */
package rso2.aaa.com.rso2app.controller.map.fragment.callaaa;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import rso2.aaa.com.rso2app.R;
import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedFragment;
import rso2.aaa.com.rso2app.tagging.RSO2TagHelper;
import rso2.aaa.com.rso2app.utils.TypeFaceHelper;

public class CallAAAFragment extends ContainedFragment {


    /**
     * A public no-argument constructor, which Android needs in order to recreate the fragment.
     */
    public CallAAAFragment() {

    }

    TextView callAAAMessage;
    Button callAAANow, callAAANo;
    LinearLayout callAAAParent;

    private Typeface latoRegular;
    private Typeface latoHeavy;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View callAAAPromptLayout = inflater.inflate(R.layout.fragment_rso_call_aaa, container, false);

        // Typefaces are loaded before the views that use them are looked up.
        latoRegular = TypeFaceHelper.getTypeFaceLatoRegular(getContext());
        latoHeavy = TypeFaceHelper.getTypeFaceLatoHeavy(getContext());

        callAAAParent = (LinearLayout) callAAAPromptLayout.findViewById(R.id.callAAAParent);
        callAAAMessage = (TextView) callAAAPromptLayout.findViewById(R.id.callAAAMessage);
        callAAAMessage.setTypeface(latoRegular);
        // A tap on the parent layout outside the buttons dismisses the prompt in the same way as
        // the No button.
        callAAAParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });

        callAAANow = (Button) callAAAPromptLayout.findViewById(R.id.callAAANow);
        callAAANow.setTypeface(latoRegular);
        callAAANow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_CALL_AAA_NOW", true);
                // The fragment stays on the back stack here, and acting on the request is left to
                // the container that receives this bundle.
                sendMessageBundleToParentContainer(bundle);
                // The tap is logged after the bundle is sent, under the breakdown-location page
                // name.
                RSO2TagHelper.RSO2LogHelperLinkClickAction(getContext(),
                        "logRSOBreakdownLocationPageView",
                        "RSOBreakDownLocationCallAAA");
            }
        });
        callAAANo = (Button) callAAAPromptLayout.findViewById(R.id.callAAANo);
        callAAANo.setTypeface(latoRegular);
        callAAANo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popMeOffBackStack();
            }
        });
        return callAAAPromptLayout;
    }

    /**
     * Adds nothing to the parent's back handling and returns its result unchanged.
     */
    @Override
    public boolean onBackAction() {
        return super.onBackAction();
    }
}
