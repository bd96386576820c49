/*
 * Starts UnityPlayerNativeActivity with the same extras and closes itself, so only the player
 * activity stays in the back stack.
 */
package com.quasazo.cn.gosnake.wdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ali.fixHelper;

public class UnityPlayerProxyActivity
        extends Activity {

    static {
        fixHelper.fixfunc(new int[]{1531, 1532});
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, UnityPlayerNativeActivity.class);
        Bundle extras = getIntent().getExtras();
        // Extras are copied only when the launching intent has any.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        finish();
    }
}
