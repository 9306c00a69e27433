/*
 * Gives access to a player's BlinkState; BlinkLogic reaches it by casting a ServerPlayer to this
 * interface.
 */
package com.ellabex.blinkdagger;

public interface BlinkAccess {
    BlinkState blinkdagger$state();
}
