/*
 * Holds one pacesetter code as a String, null until setPacesetterCode is called.
 */
package rso2.aaa.com.rso2app.models.roadservice;

public class SituationCodes {

    private String pacesetterCode;

    public String getPacesetterCode() {
        return pacesetterCode;
    }

    public void setPacesetterCode(String pacesetterCode) {
        this.pacesetterCode = pacesetterCode;
    }
}
