/*
 * Sorts traffic event codes into four incident categories through a single static lookup.
 */
package com.zendania.android.iawebservices.model.rest.traffic;

public enum IncidentType {
    ACCIDENT, ROADWORK, RESTRICTION, OTHER;

    // Maps a traffic event code to its incident category
    public static IncidentType fromEventCode(int code) {
        IncidentType type;

        // Codes are matched exactly, with no ranges: fromEventCode(803) gives ROADWORK and 338
        // gives ACCIDENT, while 804, or any unlisted, negative or zero code, gives OTHER, so the
        // method never returns null.
        switch (code) {
            case 201:
            case 202:
            case 338:
            case 203:
            case 204:
            case 211:
            case 212:
            case 346:
                type = ACCIDENT;
                break;
            case 701:
            case 702:
            case 803:
            case 703:
                type = ROADWORK;
                break;
            case 401:
            case 638:
            case 641:
            case 646:
            case 406:
            case 500:
            case 501:
            case 503:
            case 471:
            case 472:
            case 738:
            case 741:
            case 507:
            case 509:
            case 475:
            case 407:
            case 505:
            case 474:
            case 665:
            case 520:
            case 643:
            case 642:
                type = RESTRICTION;
                break;
            // OTHER is the fallback, so a new code needs its own case label to get a specific
            // category.
            default:
                type = OTHER;
        }

        return type;
    }

}
