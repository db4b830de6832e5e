// Stand-in for the Meituan Robust hot-fix library (not served by any registry): null when no patch is set, so the normal path runs.
package com.meituan.robust;

public class PatchProxy {
    public static PatchProxyResult proxy(Object[] params, Object current, ChangeQuickRedirect redirect, boolean isStatic, String methodId) {
        if (redirect == null || !redirect.isSupport(methodId, params)) {
            return null;
        }
        PatchProxyResult r = new PatchProxyResult();
        r.result = redirect.accessDispatch(methodId, params);
        return r;
    }
}
