package cn.m4399.api;

/**
 * The older API's name for the payment SDK's user (cn.m4399.giab.api.GiabUser).
 */
public class GiabUser extends cn.m4399.giab.api.GiabUser {

    public GiabUser(String uid, String userName, String nick, String accessToken, String serverId) {
        super(uid, userName, nick, accessToken, serverId);
    }
}
