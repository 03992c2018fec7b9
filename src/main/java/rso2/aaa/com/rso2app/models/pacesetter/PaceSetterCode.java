/*
 * Holds one pace setter code entry: its code string, a type code, a display name, an icon string
 * and a towing flag, all read and written through plain accessors. PaceSetterSituations scans
 * these entries to find the one whose code string matches.
 */
package rso2.aaa.com.rso2app.models.pacesetter;

public class PaceSetterCode {

    private String paceSetterCode;
    private String typeCode;
    private String name;
    /**
     * Boxed Boolean, so it is null until set; unboxing it as a plain boolean while it is null
     * throws a NullPointerException, so callers must check for null first.
     */
    private Boolean requiresTowing;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPaceSetterCode() {
        return paceSetterCode;
    }

    public void setPaceSetterCode(String paceSetterCode) {
        this.paceSetterCode = paceSetterCode;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public Boolean getRequiresTowing() {
        return requiresTowing;
    }

    public void setRequiresTowing(Boolean requiresTowing) {
        this.requiresTowing = requiresTowing;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
