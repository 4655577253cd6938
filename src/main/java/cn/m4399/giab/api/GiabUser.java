package cn.m4399.giab.api;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * <code>GiabUser</code> is the user recharging: id, names, access token, game server and the coin
 * balance the server reported.
 */
public class GiabUser implements Serializable {
    private String id;
    private String name;
    private String nick;
    private String accessToken;
    private String server;
    private long currency;

    public GiabUser() {
    }

    public GiabUser(String id, String name, String nick, String accessToken, String server) {
        this.id = id;
        this.name = name;
        this.nick = nick;
        this.accessToken = accessToken;
        this.server = server;
    }

    /**
     * True while the user has no id or no access token (not signed in).
     */
    public boolean isNull() {
        return TextUtils.isEmpty(id) || TextUtils.isEmpty(accessToken);
    }

    public String id() {
        return id;
    }

    public String name() {
        return name;
    }

    public String nick() {
        return nick;
    }

    public String accessToken() {
        return accessToken;
    }

    public String server() {
        return server;
    }

    public long currency() {
        return currency;
    }

    public GiabUser currency(long currency) {
        this.currency = currency;
        return this;
    }

    @Override
    public String toString() {
        return "GiabUser{id='" + id + "', name='" + name + "', server='" + server + "'}";
    }
}
