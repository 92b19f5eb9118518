/*
 * Base controller that keeps the Volley request it was bound to, so a caller can cancel that
 * request later.
 */
package com.lordator.truck.driver.common.net;

import com.android.volley.Request;

class AbsLoadControler implements LoadControler {

    protected Request<?> mRequest;

    /**
     * Must run before getOriginUrl, which reads mRequest without a null check. cancel simply does
     * nothing while no request is bound.
     */
    public void bindRequest(Request<?> request) {
        mRequest = request;
    }

    @Override
    public void cancel() {
        if (mRequest != null) {
            mRequest.cancel();
        }
    }

    protected String getOriginUrl() {
        return mRequest.getOriginUrl();
    }
}
