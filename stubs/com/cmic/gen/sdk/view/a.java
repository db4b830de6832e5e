// Stand-in for the China Mobile auth SDK (not served by any registry): the continuation handed over when login is tapped unchecked.
package com.cmic.gen.sdk.view;

public interface a {
    void a(boolean agreed);
}
