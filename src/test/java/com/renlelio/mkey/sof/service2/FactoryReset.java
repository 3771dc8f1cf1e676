/*
 * Restores the SDK's process-wide state before a test by nulling the non-final object statics of
 * ServiceFactoryImpl and UserLogManager, marking MKeyManager uninitialized, and reloading the
 * three switches from the config file. A switch set by one test therefore never leaks into the
 * next. Call it before any activity or factory is built.
 */
package com.renlelio.mkey.sof.service2;

import com.renlelio.mkey.sof.cert.apply.MKeyManager;
import com.renlelio.mkey.sof.constant.ConfigManager;
import com.renlelio.mkey.sof.constant.ConstantPartOfConfig;
import com.renlelio.mkey.sof.utils.log.UserLogManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Test support: the SDK keeps its providers and state in process-wide statics; each test starts
 * from a fresh factory bound to its own Application and from the configured switches.
 */
public final class FactoryReset {

    private FactoryReset() {
    }

    public static void reset() throws Exception {
        clearStatics(ServiceFactoryImpl.class);
        clearStatics(UserLogManager.class);
        MKeyManager.initialized = false;
        ConfigManager config = ConfigManager.getInstance();
        ConstantPartOfConfig.view_switch = config.getValueFormFile("view_switch");
        ConstantPartOfConfig.net_switch = config.getValueFormFile("net_switch");
        ConstantPartOfConfig.secure_switch = config.getValueFormFile("secure_switch");
    }

    private static void clearStatics(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            int mod = field.getModifiers();
            // Final fields cannot be set, and passing null to set() on a primitive field throws,
            // so both kinds are skipped.
            if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                // Needed because these statics are private.
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }
}
