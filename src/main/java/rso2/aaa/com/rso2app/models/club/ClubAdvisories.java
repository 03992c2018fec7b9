/*
 * Wraps a list of ClubAdvisory entries. The list stays null until the setter runs.
 */
package rso2.aaa.com.rso2app.models.club;

import java.util.List;

public class ClubAdvisories {

    private List<ClubAdvisory> advisories;

    public List<ClubAdvisory> getAdvisories() {
        return advisories;
    }

    public void setAdvisories(List<ClubAdvisory> advisories) {
        this.advisories = advisories;
    }

}
