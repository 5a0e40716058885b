// Stand-in for Umeng's PushAgent (the served push SDK connects to a fixed public address): one
// agent per app; starting it registers for no pushes.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }
}
