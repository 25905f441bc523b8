// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.callback;

public interface OnAppExitCallBack {
    /** The channel has no exit screen: the game asks the player. */
    void GameExit();

    /** The channel's own exit screen has handled it. */
    void ChannelSDKExit();
}
