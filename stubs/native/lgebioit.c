/*
 * Stand-in for the vendor's native library lgebioit (the device-protocol stack that
 * service/jni/JNI.java loads), written for this project. It plays the stack's part for Bluetooth LE
 * (GATT) health devices with the up-calls JNI.java offers:
 * - discovery through the BT_Discover* helpers (LE scan for GATT and APP sensors, a classic scan
 *   otherwise), each device found reported as event 3 and the end of the scan as event 4;
 * - registration (answered by event 5) and unregistration in the app's database through the DB_*
 *   helpers;
 * - a read (CReadMsr) or sync (CSyncDev) session with a registered GATT device: BT_GATT_Connect,
 *   notifications switched on (BT_GATT_Set) for each measurement characteristic its spec names, each
 *   value the device sends parsed in the Bluetooth SIG layout and reported as one measurement
 *   (event 12), and the end reported when the link drops (event 21 for a read, 30 for a sync).
 * A call answers 0 when it is done (JNI.setResult then reports it at once), 1 when its result comes
 * later as an event, or an error (6 unknown device, 12 not a GATT device, 16 busy). Classic RFCOMM
 * and HDP devices are not played.
 */
#include <jni.h>
#include <stdarg.h>
#include <string.h>
#include <time.h>

#define JNI_FN(name) Java_com_lge_bioitplatform_sdservice_service_jni_JNI_##name
#define T(cls) "Lcom/lge/bioitplatform/sdservice/service/jni/" cls ";"
#define STR "Ljava/lang/String;"
#define EVENT(ev, res) call(e, t, "eventCallbackbyCLib", "(II)V", ev, res)
#define EVT(name, cls) obj(e, obj(e, t, "mEvent", T("SDServiceJNIEvent")), name, T(cls))

/* measurement characteristics by spec bit (SDServiceJNIDevSpecType GATT_HR, GATT_BC) */
static const struct { int spec, datType; const char *svc, *chr; } gatt[2] = {
    { 0x0002, 11, "0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb" },
    { 0x1000, 3, "0000181d-0000-1000-8000-00805f9b34fb", "00002a9d-0000-1000-8000-00805f9b34fb" },
};

static int discId, discMac;    /* the running scan: its sensor id, its mac (1 classic, 2 LE; 0 none) */
static int sesEnd, sesHandle, sesSpec, sesNext; /* the session: end event (0 none), device, next characteristic */
static int msrType, msrUnit;   /* the last measurement */
static double msrVal;
static struct timespec msrTime;

static jfieldID fid(JNIEnv *e, jobject o, const char *name, const char *sig)
{
    return (*e)->GetFieldID(e, (*e)->GetObjectClass(e, o), name, sig);
}

static jobject obj(JNIEnv *e, jobject o, const char *name, const char *sig)
{
    return (*e)->GetObjectField(e, o, fid(e, o, name, sig));
}

static jint geti(JNIEnv *e, jobject o, const char *name)
{
    return (*e)->GetIntField(e, o, fid(e, o, name, "I"));
}

static void seti(JNIEnv *e, jobject o, const char *name, jint v)
{
    (*e)->SetIntField(e, o, fid(e, o, name, "I"), v);
}

/* Copies a byte[] into buf as a C string; returns its length. */
static int arr(JNIEnv *e, jbyteArray a, char *buf, int size)
{
    int n = a ? (*e)->GetArrayLength(e, a) : 0;
    if (n >= size)
        n = size - 1;
    if (n)
        (*e)->GetByteArrayRegion(e, a, 0, n, (jbyte *)buf);
    buf[n] = 0;
    return n;
}

/* Sets a String field from the byte[] field of another object. */
static void text(JNIEnv *e, jobject to, const char *name, jobject from, const char *bytes)
{
    char s[256];
    arr(e, obj(e, from, bytes, "[B"), s, sizeof s);
    (*e)->SetObjectField(e, to, fid(e, to, name, STR), (*e)->NewStringUTF(e, s));
}

