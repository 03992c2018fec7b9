package app.stub.legacy;

import java.util.List;

/**
 * The clubs' one small member table (stand-in data), shared by the legacy servers and the ccm
 * gateway (app.stub.ccm, which keeps its members' sign-in and inbox beside it), and the clubs'
 * local offices.
 */
public final class Members {

    public static final class Member {
        public final String number, club, firstName, lastName, type, since, refreshToken, authCode, password;
        /** street, city, state, zip, phone */
        public final String[] home;

        Member(String number, String club, String firstName, String lastName, String type, String since, String... home) {
            this.number = number;
            this.club = club;
            this.firstName = firstName;
            this.lastName = lastName;
            this.type = type;
            this.since = since;
            this.home = home;
            this.refreshToken = "refresh-" + number;
            this.authCode = "code-" + number; // what the club's sign-in page hands back for this member
            this.password = "Passw0rd!"; // the member's password on the club's sign-in page
        }
    }

    /** club -> {address, city, state, zip, phone, weekday hours, saturday hours} */
    static final java.util.Map<String, String[]> OFFICES = java.util.Map.of(
            "004", new String[]{"100 Market St", "San Francisco", "CA", "94105", "4155550100", "8:30 AM-5:30 PM", "9:00 AM-1:00 PM"},
            "212", new String[]{"12 Park Ave", "Providence", "RI", "02903", "4015550112", "9:00 AM-5:00 PM", ""},
            "270", new String[]{"5 Lake Rd", "Dearborn", "MI", "48126", "3135550127", "8:00 AM-6:00 PM", "9:00 AM-2:00 PM"},
            "057", new String[]{"200 Wacker Dr", "Chicago", "IL", "60601", "3125550157", "8:30 AM-5:00 PM", ""},
            "098", new String[]{"1200 Pine St", "Seattle", "WA", "98101", "2065550198", "8:30 AM-5:30 PM", "9:00 AM-1:00 PM"},
            "069", new String[]{"40 Lakeview Ave", "Grand Rapids", "MI", "49503", "6165550169", "8:30 AM-5:30 PM", "9:00 AM-12:00 PM"},
            "252", new String[]{"700 Princess Anne St", "Fredericksburg", "VA", "22401", "5405550152", "8:30 AM-5:30 PM", "9:00 AM-1:00 PM"});

    static final List<Member> ALL = List.of(
            new Member("4290041234567890", "004", "Pat", "Rivera", "Plus", "2009",
                    "55 Howard St", "San Francisco", "CA", "94105", "4155550142"),
            new Member("4382121111222233", "212", "Sam", "Okafor", "Classic", "2016",
                    "8 Benefit St", "Providence", "RI", "02903", "4015550133"),
            new Member("4382704444555566", "270", "Lee", "Novak", "Premier", "1998",
                    "21 Oak St", "Dearborn", "MI", "48126", "3135550166"),
            new Member("4290575555666677", "057", "Kim", "Alvarez", "Plus", "2012",
                    "300 N State St", "Chicago", "IL", "60654", "3125550177"),
            new Member("4290000000000012", "004", "Pat", "Member", "Plus", "2010",
                    "10 Folsom St", "San Francisco", "CA", "94105", "4155550112"),
            new Member("4290000000000020", "004", "Alex", "Rivera", "Classic", "2010",
                    "1200 Lake Shore Dr", "Chicago", "IL", "60601", "3125550142"),
            new Member("4380690000000038", "069", "Jordan", "Lake", "Plus", "2015",
                    "12 Fulton St", "Grand Rapids", "MI", "49503", "6165550138"));

    private Members() {
    }

    public static Member byNumber(String number) {
        for (Member m : ALL) if (m.number.equals(number)) return m;
        return null;
    }

    static Member byRefreshToken(String token) {
        for (Member m : ALL) if (m.refreshToken.equals(token)) return m;
        return null;
    }

    static Member byAuthCode(String code) {
        for (Member m : ALL) if (m.authCode.equals(code)) return m;
        return null;
    }
}
