/*
 * Holds one advisory message with its termination time as text, and parses that text into a Date
 * on demand.
 */
package rso2.aaa.com.rso2app.models.club;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ClubAdvisory {

    private String msg;
    private String terminationTime;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTerminationTime() {
        return terminationTime;
    }

    public void setTerminationTime(String terminationTime) {
        this.terminationTime = terminationTime;
    }

    /**
     * Parses the stored text on each call. If parsing fails, it prints the stack trace and returns
     * null.
     */
    public Date getTerminationTimeDate() {
        Date terminationDate = null;
        try {
            // The formatter is built fresh on each call rather than shared, because
            // SimpleDateFormat is not safe to share across threads. It uses the default time zone
            // and lenient parsing.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            terminationDate = dateFormat.parse(terminationTime);

        } catch(ParseException e) {
            e.printStackTrace();
        }
        return terminationDate;
    }
}