/* Calls a method of JNI by its signature. */
static jlong call(JNIEnv *e, jobject t, const char *m, const char *sig, ...)
{
    jmethodID id = (*e)->GetMethodID(e, (*e)->GetObjectClass(e, t), m, sig);
    char r = sig[strlen(sig) - 1];
    jlong v = 0;
    va_list a;
    va_start(a, sig);
    if (r == 'V')
        (*e)->CallVoidMethodV(e, t, id, a);
    else if (r == 'J')
        v = (*e)->CallLongMethodV(e, t, id, a);
    else if (r == 'Z')
        v = (*e)->CallBooleanMethodV(e, t, id, a);
    else
        v = (*e)->CallIntMethodV(e, t, id, a);
    va_end(a);
    return v;
}

/* The registered device with this address, from the list DB_GetRegDevList puts in mDBRegDevList. */
static jobject regdev(JNIEnv *e, jobject t, jbyteArray addr)
{
    char a[32];
    int i, n = call(e, t, "DB_GetRegDevList", "()I");
    jobjectArray list = obj(e, t, "mDBRegDevList", "[" T("JNISensorData"));
    arr(e, addr, a, sizeof a);
    for (i = 0; i < n; i++) {
        jobject d = (*e)->GetObjectArrayElement(e, list, i);
        jstring s = obj(e, d, "addr", STR);
        const char *c = (*e)->GetStringUTFChars(e, s, NULL);
        int same = !strcmp(c, a);
        (*e)->ReleaseStringUTFChars(e, s, c);
        if (same)
            return d;
    }
    return NULL;
}

static void end(JNIEnv *e, jobject t, int res)
{
    int ev = sesEnd;
    sesEnd = 0;
    EVENT(ev, res);
}

/* Switches on the notification of the next characteristic the device's spec names. */
static void subscribe(JNIEnv *e, jobject t)
{
    while (sesNext < 2 && !(sesSpec & gatt[sesNext].spec))
        sesNext++;
    if (sesNext < 2) {
        int i = sesNext++;
        call(e, t, "BT_GATT_Set", "(I" STR STR "Z)V", geti(e, t, "mChannel"),
             (*e)->NewStringUTF(e, gatt[i].svc), (*e)->NewStringUTF(e, gatt[i].chr), JNI_TRUE);
    } else if (sesEnd == 30) {
        EVENT(29, 0);
    }
}

/* Parses the value in mReadDat: Heart Rate Measurement (flags, then the rate as uint8, or uint16
 * with flag bit 0) or Weight Measurement (flags, then uint16 weight in 0.005 kg, or in 0.01 lb with
 * flag bit 0). */
static void measure(JNIEnv *e, jobject t)
{
    jobject rd = obj(e, t, "mReadDat", T("SDServiceJNIReadDat"));
    char uuid[40];
    unsigned char v[32];
    int i, n = arr(e, obj(e, rd, "val", "[B"), (char *)v, sizeof v);
    arr(e, obj(e, rd, "uuid", "[B"), uuid, sizeof uuid);
    for (i = 0; i < 2 && strcmp(uuid, gatt[i].chr); i++)
        ;
    if (i == 2 || n < (i ? 3 : 2 + (v[0] & 1)))
        return;
    msrType = gatt[i].datType;
    if (i == 0) {
        msrVal = v[0] & 1 ? v[1] | v[2] << 8 : v[1];
    } else {
        msrUnit = v[0] & 1 ? 2 : 1;
        msrVal = (v[1] | v[2] << 8) * (msrUnit == 2 ? 0.01 : 0.005);
    }
    clock_gettime(CLOCK_REALTIME, &msrTime);
    EVENT(12, 0);
}

JNIEXPORT jint JNICALL JNI_FN(CEnable)(JNIEnv *e, jobject t, jint r_spec, jint r_protocol, jbyteArray r_devSvc, jint r_devSvcLen, jint r_svcOption)
{
    discMac = sesEnd = 0;
    return call(e, t, "BT_GATT_Enable", "()I") == 1 ? 0 : -1;
}

