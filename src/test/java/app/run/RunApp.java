package app.run;

import android.app.Activity;

import com.getcapacitor.BridgeActivity;

import app.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/**
 * Starts the app for a person (not a test; README "Start the app"): excluded from `mvn test`.
 *   mvn -q test -Dtest=RunApp                                   the manifest's launcher activity
 *   -Dapp.activity=a.b.SomeActivity -Dapp.extras='{"K":"v"}'     a named activity with extras
 *   -Dapp.plugin=AAAAccessibility -Dapp.method=voiceAssistantStatus -Dapp.args='{}'
 *                                                               one Capacitor plugin method through MainActivity's bridge
 *   -Dapp.cordova=Service -Dapp.method=action -Dapp.args='[]'  one Cordova action through the bridge
 * Starts the stub server, prints the view tree (and the plugin's answer), writes target/screenshots/app.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    @Test
    public void run() throws Exception {
        System.out.println("== stub server: " + StubServer.start());
        String q = System.getProperty("app.qualifiers", "");
        if (!q.isEmpty()) RuntimeEnvironment.setQualifiers(q);
        Activity a = Screens.launch(System.getProperty("app.activity"), System.getProperty("app.extras")).get();
        ShadowLooper.idleMainLooper();
        System.out.println("== " + a.getClass().getName() + " (application " + a.getApplication().getClass().getName() + ")");
        System.out.print(Screens.viewTree(a));
        String method = System.getProperty("app.method");
        if (method != null && a instanceof BridgeActivity) {
            BridgeActivity b = (BridgeActivity) a;
            String args = System.getProperty("app.args");
            String plugin = System.getProperty("app.plugin");
            String answer = plugin != null
                    ? PluginCalls.call(b.getBridge(), plugin, method, args)
                    : PluginCalls.cordova(b.getBridge(), System.getProperty("app.cordova"), method, args);
            System.out.println("== " + (plugin != null ? plugin : System.getProperty("app.cordova")) + "." + method + ": " + answer);
        }
        File png = Screens.screenshot(a, new File(System.getProperty("app.screenshot", "target/screenshots/app.png")));
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }
}
