/*
 * Wraps a list of pace setter situations and looks up a pace setter code across all of them. The
 * lookup walks each situation's code list in list order and returns the first entry whose code
 * string equals the argument, so a duplicated code resolves to its earliest occurrence.
 */
package rso2.aaa.com.rso2app.models.pacesetter;

import java.util.List;

public class PaceSetterSituations {

    /**
     * Starts as null; the list must be set before findPaceSetterSituationByCode can find anything.
     */
    private List<PaceSetterSituation> paceSetterSituations = null;

    public List<PaceSetterSituation> getPaceSetterSituations() {
        return this.paceSetterSituations;
    }

    public void setPaceSetterSituations(List<PaceSetterSituation> paceSetterSituations) {
        this.paceSetterSituations = paceSetterSituations;
    }

    public PaceSetterCode findPaceSetterSituationByCode(String paceSetterCode) {
        // Any exception during the scan, such as from a null list or a null argument once a
        // comparison runs, is printed and ends in a null return, the same result as no match.
        try {
            for (PaceSetterSituation paceSetterSituation : paceSetterSituations){
                for (PaceSetterCode paceSetterCodeModel : paceSetterSituation.getPaceSetterCodes()){
                    // The argument is the receiver of equals, so an entry whose code is null
                    // simply fails to match.
                    if (paceSetterCode.equals(paceSetterCodeModel.getPaceSetterCode())){
                        return paceSetterCodeModel;
                    }
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        return null;
    }
}
