package rso2.aaa.com.rso2app.api.models.response;

/**
 * The status body of the roadside server: an error carries code and msg; an add carries the new id.
 */
public class Response {
    private int code;
    private String msg;
    private String id;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getId() {
        return id;
    }

}
