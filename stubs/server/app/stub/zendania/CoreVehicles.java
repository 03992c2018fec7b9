package app.stub.zendania;

import static app.stub.zendania.CoreService.child;
import static app.stub.zendania.CoreService.result;
import static app.stub.zendania.CoreService.text;

import app.stub.calrolix.CalrolixServer;

import org.w3c.dom.Element;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The core service's vehicle, diagnostics and fuel commands (stand-in data), for the member of the
 * session: getVehiclesByVin and getDeviceInstallationLocation decode a VIN (maker from its first
 * three characters, model year from the tenth, the check digit); getCarDetails, getLocalisedDriveLog,
 * getTripDetails and getUBIDriveScore read the member's vehicles and their trips (the score from the
 * trips' harsh events a 100 km); getPIDs and getDTCs read the fault codes of the member's device;
 * getFuelBrandsAndTypes and getFuelList price the fuel of a few stations, by radius, brand, type and
 * closest or cheapest.
 */
final class CoreVehicles {

    /** Makers by VIN 1-3: make, model, where the diagnostics port is. */
    private static final Map<String, String[]> MAKERS = Map.of(
            "1HG", new String[]{"Honda", "Accord", "Under the dashboard, left of the steering column"},
            "1FA", new String[]{"Ford", "Mustang", "Above the brake pedal"},
            "JTD", new String[]{"Toyota", "Prius", "Under the dashboard, right of the steering column"});
    private static final String YEARS = "ABCDEFGHJKLMNPRSTVWXY123456789";

    /** Trips: id, VIN, start, km, harsh brakes, harsh accelerations, speeding. */
    private static final Object[][] TRIPS = {
            {101, "1HGCM82633A004352", "2024-05-02T08:10:00Z", 18.4, 1, 0, 0},
            {102, "1HGCM82633A004352", "2024-05-02T17:42:00Z", 21.0, 2, 1, 1},
            {103, "1HGCM82633A004352", "2024-05-03T08:05:00Z", 18.1, 0, 0, 0},
            {301, "JTDKB20U393462615", "2024-05-01T11:30:00Z", 64.5, 0, 2, 3}};

    /** Fault codes read by a device: code, CURRENT, PENDING or HISTORIC. */
    private static final Map<String, String[][]> FAULTS = Map.of(
            "OBD-4001", new String[][]{{"P0301", "CURRENT"}, {"P0420", "PENDING"}, {"P0171", "HISTORIC"}},
            "OBD-2793", new String[][]{{"P0455", "HISTORIC"}});

    /** Fuel stations: name, brand code, brand, latitude, longitude, prices a litre by type code. */
    private static final Object[][] STATIONS = {
            {"Shell Van Ness", "SHL", "Shell", 37.7858, -122.4212, Map.of("ULP", 1.58, "PUL", 1.74, "DSL", 1.69)},
            {"Chevron Mission", "CHV", "Chevron", 37.7648, -122.4194, Map.of("ULP", 1.52, "PUL", 1.70)},
            {"Arco Bryant", "ARC", "Arco", 37.7740, -122.4030, Map.of("ULP", 1.41, "DSL", 1.62)},
            {"Shell Oakland", "SHL", "Shell", 37.8044, -122.2712, Map.of("ULP", 1.49, "PUL", 1.66)}};
    private static final Map<String, String> FUEL_TYPES = Map.of("ULP", "Unleaded", "PUL", "Premium", "DSL", "Diesel");

    private CoreVehicles() {
    }

