package com.cyralin.sports.module_schedule.cache;

import android.util.SparseBooleanArray;

import com.cyralin.eastsports.utils.CacheUtils;

/**
 * The match filter's choices, one slot (1 to 4) per match type: competition id -> shown. A slot is
 * read from the preferences on first use and kept in memory; saveSelectStates writes it back, so
 * the choices outlive the app.
 */
public class MatchFilterCache {

    private static final String KEY_PREFIX = "match_filter_select_";

    private static final SparseBooleanArray[] sSlots = new SparseBooleanArray[4];

    /** The slot's states, the same object until the app ends: changes to it count once saved. */
    public static synchronized SparseBooleanArray getSelectStates(int key) {
        if (sSlots[key - 1] == null) {
            SparseBooleanArray states = new SparseBooleanArray();
            // stored as "id:1,id:0"
            for (String entry : CacheUtils.getString(KEY_PREFIX + key, "").split(",")) {
                int colon = entry.indexOf(':');
                if (colon > 0) {
                    states.put(Integer.parseInt(entry.substring(0, colon)), "1".equals(entry.substring(colon + 1)));
                }
            }
            sSlots[key - 1] = states;
        }
        return sSlots[key - 1];
    }

    public static synchronized void saveSelectStates(int key, SparseBooleanArray states) {
        StringBuilder stored = new StringBuilder();
        for (int i = 0; i < states.size(); i++) {
            stored.append(i == 0 ? "" : ",").append(states.keyAt(i)).append(':').append(states.valueAt(i) ? 1 : 0);
        }
        sSlots[key - 1] = states;
        CacheUtils.putString(KEY_PREFIX + key, stored.toString());
    }
}
