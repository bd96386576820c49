package com.quasazo.cn.gosnake.wdj;

import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;

import com.ali.fixHelper;

class MBUCWrapper$2 implements UCCallbackListener {

    MBUCWrapper wrapper;
    
    static {
        fixHelper.fixfunc(new int[] { 301,  302, 303});
    }
    
    MBUCWrapper$2(MBUCWrapper wrapper1) {
        super();
		this.wrapper = wrapper1;
    }

	@Override
	public native void callback(int statuscode, Object data);
	
    public native void callback(int statuscode, String data); 
}
