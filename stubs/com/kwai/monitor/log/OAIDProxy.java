// Stand-in for the Kuaishou monitor SDK (not served by any registry): the OAID supplier the app gives it.
package com.kwai.monitor.log;

public interface OAIDProxy {
    String getOAID();
}
