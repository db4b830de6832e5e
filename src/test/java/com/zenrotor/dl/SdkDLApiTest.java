/*
 * Robolectric tests of the plugin loader and two of its helpers. The loading tests create empty
 * plugin files under a YLsdkv8 directory beside the app's files directory. They pass a JSON map
 * from plugin name to type, then check the chain of class loaders that SdkDLApi.loadAllPlugin
 * builds and hands to HostApi, which records whatever loader it is given. The other tests
 * round-trip a stored dex checksum and use ShadowStatFs to fake free space for the storage checks.
 */
package com.zenrotor.dl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenrotor.dl.dl.utils.DLConfigs;
import com.zenrotor.dl.dl.utils.Storage;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class SdkDLApiTest {

    /** 中心SDK的宿主API：记下交回来的 classloader */
    public static class HostApi {
        /**
         * Static because loadAllPlugin receives the class, not an instance; it keeps the last
         * loader across tests in the same JVM.
         */
        static ClassLoader linked;

        public static void initHostLinkPlugin(ClassLoader classLoader) {
            linked = classLoader;
        }
    }

    @Test
    public void pluginsAreChainedInTypeOrderAndTheLastLoaderIsHandedToTheHost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir().getParentFile(), "YLsdkv8");
        dir.mkdirs();
        for (String key : new String[]{"ui", "old", "core", "pay"}) {
            new File(dir, key).createNewFile();
        }
        // Keys are listed out of type order. The asserts below expect type 300 (ui) as the
        // outermost loader, type 200 (pay) as its parent, and DLConfigs.sPluginClassloader above
        // that.
        String plugins = "{\"ui\":{\"type\":300},\"old\":{\"type\":50},\"core\":{\"type\":100},\"pay\":{\"type\":200}}";
        assertTrue(SdkDLApi.loadAllPlugin(app, plugins, HostApi.class));

        ClassLoader ui = HostApi.linked;
        ClassLoader pay = ui.getParent();
        // Each loader's toString must contain its plugin file path, which ties every link in the
        // chain to one file.
        assertTrue(ui.toString(), ui.toString().contains("YLsdkv8/ui"));
        assertTrue(pay.toString(), pay.toString().contains("YLsdkv8/pay"));
        assertSame(DLConfigs.sPluginClassloader, pay.getParent());
        // The manager must also keep the host API class it was given.
        assertSame(HostApi.class, SdkDLManager.getInstance().getSdkHostApiCls());
    }

    @Test
    public void onlyHostPluginsGiveFalse() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getFilesDir().getParentFile(), "YLsdkv8");
        dir.mkdirs();
        new File(dir, "core").createNewFile();
        // 没有类型 200 及以上的插件，交不出 classloader
        assertFalse(SdkDLApi.loadAllPlugin(app, "{\"core\":{\"type\":100}}", HostApi.class));
    }

    @Test
    public void badPluginJsonGivesFalse() {
        // Truncated JSON must make loadAllPlugin return false rather than throw.
        assertFalse(SdkDLApi.loadAllPlugin(RuntimeEnvironment.getApplication(), "{\"core\":", HostApi.class));
    }

    @Test
    public void dexMd5RoundTrip() {
        Application app = RuntimeEnvironment.getApplication();
        // An unknown dex name reads back as the empty string, not null.
        assertEquals("", DLConfigs.getSoDexMd5(app, "core.dex"));
        DLConfigs.saveSoDexMd5(app, "core.dex", "0cc175b9c0f1b6a831c399e269772661");
        assertEquals("0cc175b9c0f1b6a831c399e269772661", DLConfigs.getSoDexMd5(app, "core.dex"));
    }

    @Test
    public void internalSpaceChecksReadTheAppFilesDir() {
        // 800 块 × 4096 字节 ≈ 3.1 MB 可用
        ShadowStatFs.registerStats(Storage.getFileDir(), 1000, 800, 800);
        // 800 free blocks of 4096 bytes give 3,276,800 bytes, which is room for 3 megabytes but
        // not 4.
        assertTrue(Storage.internalEnough(3));
        assertFalse(Storage.internalEnough(4));
        assertTrue(Storage.isAppDataDirLeftSpaceEnough(3));
        // getFileDir resolves to the app's files directory, which is why the stats above are
        // registered on that path.
        assertEquals(RuntimeEnvironment.getApplication().getFilesDir().getAbsolutePath(), Storage.getFileDir());
    }
}
