// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry):
// the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory instead of being sent to the Edge network.
package com.adobe.marketing.mobile;

import java.util.Map;

public class ExperienceEvent {
    private final Map<String, Object> xdm;

    ExperienceEvent(Map<String, Object> xdm) { this.xdm = xdm; }

    public Map<String, Object> getXdmSchema() { return xdm; }

    public static class Builder {
        private Map<String, Object> xdm;

        public Builder setXdmSchema(Map<String, Object> xdm) { this.xdm = xdm; return this; }
        public ExperienceEvent build() { return new ExperienceEvent(xdm); }
    }
}
