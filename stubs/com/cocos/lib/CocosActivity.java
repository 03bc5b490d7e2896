package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos engine's activity (the engine is a host that is not rebuilt here): its
 * content view is a plain FrameLayout with the id contentViewId, where the game would render.
 */
public class CocosActivity extends Activity {
    protected final int contentViewId = View.generateViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(contentViewId);
        setContentView(frame);
    }
}
