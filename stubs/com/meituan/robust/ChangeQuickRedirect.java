// Stand-in for the Meituan Robust hot-fix library (not served by any registry): a patch for a class's methods.
package com.meituan.robust;

public interface ChangeQuickRedirect {
    boolean isSupport(String methodId, Object[] params);

    Object accessDispatch(String methodId, Object[] params);
}
