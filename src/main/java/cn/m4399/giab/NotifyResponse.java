package cn.m4399.giab;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The server's channel list for an app ("result": channel objects by id, or an array of them with
 * "id"); accepted with code 100.
 */
public class NotifyResponse implements ResponseParser {
    public final List<PayChannel> channels = new ArrayList<>();

    @Override
    public boolean accept(int code, JSONObject obj) {
        return code == 200 && "100".equals(obj.optString("code")) && obj.has("result");
    }

    @Override
    public void parse(JSONObject obj) {
        JSONObject byId = obj.has("result") ? obj.optJSONObject("result") : obj;
        if (byId != null) {
            for (Iterator<String> it = byId.keys(); it.hasNext(); ) {
                String id = it.next();
                JSONObject channel = byId.optJSONObject(id);
                if (channel != null) {
                    channels.add(new PayChannel(id, channel));
                }
            }
            return;
        }
        JSONArray list = obj.optJSONArray("result");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject channel = list.optJSONObject(i);
            if (channel != null) {
                channels.add(new PayChannel(channel.optString("id"), channel));
            }
        }
    }
}
