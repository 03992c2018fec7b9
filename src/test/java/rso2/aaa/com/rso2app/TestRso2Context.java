package rso2.aaa.com.rso2app;

import android.content.Context;

import com.jalrazo.android.common.sso.AuthenticationListener;
import com.jalrazo.android.common.sso.AuthenticationRepository;

import rso2.aaa.com.rso2app.fragmentmanager.hostcontainer.fragment.ContainedToolbarFragment;
import rso2.aaa.com.rso2app.rso2context.RSO2Context;

/**
 * The host's part for the tests (the app's own hosts, RSO2LauncherActivity, the hybrid wrapper
 * and ccm's ACGRSOContext, come with other parts): a sign-in store that hands over the member's token.
 */
public class TestRso2Context extends RSO2Context {
    private final String token;

    public TestRso2Context(String token) {
        this.token = token;
    }

    @Override
    public ContainedToolbarFragment getCustomToolbar() {
        return null;
    }

    @Override
    public AuthenticationRepository getAuthenticationRepository() {
        return new Repository(token);
    }

    static class Repository implements AuthenticationRepository, java.io.Serializable {
        private final String token;

        Repository(String token) {
            this.token = token;
        }

        @Override
        public void getToken(Context context, AuthenticationListener listener) {
            listener.completedAuthWithToken(token);
        }
    }
}
