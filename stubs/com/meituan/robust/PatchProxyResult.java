// Stand-in for the Meituan Robust hot-fix library (not served by any registry): what a patched method returns.
package com.meituan.robust;

public class PatchProxyResult {
    public Object result;
}
