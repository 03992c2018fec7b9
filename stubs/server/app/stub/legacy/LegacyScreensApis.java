package app.stub.legacy;

import com.sun.net.httpserver.HttpHandler;

import java.util.Map;

/** The legacy screens' servers: OAuth tokens and the clubs' sign-in page, the membership card, the cards home list, the insurer's card page, insurance passes. */
public final class LegacyScreensApis {

    private LegacyScreensApis() {
    }

    public static void register(Map<String, HttpHandler> handlers) {
        handlers.put(OAuthHandler.TOKEN_PATH, new OAuthHandler());
        handlers.put(OAuthHandler.VALIDATE_PATH, new OAuthHandler());
        handlers.put(SignInPageHandler.PATH, new SignInPageHandler());
        handlers.put(MemberCardHandler.PATH, new MemberCardHandler());
        handlers.put(CardsHandler.PATH, new CardsHandler());
        handlers.put(InsurerPageHandler.PATH, new InsurerPageHandler());
        handlers.put(PassbookHandler.PATH, new PassbookHandler());
    }
}
