// Stand-in for the native engine's entry point: reads the profile (a JSON object, see README) and
// builds the engine; a profile it can't read throws.
package com.axevpn.engine.libbox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class Libbox {
    private Libbox() {
    }

    public static AxeAdaptive newAxeAdaptive(String profile, AxeAdaptivePlatform platform) throws Exception {
        JSONObject json;
        try {
            json = new JSONObject(profile);
        } catch (JSONException e) {
            throw new Exception("profile is not a JSON object", e);
        }
        List<TunOptions.RoutePrefix> inet4 = new ArrayList<>();
        for (String text : strings(json, "inet4_address")) inet4.add(new TunOptions.RoutePrefix(text));
        List<TunOptions.RoutePrefix> inet6 = new ArrayList<>();
        for (String text : strings(json, "inet6_address")) inet6.add(new TunOptions.RoutePrefix(text));
        if (inet4.isEmpty() && inet6.isEmpty()) throw new Exception("profile has no tunnel address");
        TunOptions options = new TunOptions(json.optInt("mtu", 1500), inet4, inet6, strings(json, "dns_server"));
        return new AxeAdaptive(options, platform);
    }

    private static List<String> strings(JSONObject json, String key) throws JSONException {
        List<String> out = new ArrayList<>();
        JSONArray array = json.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) out.add(array.getString(i));
        return out;
    }
}
