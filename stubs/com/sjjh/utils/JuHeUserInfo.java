// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.utils;

import com.sjjh.status.JuHeStatus;

/** The account that the sign-in stand-in answers a login with. */
public class JuHeUserInfo {

    private final String channel_id = JuHeStatus.instance().channel_id;
    private final String channel_userid;
    private final String juhe_userid;
    private final String juhe_username;
    private final String juhe_token;
    private final String regTime;

    public JuHeUserInfo(String channel_userid, String juhe_userid, String juhe_username, String juhe_token, String regTime) {
        this.channel_userid = channel_userid;
        this.juhe_userid = juhe_userid;
        this.juhe_username = juhe_username;
        this.juhe_token = juhe_token;
        this.regTime = regTime;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return "stand-in";
    }

    public String getChannel_userid() {
        return channel_userid;
    }

    public String getCode() {
        return "0";
    }

    public String getMsg() {
        return "login success";
    }

    public String getJuhe_nickname() {
        return juhe_username;
    }

    public String getJuhe_userid() {
        return juhe_userid;
    }

    public String getJuhe_username() {
        return juhe_username;
    }

    public String getJuhe_token() {
        return juhe_token;
    }

    public String getRegTime() {
        return regTime;
    }
}