    /** The answer to a vehicle, diagnostics or fuel command, or null when the command is not one of them. */
    static String answer(String name, String member, Element command) {
        CoreAccounts.Account account = member == null ? null : CoreAccounts.ACCOUNTS.get(member);
        switch (name) {
            case "getVehiclesByVin": {
                String vin = text(command, "vin");
                String[] vehicle = decode(vin);
                if (vehicle == null) {
                    return result(name, vin.length() == 17 ? 2 : 5, "");
                }
                return result(name, 0, "<maxResults>1</maxResults><vehicles><vehicle><vin>" + vin + "</vin><make>" + vehicle[0]
                        + "</make><model>" + vehicle[1] + "</model><year>" + vehicle[3] + "</year></vehicle></vehicles>");
            }
            case "getDeviceInstallationLocation": {
                String[] vehicle = decode(text(command, "vin"));
                if (vehicle == null) {
                    return result(name, 2, "");
                }
                return result(name, 0, "<year>" + vehicle[3] + "</year><odbInstallLocation>" + vehicle[2]
                        + "</odbInstallLocation><odbInstallImage>obd/" + vehicle[0].toLowerCase(Locale.US) + ".png</odbInstallImage>");
            }
            case "getCarDetails": {
                String vin = account.vins.get(0);
                String[] vehicle = decode(vin);
                return result(name, 0, "<myCar><vin>" + vin + "</vin><make>" + vehicle[0] + "</make><model>" + vehicle[1]
                        + "</model><year>" + vehicle[3] + "</year></myCar>");
            }
            case "getLocalisedDriveLog": {
                StringBuilder trips = new StringBuilder();
                List<Object[]> own = trips(account, null);
                own.sort(Comparator.comparing((Object[] t) -> (String) t[2]).reversed());
                for (Object[] trip : own) {
                    trips.append(trip(trip));
                }
                return result(name, 0, "<maxResults>" + own.size() + "</maxResults><tripLog>" + trips + "</tripLog>");
            }
            case "getTripDetails": {
                String tripId = text(command, "tripId");
                for (Object[] trip : trips(account, null)) {
                    if (String.valueOf(trip[0]).equals(tripId)) {
                        return result(name, 0, "<tripId>" + tripId + "</tripId><tripLog>" + trip(trip) + "</tripLog>");
                    }
                }
                return result(name, 2, "");
            }
            case "getUBIDriveScore":
                return driveScore(name, account, text(command, "vin"));
            case "getPIDs":
            case "getDTCs":
                return diagnostics(name, account, command);
            case "getFuelBrandsAndTypes": {
                Map<String, String> brands = new TreeMap<>();
                for (Object[] station : STATIONS) {
                    brands.put((String) station[1], (String) station[2]);
                }
                return result(name, 0, "<fuelDetails>" + brands(brands) + types(new TreeMap<>(FUEL_TYPES), null) + "</fuelDetails>");
            }
            case "getFuelList":
                return fuelList(name, command);
            default:
                return null;
        }
    }

    /** {make, model, port location, year} of a valid VIN of a known maker, else null. */
    static String[] decode(String vin) {
        if (!vin.matches("[A-HJ-NPR-Z0-9]{17}") || vin.charAt(8) != CalrolixServer.checkDigit(vin) || !MAKERS.containsKey(vin.substring(0, 3))) {
            return null;
        }
        String[] maker = MAKERS.get(vin.substring(0, 3));
        // The year letters repeat every 30 years; a letter in position 7 marks the later cycle.
        int year = 1980 + YEARS.indexOf(vin.charAt(9)) + (Character.isLetter(vin.charAt(6)) ? 30 : 0);
        return new String[]{maker[0], maker[1], maker[2], String.valueOf(year)};
    }

    private static List<Object[]> trips(CoreAccounts.Account account, String vin) {
        List<Object[]> found = new ArrayList<>();
        for (Object[] trip : TRIPS) {
            if (account.vins.contains(trip[1]) && (vin == null || vin.equals(trip[1]))) {
                found.add(trip);
            }
        }
        return found;
    }

    private static String trip(Object[] trip) {
        return "<trip><tripId>" + trip[0] + "</tripId><vin>" + trip[1] + "</vin><startTime>" + trip[2] + "</startTime><distance>"
                + trip[3] + "</distance></trip>";
    }

    /** Harsh events a 100 km take 2 points each from 100; 80 and up earns 10-15 % off, 60 and up 5-10 %. */
    private static String driveScore(String name, CoreAccounts.Account account, String vin) {
        List<Object[]> trips = trips(account, vin);
        if (trips.isEmpty()) {
            return result(name, 2, "");
        }
        double km = 0;
        int brakes = 0;
        int accelerations = 0;
        int speeding = 0;
        int risky = 0;
        for (Object[] trip : trips) {
            km += (Double) trip[3];
            brakes += (Integer) trip[4];
            accelerations += (Integer) trip[5];
            speeding += (Integer) trip[6];
            risky += (Integer) trip[6] > 0 ? 1 : 0;
        }
        long score = Math.max(0, Math.round(100 - 2 * (brakes + accelerations + speeding) * 100 / km));
        int from = score >= 80 ? 10 : score >= 60 ? 5 : 0;
        return result(name, 0, "<tripId>" + trips.get(trips.size() - 1)[0] + "</tripId><driverScore><vehicle><vin>" + vin
                + "</vin></vehicle><score>" + score + "</score><discountRangeFrom>" + from + "</discountRangeFrom><discountRangeTo>"
                + (from == 0 ? 0 : from + 5) + "</discountRangeTo><hardBrakes>" + brakes + "</hardBrakes><hardAccelerations>"
                + accelerations + "</hardAccelerations><overSpeed>" + speeding + "</overSpeed><highRiskPercentage>"
                + (100 * risky / trips.size()) + "</highRiskPercentage><lostConnectionWarning>0</lostConnectionWarning>"
                + "<didYouKnow>Smooth braking saves fuel.</didYouKnow></driverScore>");
    }

