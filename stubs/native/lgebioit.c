/*
 * Stand-in for the vendor's native library lgebioit (the device-protocol stack that
 * service/jni/JNI.java loads), written for this project. It answers the native calls of JNI the
 * way JNI.java expects: 0 is "done" (JNI.setResult then reports the event at once); the calls
 * that this stand-in does not play yet answer -1, which JNI reports to the client as a failure.
 */
#include <jni.h>

#define JNI_FN(name) Java_com_lge_bioitplatform_sdservice_service_jni_JNI_##name

JNIEXPORT jint JNICALL JNI_FN(CEnable)(JNIEnv *env, jobject thiz, jint r_spec, jint r_protocol, jbyteArray r_devSvc, jint r_devSvcLen, jint r_svcOption)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CDisable)(JNIEnv *env, jobject thiz, jint r_spec)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CStartDiscovery)(JNIEnv *env, jobject thiz, jobject devData)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CStopDiscovery)(JNIEnv *env, jobject thiz, jint r_trp)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetMsrAccum)(JNIEnv *env, jobject thiz, jint id, jint spec)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetMsrReal)(JNIEnv *env, jobject thiz, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetMsrUnit)(JNIEnv *env, jobject thiz, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetDevSpec)(JNIEnv *env, jobject thiz, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetDevInfo)(JNIEnv *env, jobject thiz, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CRegisterDevice)(JNIEnv *env, jobject thiz, jobject devData)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CUnregisterDevice)(JNIEnv *env, jobject thiz, jbyteArray addr, jint addr_len)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDev)(JNIEnv *env, jobject thiz, jbyteArray addr, jint c_addr_len)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CReadMsr)(JNIEnv *env, jobject thiz, jbyteArray addr, jint addr_len)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDevStop)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CStopRegisterDevice)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CSendResponse)(JNIEnv *env, jobject thiz, jint rsp)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CSleepStart)(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CSleepStop)(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CDeinit)(JNIEnv *env, jobject thiz)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventCallback)(JNIEnv *env, jobject thiz, jint ev, jint result)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDiscoverDev)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDiscoverDevStop)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetConnectDev)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDisconnectDev)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetRegisterDev)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetMeasure)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetBattery)(JNIEnv *env, jobject thiz)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetMeasureDat)(JNIEnv *env, jobject thiz, jint r_index, jint r_datType)
{
    return -1;
}
