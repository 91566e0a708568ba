/*
 * Callback with two overloads taking an event type plus either an int result code or a Bundle of
 * data.
 */
package com.lge.bioitplatform.sdservice.service.jni;

import android.os.Bundle;

public interface JNIResponseListener {
    abstract void onResponseUpdated(final int evType, final int resType);
    abstract void onResponseUpdated(final int evType, final Bundle data);
}
