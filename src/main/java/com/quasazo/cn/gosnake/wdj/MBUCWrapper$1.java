package com.quasazo.cn.gosnake.wdj;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.uc.gamesdk.sa.UCGameSdk;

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

    /**
     * Runs each step by its code. The public MSG_* codes are what the game is told; the others
     * are the wrapper's own steps.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // init
                MBUCWrapper.runInit(wrapper);
                break;
            case 2: // init done
                MBUCWrapper.setInitialized(true);
                MBUCWrapper.sendToGame(MBUCWrapper.MSG_IAP_INIT_OK, "");
                break;
            case 4: // start to pay
                MBUCWrapper.runPay(wrapper, (MBUCPaymentParam) msg.obj);
                break;
            case MBUCWrapper.MSG_IAP_SUCCEED:
            case MBUCWrapper.MSG_IAP_ERROR:
                MBUCWrapper.sendToGame(msg.what, String.valueOf(msg.obj));
                break;
            case MBUCWrapper.MSG_EXIT_GAME:
                UCGameSdk.defaultSdk().exit(MBUCWrapper.currentActivity(), new MBUCWrapper$1$1(this));
                break;
            default:
                break;
        }
    }
}
