/*
 * Stand-in for the MC board's boot animation service ("mcBootanimationManager"): setBootanimation
 * copies the given animation file (a readable file, else -1) to where the device keeps its own
 * boot animation, the device's data folder; resetBootanimation deletes that copy, so the system's
 * animation plays again.
 */
package com.mc.android.mcbootanimation;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class McBootanimationManager {

    private final File custom;

    public McBootanimationManager(Context context) {
        custom = new File(context.getDataDir(), "bootanimation.zip");
    }

    public int setBootanimation(String path) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        try {
            Files.copy(new File(path).toPath(), custom.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    public int resetBootanimation() {
        return !custom.exists() || custom.delete() ? 0 : -1;
    }

    /** The device's own boot animation, null when the system's plays. */
    public File getBootanimation() {
        return custom.exists() ? custom : null;
    }
}