JNIEXPORT jint JNICALL JNI_FN(CDisable)(JNIEnv *e, jobject t, jint r_spec)
{
    call(e, t, "BT_GATT_Disable", "()V");
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CDeinit)(JNIEnv *e, jobject t)
{
    discMac = sesEnd = 0;
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CStartDiscovery)(JNIEnv *e, jobject t, jobject d)
{
    discId = geti(e, d, "id");
    discMac = geti(e, d, "prot") & 0x18 ? 2 : 1;
    call(e, t, "BT_DiscoverByName", "(I" STR ")V", discMac, obj(e, d, "name", STR));
    return 1;
}

JNIEXPORT jint JNICALL JNI_FN(CStopDiscovery)(JNIEnv *e, jobject t, jint r_trp)
{
    if (!discMac)
        return 0;
    call(e, t, "BT_DiscoverStop", "(I)V", discMac);
    return 1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDiscoverDev)(JNIEnv *e, jobject t)
{
    jobject d = EVT("disc_dev", "SDServiceJNIEvDiscDev"), dev = obj(e, t, "mDevice", T("SDServiceJNIDevAddr"));
    seti(e, d, "id", discId);
    seti(e, d, "trp", 1);
    text(e, d, "name", dev, "name");
    text(e, d, "addr", dev, "addr");
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDiscoverDevStop)(JNIEnv *e, jobject t)
{
    seti(e, EVT("disc_dev_stop", "SDServiceJNIEvDiscDevStop"), "trp", 1);
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CRegisterDevice)(JNIEnv *e, jobject t, jobject d)
{
    static const char *ints[] = { "id", "trp", "prot", "spec", "reg", "retFlag", "type" };
    static const char *strs[] = { "name", "addr", "desc", "sec" }, *lens[] = { "nameLen", "addrLen", "descLen", "secLen" };
    jobject db = obj(e, t, "mDBdev", T("JNISensorData")), dev = obj(e, EVT("reg_dev", "SDServiceJNIEvRegDev"), "dev", T("SDServiceJNIDev"));
    int i;
    for (i = 0; i < 7; i++) {
        seti(e, db, ints[i], geti(e, d, ints[i]));
        seti(e, dev, ints[i], geti(e, d, ints[i]));
    }
    for (i = 0; i < 4; i++) {
        jstring s = obj(e, d, strs[i], STR);
        (*e)->SetObjectField(e, db, fid(e, db, strs[i], STR), s);
        (*e)->SetObjectField(e, dev, fid(e, dev, strs[i], STR), s);
        seti(e, db, lens[i], (*e)->GetStringLength(e, s));
    }
    EVENT(5, call(e, t, "DB_InsertDev", "()J") < 0 ? -1 : 0);
    return 1;
}

/* mEvent.reg_dev was filled by CRegisterDevice. */
JNIEXPORT jint JNICALL JNI_FN(CEventGetRegisterDev)(JNIEnv *e, jobject t)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CStopRegisterDevice)(JNIEnv *e, jobject t)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CUnregisterDevice)(JNIEnv *e, jobject t, jbyteArray addr, jint addr_len)
{
    jobject d = regdev(e, t, addr);
    if (!d)
        return 6;
    call(e, t, "DB_DeleteDev", "(I)Z", geti(e, d, "handle"));
    return 0;
}

static jint session(JNIEnv *e, jobject t, jbyteArray addr, int endEvent)
{
    jobject d;
    if (sesEnd)
        return 16;
    if (!(d = regdev(e, t, addr)))
        return 6;
    if (!(geti(e, d, "prot") & 8))
        return 12;
    sesHandle = geti(e, d, "handle");
    sesSpec = geti(e, d, "spec");
    sesEnd = endEvent;
    call(e, t, "BT_GATT_Connect", "(" STR ")V", obj(e, d, "addr", STR));
    return 1;
}

