package billing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.paysdk.face.Commands;
import cn.uc.paysdk.face.Dispatcher;
import cn.uc.paysdk.face.commons.PayResponse;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;
import cn.uc.paysdk.face.commons.SDKProtocolKeys;

import org.json.JSONObject;

/**
 * Plain stand-in for the pay modules, a billing service that is not rebuilt here. DexLoader loads
 * it as the entry class of the module that entry.xml names for every command. No upgrade is
 * offered, init succeeds, exit is done, and a payment, JS pay too, answers unpaid, naming its
 * order, unless a test's own call to setPaid(true) makes it answer paid.
 */
public class BillingDispatcher extends Dispatcher {

    private static final String TAG = "BillingStandIn";

    private static volatile boolean sPaid = false;

    /** For tests only: whether payments answer paid. */
    public static void setPaid(boolean paid) {
        sPaid = paid;
    }

    @Override
    public Bundle invoke(Commands command, Bundle data, Activity activity, SDKCallbackListener listener) {
        Log.i(TAG, "invoke " + command);
        switch (command) {
            case CheckAndDownload:
                Response noUpgrade = new Response();
                noUpgrade.setMessage("no upgrade");
                listener.onSuccessful(0, noUpgrade);
                break;
            case InitSdk:
                Response done = new Response();
                done.setMessage(command.name());
                listener.onSuccessful(0, done);
                break;
            case Pay:
            case JsPay:
                pay(data, listener);
                break;
            default:
                break;
        }
        return null;
    }

    private void pay(Bundle data, SDKCallbackListener listener) {
        if (!sPaid) {
            listener.onErrorResponse(new SDKError("unpaid: order " + data.getString(SDKProtocolKeys.CP_ORDER_ID)
                    + " is not paid", PayResponse.ERROR_CODE_UNAUTHRIZE));
            return;
        }
        try {
            JSONObject order = new JSONObject();
            order.put(PayResponse.CP_ORDER_ID, data.getString(SDKProtocolKeys.CP_ORDER_ID));
            order.put(PayResponse.PAY_MONEY, data.getString(SDKProtocolKeys.AMOUNT));
            order.put(PayResponse.PRO_NAME, data.getString(SDKProtocolKeys.PRODUCT_NAME));
            Response paid = new Response();
            paid.setData(PayResponse.formatResponseData(PayResponse.PAY_STATUS_SUCCESS, 0, null, order.toString()));
            listener.onSuccessful(0, paid);
        } catch (Exception e) {
            listener.onErrorResponse(new SDKError(e.getMessage(), PayResponse.ERROR_CODE_PARAMS_INVALID));
        }
    }
}
