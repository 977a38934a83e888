/*
 * Stand-in for the Java side of the cocos2d-x engine, which is not part of this project. It only
 * registers the activity with Cocos2dxHelper and shows a focusable Cocos2dxGLSurfaceView; no
 * renderer runs.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Cocos2dxHelper.init(this);
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
