// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.callback;

public interface OnBoxOpenListener {
    void openFromBox();
}
