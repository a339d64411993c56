// Stand-in for the WeChat SDK's WXAPIFactory (billing is not available here): the API answers each
// request on the main thread to the context that created it, when that context is an
// IWXAPIEventHandler, with errCode -2 (cancelled by the user) unless a test has called
// setTestAnswerPaid(true) (errCode 0).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    private static boolean testAnswerPaid;

    /** For tests only: whether payment requests are answered as paid. */
    public static void setTestAnswerPaid(boolean paid) {
        testAnswerPaid = paid;
    }

    public static IWXAPI createWXAPI(final Context context, final String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(final BaseReq req) {
                // Always returns true, where the SDK returns false when WeChat is missing; the
                // answer goes straight to onResp on the creating context instead of through
                // handleIntent.
                if (!(context instanceof IWXAPIEventHandler)) {
                    return true;
                }
                final BaseResp resp = new BaseResp() {
                    @Override
                    public int getType() {
                        return req.getType();
                    }
                };
                resp.errCode = testAnswerPaid ? 0 : -2;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ((IWXAPIEventHandler) context).onResp(resp);
                    }
                });
                return true;
            }
        };
    }
}
