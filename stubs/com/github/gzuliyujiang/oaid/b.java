// Stand-in for the Android_CN_OAID library (not served by any registry): the callback that receives the id.
package com.github.gzuliyujiang.oaid;

public interface b {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
