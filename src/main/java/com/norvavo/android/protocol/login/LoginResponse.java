package com.norvavo.android.protocol.login;

import com.norvavo.android.protocol.model.Bootstrap;
import com.norvavo.android.session.TestCycle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The server's answer to a login: status, session key, bootstrap and the build's test cycles.
 */
public class LoginResponse {
    public enum Status {
        OK, BAD_CREDENTIALS, BAD_APPLICATION, TOO_MANY_DEVICES, APPLICATION_INACTIVE, BAD_ENVIRONMENT,
        INTERNAL_ERROR, API_EXCEPTION
    }

    public Status status;
    public String sessionKey;
    public Bootstrap bootstrap = new Bootstrap();
    public List<TestCycle> testCycles = new ArrayList<>();

    /** Before any login: no session, the default bootstrap. */
    public static LoginResponse getDefault() {
        LoginResponse response = new LoginResponse();
        response.status = Status.INTERNAL_ERROR;
        return response;
    }

    public static LoginResponse fromJson(JSONObject json) {
        LoginResponse response = getDefault();
        for (Status status : Status.values()) {
            if (status.name().equals(json.optString("status"))) {
                response.status = status;
            }
        }
        response.sessionKey = json.optString("session_key", null);
        response.bootstrap = Bootstrap.fromJson(json.optJSONObject("bootstrap"));
        JSONArray cycles = json.optJSONArray("test_cycles");
        for (int i = 0; cycles != null && i < cycles.length(); i++) {
            JSONObject cycle = cycles.optJSONObject(i);
            response.testCycles.add(new TestCycle(cycle.optLong("id"), cycle.optString("name")));
        }
        return response;
    }
}
