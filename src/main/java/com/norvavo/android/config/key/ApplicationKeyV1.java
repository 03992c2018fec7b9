/*
 * Checks a version-1 API key made of five "g"-separated fields (version, app key, server type,
 * profile, checksum) and then adjusts the shared Configuration from it. isValid parses the key,
 * caches the profile and server type in fields, and verifies the checksum. apply reads only those
 * cached fields, so it changes nothing until isValid has run. Each extract method re-splits
 * configuration.apiKey and falls back to null or UNKNOWN unless exactly five fields are present.
 */
package com.norvavo.android.config.key;

import android.text.TextUtils;

import com.norvavo.android.config.Configuration;
import com.norvavo.android.log.LibLog;

public class ApplicationKeyV1 extends ApplicationKey {

  static final String NEW_KEYS_SEPARATOR = "g";

  ServerType serverType = ServerType.UNKNOWN;

  ProfileId profileId = ProfileId.UNKNOWN;

  public ApplicationKeyV1(Configuration configuration) {
    super(configuration);
  }

  @Override
  public void apply() {
    // A beta profile turns on the beta flag for every server type, but only the SaaS type also
    // swaps in the beta server URL.
    if (profileId == ProfileId.BETA) {
      if (serverType == ServerType.SAAS) {
        configuration.serverURL = "https://beta.vendor.example";
      }
      configuration.betaEnabled = true;
    }
  }

  @Override
  public boolean isValid() {
    boolean valid = false;
    if (!TextUtils.isEmpty(configuration.apiKey)) {
      if (extractVersion() == 1) {
        profileId = extractProfileId();
        if (profileId != ProfileId.UNKNOWN) {
          serverType = extractServerType();
          if (serverType != ServerType.UNKNOWN) {
            // An on-premise key is rejected as soon as the configured URL still equals the default
            // SDK host, before the checksum is checked.
            if (serverType == ServerType.ON_PREMISE) {
              if ("https://sdk.vendor.example".equals(configuration.serverURL)) {
                LibLog.e("VENDOR",
                    "ON_PREMISE server type requires server URL different than https://sdk.vendor.example");
                return false;
              }
            }
            String checksum = extractChecksum();
            valid = validateChecksum(configuration.apiKey, checksum);
          }
        }
      }
    }
    return valid;
  }

  boolean validateChecksum(String apiKey, String checksum) {
    boolean valid = false;
    if (!TextUtils.isEmpty(apiKey) && !TextUtils.isEmpty(checksum)) {
      // Every occurrence of the checksum is removed but the separators stay: "1gAgBgCgD" with
      // checksum "D" leaves "1gAgBgCg", and that remainder must yield the checksum.
      apiKey = apiKey.replace(checksum, "");
      valid = checksum.equals(checksumAdler32(apiKey));
    }
    return valid;
  }

  public String[] split() {
    // String.split drops trailing empty strings, so "1gAgBgCg" gives four parts and fails every
    // five-field check below.
    return configuration.apiKey == null ? new String[0] : configuration.apiKey.split(NEW_KEYS_SEPARATOR);
  }

  int extractVersion() {
    String[] split = split();
    int result = -1;
    if (split.length == 5) {
      try {
        result = Integer.parseInt(split[0]);
      } catch (NumberFormatException e) {
        // NOOP, return default value
      }
    }
    return result;
  }

  String extractAppKey() {
    String[] split = split();
    return split.length != 5 ? null : split[1];
  }

  ServerType extractServerType() {
    String[] split = split();
    return split.length != 5 ? ServerType.UNKNOWN : ServerType.fromString(split[2]);
  }

  ProfileId extractProfileId() {
    String[] split = split();
    return split.length != 5 ? ProfileId.UNKNOWN : ProfileId.fromString(split[3]);
  }

  String extractChecksum() {
    String[] split = split();
    return split.length != 5 ? null : split[4];
  }
}
