package com.lenovo.lps.reaper.sdk.params;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the analytics SDK's custom event parameters: named values, each in a numbered
 * slot. put(name, value) takes the next free slot.
 */
public class ParamMap {

    private final TreeMap<Integer, String> mSlots = new TreeMap<Integer, String>();

    public void put(int index, String name, String value) {
        mSlots.put(index, name + "=" + value);
    }

    public void put(String name, String value) {
        put(mSlots.isEmpty() ? 1 : mSlots.lastKey() + 1, name, value);
    }

    @Override
    public String toString() {
        if (mSlots.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<Integer, String> e : mSlots.entrySet()) {
            sb.append(sb.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
