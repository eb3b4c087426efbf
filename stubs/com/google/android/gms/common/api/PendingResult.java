// Stand-in for Google Play services (not served here): a result that arrives later on the main looper.
package com.google.android.gms.common.api;

public abstract class PendingResult<R extends Result> {
    public abstract void setResultCallback(ResultCallback<? super R> callback);
}
