package app.stub.zendania;

import static app.stub.zendania.CoreService.result;
import static app.stub.zendania.CoreService.text;

import app.stub.legacy.Members;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The core service's member accounts (stand-in data): enrollment, registration, PIN and connected
 * membership password, the member's vehicles and the device connected to them. Answers the account
 * commands for the member of the session: getMembershipDetails, getEnrollmentStatus,
 * getPendingVehicles, completeRegistration, processResetPin, getCMMembershipDetails,
 * getCMAccountDetails, cmChangePassword, cmResetPassword, setDeviceSerialNumber and
 * activateDeviceForVehicle. A request naming another member than the session's is refused (3).
 */
final class CoreAccounts {

    static final class Account {
        final String registrationToken;
        final int level;
        final List<String> vins;
        String enrollment;
        String password;
        String pin = "";
        String device;
        String pendingDevice;

        Account(String enrollment, String password, String registrationToken, int level, String device, String... vins) {
            this.enrollment = enrollment;
            this.password = password;
            this.registrationToken = registrationToken;
            this.level = level;
            this.device = device;
            this.vins = List.of(vins);
        }
    }

    /** Membership number -> account, for three members of the clubs' table ({@link Members}: their names and clubs). */
    static final Map<String, Account> ACCOUNTS = Map.of(
            "4290041234567890", new Account("FULLY_ENROLLED", "Drive4ward", "", 2, "OBD-4001", "1HGCM82633A004352"),
            "4382121111222233", new Account("PENDING_ENROLLMENT", "Sunday1", "REG-0002", 1, null, "1FAFP40492F172825"),
            "4382704444555566", new Account("ACTIVATED", "Coast2Coast", "", 3, "OBD-2793", "JTDKB20U393462615"));

    private CoreAccounts() {
    }

    /** The answer to an account command, or null when the command is not one of them. */
    static synchronized String answer(String name, String member, Element command) {
        Account account = ACCOUNTS.get(member);
        String asked = text(command, "membershipId");
        if (!asked.isEmpty() && !asked.equals(member)) {
            return result(name, 3, "");
        }
        switch (name) {
            case "getMembershipDetails":
                StringBuilder devices = new StringBuilder();
                for (String vin : account.vins) {
                    if (account.device != null) {
                        devices.append("<device><deviceSerialNumber>").append(account.device).append("</deviceSerialNumber><vehicle><vin>")
                                .append(vin).append("</vin></vehicle></device>");
                    }
                }
                return result(name, 0, "<endUser><membershipId>" + member + "</membershipId><enrollmentStatus>" + account.enrollment
                        + "</enrollmentStatus><devices>" + devices + "</devices><extensions>" + extensions(member) + "</extensions></endUser>");
            case "getEnrollmentStatus":
                return result(name, 0, "<membershipId>" + member + "</membershipId><enrollmentStatus>" + account.enrollment + "</enrollmentStatus>");
            case "getPendingVehicles":
                StringBuilder pending = new StringBuilder();
                for (String vin : account.device == null ? account.vins : List.<String>of()) {
                    pending.append("<vehiclePackageEntitlements><vehicle><vin>").append(vin).append("</vin></vehicle><packageEntitlements>")
                            .append("<packageEntitlements><packageEntitlementId>PE-").append(vin.substring(11)).append("</packageEntitlementId>")
                            .append("<packageId>CONNECTED-CAR</packageId><packageStatus>PENDING</packageStatus><packageName>Connected Car</packageName>")
                            .append("</packageEntitlements></packageEntitlements></vehiclePackageEntitlements>");
                }
                return result(name, 0, "<vehiclePackageEntitlements>" + pending + "</vehiclePackageEntitlements>");
            case "completeRegistration":
                String token = text(command, "token");
                if (!token.isEmpty() && !token.equals(account.registrationToken) || text(command, "pin").length() < 4) {
                    return result(name, 7, "");
                }
                account.pin = text(command, "pin");
                if (account.enrollment.equals("PENDING_ENROLLMENT")) {
                    account.enrollment = "ACTIVATED";
                }
                return result(name, 0, "<membershipId>" + member + "</membershipId>");
            case "processResetPin":
                account.pin = "";
                return result(name, 0, "");
            case "getCMMembershipDetails":
                return result(name, 0, "<membershipDetail><membership>" + member + "</membership><level>" + account.level
                        + "</level><acceptedTC>" + !account.enrollment.equals("PENDING_ENROLLMENT") + "</acceptedTC>"
                        + (account.device == null ? "" : "<deviceSerialNo>" + account.device + "</deviceSerialNo>") + "</membershipDetail>");
            case "getCMAccountDetails":
                Members.Member person = Members.byNumber(member);
                return result(name, 0, "<accountDetails><firstName>" + person.firstName + "</firstName><lastName>" + person.lastName
                        + "</lastName><club>" + person.club + "</club></accountDetails>");
            case "cmChangePassword":
                if (!account.password.equals(text(command, "oldPassword")) || text(command, "newPassword").length() < 6) {
                    return result(name, 3, "");
                }
                account.password = text(command, "newPassword");
                return result(name, 0, "");
            case "setDeviceSerialNumber":
                String serial = text(command, "deviceSerialNumber");
                for (Map.Entry<String, Account> other : ACCOUNTS.entrySet()) {
                    if (!other.getKey().equals(member) && serial.equals(other.getValue().device)) {
                        return result(name, 21, "");
                    }
                }
                account.pendingDevice = serial;
                return result(name, 0, "");
            case "activateDeviceForVehicle":
                NodeList vins = command.getElementsByTagName("vin");
                if (vins.getLength() == 0 || text(command, "deviceSerialNo").isEmpty() && account.pendingDevice == null) {
                    return result(name, 23, "");
                }
                for (int i = 0; i < vins.getLength(); i++) {
                    if (!account.vins.contains(vins.item(i).getTextContent().trim())) {
                        return result(name, 23, "");
                    }
                }
                String device = text(command, "deviceSerialNo");
                account.device = device.isEmpty() ? account.pendingDevice : device;
                account.enrollment = "FULLY_ENROLLED";
                return result(name, 0, "");
            default:
                return null;
        }
    }

    /** cmResetPassword needs no session: a known member gets a new temporary password. */
    static synchronized String resetPassword(String name, String member) {
        Account account = ACCOUNTS.get(member);
        if (account == null) {
            return result(name, 22, "");
        }
        account.password = "T" + Integer.toHexString((member + System.nanoTime()).hashCode());
        return result(name, 0, "");
    }

    /** The member's club products, as extension names. */
    private static String extensions(String member) {
        List<String> products = new ArrayList<>(List.of("LIVE_PARKING", "HERE_TO_THERE"));
        if (ACCOUNTS.get(member).device != null) {
            products.add("CONNECTED_CAR");
        }
        StringBuilder out = new StringBuilder();
        for (String product : products) {
            out.append("<extension>").append(product).append("</extension>");
        }
        return out.toString();
    }
}