    /** The fault codes of the member's device: getPIDs tells whether the warning lamp is on, getDTCs lists them by filter. */
    private static String diagnostics(String name, CoreAccounts.Account account, Element command) {
        String serial = text(child(command, "device"), "serialNumber");
        if (!serial.equals(account.device)) {
            return result(name, 20, "");
        }
        String[][] faults = FAULTS.getOrDefault(serial, new String[0][]);
        if (name.equals("getPIDs")) {
            boolean milOn = false;
            for (String[] fault : faults) {
                milOn |= fault[1].equals("CURRENT");
            }
            return result(name, 0, "<milOn>" + milOn + "</milOn><pids><pids><id>1</id><value>" + (milOn ? 1 : 0)
                    + "</value></pids><pids><id>12</id><value>780</value></pids></pids>");
        }
        Element filter = child(command, "filter");
        String type = text(filter, "faultType");
        boolean current = "true".equals(text(filter, "current"));
        StringBuilder codes = new StringBuilder();
        for (String[] fault : faults) {
            if ((type.isEmpty() || type.equals("ALL") || type.equals(fault[1])) && (!current || fault[1].equals("CURRENT"))) {
                codes.append("<dtc>").append(fault[0]).append("</dtc>");
            }
        }
        return result(name, 0, "<dtcs>" + codes + "</dtcs>");
    }

    /** Stations within the radius (m) selling the type and brand asked (any when blank), closest or cheapest first. */
    private static String fuelList(String name, Element command) {
        Element location = child(command, "location");
        double lat;
        double lon;
        int radius;
        try {
            lat = Double.parseDouble(text(location, "lat"));
            lon = Double.parseDouble(text(location, "lon"));
            radius = Integer.parseInt(text(command, "radius"));
        } catch (RuntimeException e) {
            return result(name, 5, "");
        }
        String type = text(command, "fuelType");
        String brand = text(command, "fuelBrand");
        List<Object[]> found = new ArrayList<>();
        for (Object[] station : STATIONS) {
            @SuppressWarnings("unchecked") Map<String, Double> prices = (Map<String, Double>) station[5];
            if (ZendaniaServices.distance(lat, lon, (Double) station[3], (Double) station[4]) <= radius
                    && (type.isEmpty() || prices.containsKey(type)) && (brand.isEmpty() || brand.equals(station[1]))) {
                found.add(station);
            }
        }
        @SuppressWarnings("unchecked") Comparator<Object[]> order = "cheapest".equals(text(command, "sortBy"))
                ? Comparator.comparingDouble(s -> ((Map<String, Double>) s[5]).getOrDefault(type, ((Map<String, Double>) s[5]).get("ULP")))
                : Comparator.comparingDouble(s -> ZendaniaServices.distance(lat, lon, (Double) s[3], (Double) s[4]));
        found.sort(order);
        StringBuilder stations = new StringBuilder();
        for (Object[] station : found) {
            @SuppressWarnings("unchecked") Map<String, Double> prices = (Map<String, Double>) station[5];
            Map<String, String> names = new TreeMap<>();
            for (String code : prices.keySet()) {
                names.put(code, FUEL_TYPES.get(code));
            }
            stations.append("<station><name>").append(station[0]).append("</name>").append(brands(Map.of((String) station[1], (String) station[2])))
                    .append(types(names, prices)).append("</station>");
        }
        return result(name, 0, "<stations>" + stations + "</stations>");
    }

    private static String brands(Map<String, String> brands) {
        StringBuilder out = new StringBuilder("<availableFuelBrands>");
        for (Map.Entry<String, String> brand : brands.entrySet()) {
            out.append("<availableFuelBrand><id>").append(brand.getKey()).append("</id><name>").append(brand.getValue()).append("</name></availableFuelBrand>");
        }
        return out.append("</availableFuelBrands>").toString();
    }

    private static String types(Map<String, String> types, Map<String, Double> prices) {
        StringBuilder out = new StringBuilder("<availableFuelTypes>");
        for (Map.Entry<String, String> type : types.entrySet()) {
            out.append("<availableFuelType><id>").append(type.getKey()).append("</id><name>").append(type.getValue()).append("</name>");
            if (prices != null) {
                out.append("<price>").append(String.format(Locale.US, "%.2f", prices.get(type.getKey()))).append("</price>");
            }
            out.append("</availableFuelType>");
        }
        return out.append("</availableFuelTypes>").toString();
    }
}
