/*
 * Counts spent charges and the tick at which the next one returns, and recovers charges lazily on
 * each query instead of on a timer. Every call passes in the current tick, the maximum charge
 * count and the recharge length, and update first clamps spent into 0..max.
 */
package com.ellabex.blinkdagger.core;

public final class ChargePool {
    private int spent;
    private long nextReady;

    public void update(long now, int max, int recharge) {
        spent = Math.max(0, Math.min(spent, max));
        if (spent == 0) {
            nextReady = 0L;
            return;
        }
        if (now < nextReady) return;
        // For example, with 3 spent, nextReady at 100, recharge 40 and now 150, delta is 1 + 50/40
        // = 2, so 2 charges return, 1 stays spent, and nextReady moves to 180.
        long delta = 1L + (now - nextReady) / recharge;
        long recovered = Math.min(spent, delta);
        spent -= (int)recovered;
        nextReady = spent == 0 ? 0L : nextReady + recovered * recharge;
    }

    public boolean spend(long now, int max, int recharge) {
        update(now, max, recharge);
        if (spent == max) return false;
        // Only the first spend starts the timer; later spends queue behind the charge already
        // recharging.
        if (spent == 0) nextReady = now + recharge;
        spent++;
        return true;
    }

    public int available(long now, int max, int recharge) {
        update(now, max, recharge);
        return max - spent;
    }

    public int remaining(long now, int max, int recharge) {
        update(now, max, recharge);
        return spent == 0 ? 0 : (int)Math.min(recharge, Math.max(0L, nextReady - now));
    }

    public int spent() {
        return spent;
    }

    public long nextReady() {
        return nextReady;
    }

    public void restore(int spent, long nextReady) {
        this.spent = Math.max(0, spent);
        this.nextReady = Math.max(0L, nextReady);
    }
}
