/*
 * Declares an empty class that holds no handlers or members.
 */
package com.ralberex.gtbcs_geomancy_plus.events;

public class ForgeClientEvents {
}
