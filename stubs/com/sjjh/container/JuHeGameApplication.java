// Stand-in for the channel SDK (JuHe), a sign-in and billing service with its own servers.
package com.sjjh.container;

import android.app.Application;

public class JuHeGameApplication extends Application {
}
