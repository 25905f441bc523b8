// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.status;

public class JuHeStatus {

    private static final JuHeStatus INSTANCE = new JuHeStatus();

    /** Set by a successful init. */
    public String channel_id = "";

    public static JuHeStatus instance() {
        return INSTANCE;
    }
}
