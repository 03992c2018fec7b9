package rso2.aaa.com.rso2app.models.pacesetter;

import java.util.List;
import rso2.aaa.com.rso2app.expandablerecyclerview.expandablerecyclerview.model.Parent;

/**
 * A group of problem codes (asset pace_setter_codes.json), shown as an expandable row.
 */
public class PaceSetterSituation implements Parent<PaceSetterCode> {
    private String name;
    private String icon;
    private List<PaceSetterCode> paceSetterCodes;

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public List<PaceSetterCode> getPaceSetterCodes() {
        return paceSetterCodes;
    }

    @Override
    public List<PaceSetterCode> getChildList() {
        return paceSetterCodes;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
