// Stand-in for the PLDroidPlayer AVOptions: keeps the player options by name.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Object> options = new HashMap<>();

    public void setInteger(String name, int value) {
        options.put(name, value);
    }

    public void setString(String name, String value) {
        options.put(name, value);
    }
}