JNIEXPORT jint JNICALL JNI_FN(CReadMsr)(JNIEnv *e, jobject t, jbyteArray addr, jint addr_len)
{
    return session(e, t, addr, 21);
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDev)(JNIEnv *e, jobject t, jbyteArray addr, jint c_addr_len)
{
    return session(e, t, addr, 30);
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDevStop)(JNIEnv *e, jobject t)
{
    if (!sesEnd)
        return 0;
    call(e, t, "BT_GATT_Disconnect", "(I)V", geti(e, t, "mChannel"));
    return 1;
}

/* Transport events, after JNI.eventCallbackByBluetooth has staged their data. */
JNIEXPORT jint JNICALL JNI_FN(CEventCallback)(JNIEnv *e, jobject t, jint ev, jint result)
{
    if (ev == 1 && discMac) {                 /* DISCOVER: mDevice holds the device found */
        EVENT(3, 0);
    } else if (ev == 2 && discMac) {          /* DISCOVER_STOP */
        discMac = 0;
        EVENT(4, 0);
    } else if (sesEnd && ev == 17) {          /* GATT_CONNECT */
        sesNext = 0;
        if (result)
            end(e, t, 11);
        else
            subscribe(e, t);
    } else if (sesEnd && ev == 21) {          /* GATT_SET_NOTI */
        subscribe(e, t);
    } else if (sesEnd && ev == 20 && !result) { /* GATT_READ: mReadDat holds the value */
        measure(e, t);
    } else if (sesEnd && ev == 18) {          /* GATT_DISCONNECT */
        end(e, t, 0);
    }
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetMeasure)(JNIEnv *e, jobject t)
{
    seti(e, t, "mMsrDevId", sesHandle);
    seti(e, t, "mMsrDatNum", 1);
    seti(e, t, "mMsrDatType", msrType);
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetMeasureDat)(JNIEnv *e, jobject t, jint r_index, jint r_datType)
{
    static const char *fields[] = { "year", "mon", "day", "hour", "min", "sec", "msec" };
    jobject m = obj(e, t, "mMsrDat", T("SDServiceJNIMsrDat")), tm = obj(e, m, "time", T("SDServiceJNITime"));
    struct tm lt;
    int i, v[7];
    localtime_r(&msrTime.tv_sec, &lt);
    v[0] = lt.tm_year + 1900, v[1] = lt.tm_mon + 1, v[2] = lt.tm_mday;
    v[3] = lt.tm_hour, v[4] = lt.tm_min, v[5] = lt.tm_sec, v[6] = msrTime.tv_nsec / 1000000;
    for (i = 0; i < 7; i++)
        seti(e, tm, fields[i], v[i]);
    seti(e, m, "msr_type", 1);
    if (r_datType == 11) {
        seti(e, obj(e, m, "hr", T("SDServiceJNIMsrHR")), "hr", (jint)msrVal);
    } else {
        jobject bc = obj(e, m, "bc", T("SDServiceJNIMsrBC"));
        (*e)->SetDoubleField(e, bc, fid(e, bc, "wgt", "D"), msrVal);
        seti(e, bc, "wgt_unit", msrUnit);
    }
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CSendResponse)(JNIEnv *e, jobject t, jint rsp)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CSleepStart)(JNIEnv *e, jobject t)
{
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CSleepStop)(JNIEnv *e, jobject t)
{
    return 0;
}

/* Not played: nothing in JNI.java calls these, and the stand-in reports no CONNECT_DEV,
 * DISCONNECT_DEV or BATTERY event whose data they would give. */
JNIEXPORT jint JNICALL JNI_FN(CGetMsrAccum)(JNIEnv *e, jobject t, jint id, jint spec)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetMsrReal)(JNIEnv *e, jobject t, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetMsrUnit)(JNIEnv *e, jobject t, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetDevSpec)(JNIEnv *e, jobject t, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CGetDevInfo)(JNIEnv *e, jobject t, jint id)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetConnectDev)(JNIEnv *e, jobject t)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDisconnectDev)(JNIEnv *e, jobject t)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetBattery)(JNIEnv *e, jobject t)
{
    return -1;
}
