// Stand-in for the Cocos engine's activity: the engine is not rebuilt here. Its content is one
// empty FrameLayout, the container the engine would render the game into.
package com.cocos.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

public class CocosActivity extends Activity {
    protected int contentViewId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        contentViewId = View.generateViewId();
        frameLayout.setId(contentViewId);
        setContentView(frameLayout);
    }
}
