/*
 * Keeps one parsed section in a volatile static, so a read on any thread sees the latest section.
 * readCloudSwitch replaces it as a whole, and isEnabled compares a flag's string form to "1".
 */
package com.cyralin.sports.module_base.config;

import org.json.JSONObject;

/**
 * League switches from the app's cloud switch file, its "league_config" section ("android": flag ->
 * "1" for on). CloudUtil hands the file over when it reads it at start; until then, and for a flag
 * the file lacks, a switch is off.
 */
public class LeagueConfig {

    private static volatile JSONObject sFlags;

    public static void readCloudSwitch(JSONObject cloudSwitch) {
        JSONObject section = cloudSwitch.optJSONObject("league_config");
        // A missing "android" object also gives null, which turns every switch off.
        sFlags = section == null ? null : section.optJSONObject("android");
    }

    public static boolean isEnabled(String flag) {
        JSONObject flags = sFlags;
        // optString gives "" for a missing flag and turns numbers into text, so a numeric 1 also
        // counts as on.
        return flags != null && "1".equals(flags.optString(flag));
    }
}
