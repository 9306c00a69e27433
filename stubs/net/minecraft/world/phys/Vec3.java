// Stand-in for Minecraft's Vec3.
package net.minecraft.world.phys;

import java.util.Locale;

public class Vec3 {
    public static final Vec3 ZERO = new Vec3(0, 0, 0);
    public final double x, y, z;

    public Vec3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Vec3 add(Vec3 other) { return new Vec3(x + other.x, y + other.y, z + other.z); }
    public Vec3 scale(double factor) { return new Vec3(x * factor, y * factor, z * factor); }
    public double distanceTo(Vec3 other) { return Math.sqrt(Math.pow(x - other.x, 2) + Math.pow(y - other.y, 2) + Math.pow(z - other.z, 2)); }
    /**
     * A zero vector gives NaN here; Minecraft returns ZERO.
     */
    public Vec3 normalize() { return scale(1 / distanceTo(ZERO)); }

    @Override
    public String toString() { return String.format(Locale.ROOT, "(%.2f, %.2f, %.2f)", x, y, z); }
}
