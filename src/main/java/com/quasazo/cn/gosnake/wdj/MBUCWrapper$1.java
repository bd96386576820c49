package com.quasazo.cn.gosnake.wdj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ali.fixHelper;

class MBUCWrapper$1
        extends Handler {

	MBUCWrapper wrapper;
	static{
		fixHelper.fixfunc(new int[] { 292,  293});
	}
    /**
     * Handles its messages on the looper passed in, the one MBUCWrapper's constructor took from
     * its calling thread.
     */
    MBUCWrapper$1(MBUCWrapper wrapper1,Looper looper) {
        super(looper);
		this.wrapper = wrapper1;
    }

    @Override
    public native void handleMessage(Message msg);
}
