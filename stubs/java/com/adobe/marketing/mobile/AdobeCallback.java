// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry):
// the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory instead of being sent to the Edge network.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
