/*
 * Holds the source file, line, function and full stack-trace text of an error. It can be built
 * from a Throwable, from a bare trace string or from JSON, and it can be written back to JSON with
 * the same four keys.
 */
package com.norvavo.android.common;

import com.norvavo.android.protocol.JsonUtils;
import com.norvavo.android.util.Strings;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;

public class DebugInfo {


    String stacktrace = "";
    String file = "";
    int line = 0;
    String function = "";

    DebugInfo() {

    }

    DebugInfo(String file, int line, String function, String stacktrace) {
        this.file = Strings.ensure(file);
        this.line = line;
        this.function = Strings.ensure(function);
        this.stacktrace = Strings.ensure(stacktrace);
    }

    /**
     *
     * @param ex source Throwable object. May be null.
     * @return DebugInfo object. Will be returned even if parameter is null.
     */
    public static DebugInfo fromThrowable(Throwable ex) {
        if (ex == null) {
            return new DebugInfo();
        } else {
            // Prints the whole trace, including causes, into a memory buffer so that it can be
            // kept as text.
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            PrintStream ps = new PrintStream(os);
            ex.printStackTrace(ps);

            StackTraceElement[] frames = ex.getStackTrace();
            // With no frames, the file and function stay empty, but the printed trace text is
            // still kept.
            if (frames.length == 0) {
                // Tabs become two spaces, so a line such as "\tat A.b(A.java:5)" is stored as "
                // at A.b(A.java:5)".
                return new DebugInfo("", 0, "", os.toString().replace("\t", "  "));
            }
            // The first frame is where the throwable was created. For class "com.x.Foo" and method
            // "bar", function becomes "com.x.Foo.bar".
            StackTraceElement tip = frames[0];
            String file = tip.getFileName();
            int line = tip.getLineNumber();
            String function = tip.getClassName()+ "." + tip.getMethodName();

            return new DebugInfo(file, line, function, os.toString().replace("\t", "  "));
        }
    }

    public static DebugInfo fromString(String stackTrace) {
        // The sentinel file name and function, and line -1, mark data that did not come from a
        // real frame.
        return new DebugInfo("file_not_set", -1, "function_not_set", stackTrace);
    }

    public static DebugInfo fromJsonString(String jsonString) {

        // Malformed text or any missing or mistyped key makes this return an empty DebugInfo
        // instead of throwing.
        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            String file = jsonObject.getString("file");
            int line = jsonObject.getInt("line");
            String function = jsonObject.getString("function");
            String stacktrace = jsonObject.getString("stacktrace");

            return new DebugInfo(file, line, function, stacktrace);

        } catch (JSONException | NullPointerException e) {
            return new DebugInfo();
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        JsonUtils.safePut(jsonObject, "stacktrace", stacktrace);
        JsonUtils.safePut(jsonObject, "file", file);
        JsonUtils.safePut(jsonObject, "line", line);
        JsonUtils.safePut(jsonObject, "function", function);

        return jsonObject;
    }

    /**
     * Adds the character counts of the three strings and ignores the line number. For example, a
     * 100-character trace, "A.java" and "A.b" give 109.
     */
    public long getLength() {
        return stacktrace.length() + file.length() + function.length();
    }
}
