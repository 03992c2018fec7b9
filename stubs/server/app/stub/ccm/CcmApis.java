package app.stub.ccm;

import com.sun.net.httpserver.HttpHandler;

import java.util.Map;

/** The ccm framework's servers: REST gateway, temp tokens, roadside call status, the push console. */
public final class CcmApis {

    private CcmApis() {
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put(GatewayApi.PATH, new GatewayApi());
        handlers.put(TempTokenApi.PATH, new TempTokenApi());
        handlers.put(RsoStatusApi.PATH, new RsoStatusApi());
        handlers.put(PushConsoleApi.PATH, new PushConsoleApi());
    }
}
