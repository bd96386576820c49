package com.quasazo.cn.gosnake.wdj;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.ali.fixHelper;

/**
 * A callback listener tied to the enclosing handler. The String overload sits alongside the Object
 * overload that the interface requires.
 */
class MBUCWrapper$1$1
        implements UCCallbackListener {

	MBUCWrapper$1 handler;
	
    static {
        fixHelper.fixfunc(new int[] { 1428, 1429, 1430 });
    }

    MBUCWrapper$1$1(MBUCWrapper$1 handler1) {
        super();
        this.handler = handler1;
    }

	@Override
	public native void callback(int statusCode, Object data);
	
    public native void callback(int statusCode, String data);
}
