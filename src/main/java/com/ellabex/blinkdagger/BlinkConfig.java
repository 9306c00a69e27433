/*
 * Loads the dash and cooldown settings from a properties file into static fields, which BlinkLogic
 * reads each time a dagger is used or synced. Defaults are seeded into the Properties first, and
 * an existing file then overrides them. If there is no file, the defaults are written out. Each
 * value is parsed and range-checked on its own, and a bad value falls back to its default. An
 * IOException anywhere resets every field to its default.
 */
package com.ellabex.blinkdagger;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BlinkConfig {
    private static final Logger LOGGER = LoggerFactory.getLogger("blinkdagger");
    public static double distance = 13.0;
    public static double speed = 2.6;
    public static int blinkCooldown = 220;
    public static int voidCooldown = 180;
    public static int shieldDuration = 100;

    public static void load(Path directory) {
        Properties properties = new Properties();
        // Seeding first means a key missing from an existing file still resolves to its default,
        // because load only replaces keys the file contains.
        properties.setProperty("dash_distance_blocks", "13.0");
        properties.setProperty("dash_speed_blocks_per_tick", "2.6");
        properties.setProperty("blink_cooldown_ticks", "220");
        properties.setProperty("void_charge_cooldown_ticks", "180");
        properties.setProperty("void_fall_protection_ticks", "100");
        Path file = directory.resolve("blinkdagger.properties");
        try {
            Files.createDirectories(directory);
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    properties.load(reader);
                }
            } else {
                // Only a missing file is written, so edits in an existing file are never
                // overwritten.
                try (Writer writer = Files.newBufferedWriter(file)) {
                    properties.store(writer, "Blink Dagger server settings. 20 ticks = 1 second. Restart to apply.");
                }
            }
            distance = number(properties, "dash_distance_blocks", 13.0, 1.0, 64.0);
            speed = number(properties, "dash_speed_blocks_per_tick", 2.6, 0.2, 5.0);
            // Tick values run from 1 to 72000. The cast truncates, so "220.9" becomes 220.
            blinkCooldown = (int) number(properties, "blink_cooldown_ticks", 220, 1, 72_000);
            voidCooldown = (int) number(properties, "void_charge_cooldown_ticks", 180, 1, 72_000);
            // Zero is allowed here and gives no fall protection, because protectionUntil then
            // equals the activation tick.
            shieldDuration = (int) number(properties, "void_fall_protection_ticks", 100, 0, 72_000);
        } catch (IOException exception) {
            LOGGER.error("Unable to read Blink Dagger configuration; using defaults", exception);
            distance = 13.0;
            speed = 2.6;
            blinkCooldown = 220;
            voidCooldown = 180;
            shieldDuration = 100;
        }
    }

    /**
     * Returns the parsed value only if it is finite and within min and max inclusive; otherwise it
     * warns and returns the fallback. For example, a dash distance of "100" exceeds 64, so 13.0 is
     * used.
     */
    private static double number(Properties properties, String key, double fallback, double min, double max) {
        try {
            double value = Double.parseDouble(properties.getProperty(key));
            if (Double.isFinite(value) && value >= min && value <= max) return value;
        } catch (NumberFormatException ignored) {
        }
        LOGGER.warn("Invalid configuration value for {}; using {}", key, fallback);
        return fallback;
    }

    private BlinkConfig() {
    }
}
