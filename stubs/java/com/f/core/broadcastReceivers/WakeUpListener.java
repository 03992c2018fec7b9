/* Stand-in for the obfuscated vendor telematics core (com.f.core), which no registry serves: only the
 * members that the SDK calls, doing plain work (see README "Stand-ins"). */
package com.f.core.broadcastReceivers;

public interface WakeUpListener {
    void onWakeUp();
}
