/*
 * Checks that auth extras override game config values, including Pid and PKey, which are also
 * copied into YDSuperConstants for signing requests. It also checks how ScreenType and FullScreen
 * strings are parsed, and that ComponentFactory answers null and writes to the SDK log when a
 * named plugin class is missing or a type id has no entry.
 */
package com.pelrovia.supersdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelrovia.supersdk.SdkTestBase;
import com.pelrovia.supersdk.api.YDMergeSDK;
import com.pelrovia.supersdk.constants.YDSuperConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;

/** The game config, the caller's extras over it, and the plugin classes it names. */
public class ConfigRulesTest extends SdkTestBase {

    @Test
    public void extrasOverrideTheConfigAndSignTheRequests() {
        auth("GameName", "Other Game", "Pid", "777", "PKey", "key-777");
        assertEquals(Arrays.asList("Other Game", "777", "key-777", "777", "key-777"),
                Arrays.asList(YDMergeSDK.getGameName(), YDMergeSDK.getPId(), YDMergeSDK.getPKey(),
                        YDSuperConstants.PID, YDSuperConstants.PKEY));
    }

    @Test
    public void screenTypeFullScreenAndSwitchParsing() {
        // abc is not a number, so ScreenType stays at 1; "yes" is not "true", so FullScreen is
        // false; AccountSwitch still comes from the config.
        auth("ScreenType", "abc", "FullScreen", "yes");
        assertEquals(1, YDMergeSDK.getScreenType());
        assertEquals(false, YDMergeSDK.getFullScreen());
        assertEquals(true, YDMergeSDK.getAccountSwitch());
        // A second auth applies new extras: "2" parses, and "TRUE" counts as true whatever its
        // case.
        auth("ScreenType", "2", "FullScreen", "TRUE");
        assertEquals(2, YDMergeSDK.getScreenType());
        assertEquals(true, YDMergeSDK.getFullScreen());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void anUnknownOrUnregisteredPluginGivesNullAndTheErrorIsLogged() throws Exception {
        Field names = ComponentFactory.class.getDeclaredField("componentNames");
        names.setAccessible(true);
        ((Map<Integer, String>) names.get(ComponentFactory.getInstance())).put(7, "com.pelrovia.NoSuchPlugin");
        assertNull(ComponentFactory.getInstance().createComponent(7));
        assertNull(ComponentFactory.getInstance().createComponent(8));
        // The error must reach the log file on disk, naming the missing class.
        File log = new File(app.getFilesDir(), "YDMergeSDK/Log/YDMergeSDK.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8)
                .contains("找不到指定的[com.pelrovia.NoSuchPlugin]"));
    }
}
