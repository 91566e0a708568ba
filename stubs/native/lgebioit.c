/*
 * Stand-in for the vendor's native library lgebioit (the device-protocol stack that
 * service/jni/JNI.java loads), written for this project. It plays the stack's part with the
 * up-calls JNI.java offers:
 * - discovery through the BT_Discover* helpers (LE scan for GATT and APP sensors, a classic scan
 *   otherwise), each device found reported as event 3 and the end of the scan as event 4;
 * - registration (answered by event 5) and unregistration in the app's database through the DB_*
 *   helpers;
 * - a read (CReadMsr) or sync (CSyncDev) session with a registered device of one of two kinds,
 *   each measurement reported as event 12, the end as event 21 for a read and 30 for a sync, the
 *   link coming up and going down as events 6 and 7:
 *   - Bluetooth LE (GATT): BT_GATT_Connect, notifications switched on (BT_GATT_Set) for each
 *     measurement characteristic its spec names and for Battery Level (0x2A19, reported as event
 *     17), each value parsed in the Bluetooth SIG layout; the session ends when the link drops.
 *   - FORA (vendor protocol over RFCOMM, the catalogue's "Tai" devices): BT_RFC_Connect to the
 *     serial port service, command frames sent with BT_RFC_Send, each reply taken on the receive
 *     event through BT_RFC_Recv; the session ends with its result event while the link is up
 *     (JNI.java holds a read's or registration's result until the disconnect), then
 *     BT_RFC_Disconnect. Registration of a FORA device runs such a session too: the device is
 *     stored once it answers.
 * FORA frames, from FORA's published serial protocol: 0x51, command, four data bytes, stop byte
 * (0xA3 from the phone, 0xA5 from the device), 8-bit sum of the seven bytes before. Commands:
 * 0x24 device model (on registration; the reply is checked, not read), 0x2B number of records
 * (data 0-1), 0x25 time and 0x26 value of the record whose index data 0-1 of the command give. A
 * time reply holds the date in data 0-1 (year - 2000 in bits 15-9, month 8-5, day 4-0), minutes in
 * data 2 (bits 5-0) and hours in data 3 (bits 4-0); a value reply holds systolic, mean arterial,
 * diastolic pressure and pulse (blood pressure), or the temperature in 0.1 degrees in data 0-1
 * (thermometer). Where the layout isn't published, one plain layout is used: bit 7 of data 3 of a
 * thermometer's time reply set means Fahrenheit, and each command gets exactly one reply frame.
 * IEEE 11073-20601 (HDP) devices are not played: Android's health-profile calls do nothing on SDK
 * 35. A call answers 0 when it is done (JNI.setResult then reports it at once), 1 when its result
 * comes later as an event, or an error (6 unknown device, 12 a device of neither kind, 16 busy).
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
#define FORA_BP 0x10   /* SDServiceJNIDevSpecType UH_DEV_VENDOR_BP_FORA_P20B */
#define FORA_TH 0xC00  /* UH_DEV_VENDOR_TH_FORA_IR20_TYPE1 | _TYPE2 */

/* notified characteristics: measurements by spec bit (SDServiceJNIDevSpecType GATT_HR, GATT_BC),
 * then the battery level of any device */
static const struct { int spec, datType; const char *svc, *chr; } gatt[3] = {
    { 0x0002, 11, "0000180d-0000-1000-8000-00805f9b34fb", "00002a37-0000-1000-8000-00805f9b34fb" },
    { 0x1000, 3, "0000181d-0000-1000-8000-00805f9b34fb", "00002a9d-0000-1000-8000-00805f9b34fb" },
    { -1, 0, "0000180f-0000-1000-8000-00805f9b34fb", "00002a19-0000-1000-8000-00805f9b34fb" },
};

static int discId, discMac;    /* the running scan: its sensor id, its mac (1 classic, 2 LE; 0 none) */
/* the session: end event (0 none), device, kind (1 GATT, 2 FORA), next characteristic, link up */
static int sesEnd, sesHandle, sesSpec, sesKind, sesNext, sesLink;
static int foraCmd, foraIdx, foraNum, rxLen; /* FORA: command sent, record asked, records, bytes held */
static unsigned char rx[64];
/* the last measurement: type, unit, time (year..msec), values; the last battery level */
static int msrType, msrUnit, msrTm[7], battery;
static double msrVal[4];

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

/* The kind of device played: 1 GATT, 2 FORA, 0 neither. */
static int kind(JNIEnv *e, jobject d)
{
    int prot = geti(e, d, "prot");
    return prot & 8 ? 1 : prot & 4 && geti(e, d, "spec") & (FORA_BP | FORA_TH) ? 2 : 0;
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
    while (sesNext < 3 && !(sesSpec & gatt[sesNext].spec))
        sesNext++;
    if (sesNext == 2 && sesEnd == 30)
        EVENT(29, 0);
    if (sesNext < 3) {
        int i = sesNext++;
        call(e, t, "BT_GATT_Set", "(I" STR STR "Z)V", geti(e, t, "mChannel"),
             (*e)->NewStringUTF(e, gatt[i].svc), (*e)->NewStringUTF(e, gatt[i].chr), JNI_TRUE);
    }
}

/* Parses the value in mReadDat: Heart Rate Measurement (flags, then the rate as uint8, or uint16
 * with flag bit 0), Weight Measurement (flags, then uint16 weight in 0.005 kg, or in 0.01 lb with
 * flag bit 0) or Battery Level (uint8 percent). */
static void measure(JNIEnv *e, jobject t)
{
    jobject rd = obj(e, t, "mReadDat", T("SDServiceJNIReadDat"));
    char uuid[40];
    unsigned char v[32];
    int i, n = arr(e, obj(e, rd, "val", "[B"), (char *)v, sizeof v);
    struct timespec ts;
    struct tm lt;
    arr(e, obj(e, rd, "uuid", "[B"), uuid, sizeof uuid);
    for (i = 0; i < 3 && strcmp(uuid, gatt[i].chr); i++)
        ;
    if (i == 3 || n < (i == 2 ? 1 : i ? 3 : 2 + (v[0] & 1)))
        return;
    if (i == 2) {
        battery = v[0];
        EVENT(17, 0);
        return;
    }
    msrType = gatt[i].datType;
    if (i == 0) {
        msrVal[0] = v[0] & 1 ? v[1] | v[2] << 8 : v[1];
    } else {
        msrUnit = v[0] & 1 ? 2 : 1;
        msrVal[0] = (v[1] | v[2] << 8) * (msrUnit == 2 ? 0.01 : 0.005);
    }
    clock_gettime(CLOCK_REALTIME, &ts);
    localtime_r(&ts.tv_sec, &lt);
    msrTm[0] = lt.tm_year + 1900, msrTm[1] = lt.tm_mon + 1, msrTm[2] = lt.tm_mday;
    msrTm[3] = lt.tm_hour, msrTm[4] = lt.tm_min, msrTm[5] = lt.tm_sec, msrTm[6] = ts.tv_nsec / 1000000;
    EVENT(12, 0);
}

/* Sends a FORA command frame; idx goes in data 0-1. */
static void foraSend(JNIEnv *e, jobject t, int cmd, int idx)
{
    jbyte f[8] = { 0x51, cmd, idx, idx >> 8, 0, 0, (jbyte)0xA3, 0 };
    jbyteArray a = (*e)->NewByteArray(e, 8);
    int i;
    for (i = 0; i < 7; i++)
        f[7] += f[i];
    foraCmd = cmd;
    (*e)->SetByteArrayRegion(e, a, 0, 8, f);
    call(e, t, "BT_RFC_Send", "(I[B)V", geti(e, t, "mChannel"), a);
}

/* Ends a FORA session: its result while the link is up, then the disconnect (which reads
 * mDBRegDevList, refreshed here). */
static void foraEnd(JNIEnv *e, jobject t, int res)
{
    end(e, t, res);
    call(e, t, "DB_GetRegDevList", "()I");
    call(e, t, "BT_RFC_Disconnect", "(I)V", geti(e, t, "mChannel"));
}

static void foraNext(JNIEnv *e, jobject t)
{
    if (foraIdx < foraNum)
        foraSend(e, t, 0x25, foraIdx);
    else
        foraEnd(e, t, 0);
}

/* Handles one reply frame of the device. */
static void foraReply(JNIEnv *e, jobject t, const unsigned char *f)
{
    int i, sum = 0, d01 = f[2] | f[3] << 8;
    for (i = 0; i < 7; i++)
        sum += f[i];
    if (f[0] != 0x51 || f[1] != foraCmd || f[6] != 0xA5 || (sum & 0xff) != f[7]) {
        foraEnd(e, t, 11);
    } else if (foraCmd == 0x24) {
        sesHandle = call(e, t, "DB_InsertDev", "()J");
        foraEnd(e, t, sesHandle < 0 ? -1 : 0);
    } else if (foraCmd == 0x2B) {
        foraNum = d01;
        foraIdx = 0;
        foraNext(e, t);
    } else if (foraCmd == 0x25) {
        int tm[7] = { 2000 + (d01 >> 9), d01 >> 5 & 15, d01 & 31, f[5] & 31, f[4] & 63, 0, 0 };
        memcpy(msrTm, tm, sizeof tm);
        msrUnit = f[5] & 0x80 ? 2 : 1;
        foraSend(e, t, 0x26, foraIdx);
    } else {
        msrType = sesSpec & FORA_BP ? 2 : 6;
        for (i = 0; i < 4; i++)
            msrVal[i] = f[2 + i];
        if (msrType == 6)
            msrVal[0] = d01 / 10.0;
        EVENT(12, 0);
        foraIdx++;
        foraNext(e, t);
    }
}

/* Adds what the device sent (BT_RFC_Recv puts it in mPacket) and handles each whole frame. */
static void receive(JNIEnv *e, jobject t)
{
    jobject p;
    call(e, t, "BT_RFC_Recv", "(I)V", geti(e, t, "mChannel"));
    p = obj(e, t, "mPacket", T("SDServiceJNIPacket"));
    rxLen += arr(e, obj(e, p, "buf", "[B"), (char *)rx + rxLen, sizeof rx - rxLen);
    while (sesEnd && rxLen >= 8) {
        unsigned char f[8];
        memcpy(f, rx, 8);
        memmove(rx, rx + 8, rxLen -= 8);
        foraReply(e, t, f);
    }
}

/* Starts a session with device d (a registered device, or the one being registered). */
static jint session(JNIEnv *e, jobject t, jobject d, int endEvent)
{
    jstring addr = obj(e, d, "addr", STR);
    if (sesEnd)
        return 16;
    if (!(sesKind = kind(e, d)))
        return 12;
    sesHandle = geti(e, d, "handle");
    sesSpec = geti(e, d, "spec");
    sesEnd = endEvent;
    if (sesKind == 1)
        call(e, t, "BT_GATT_Connect", "(" STR ")V", addr);
    else
        call(e, t, "BT_RFC_Connect", "(" STR STR STR STR STR ")V", /* to the serial port service */
             (*e)->NewStringUTF(e, "00001101-0000-1000-8000-00805f9b34fb"), (*e)->NewStringUTF(e, "FORA"),
             obj(e, d, "name", STR), addr, (*e)->NewStringUTF(e, ""));
    return 1;
}

JNIEXPORT jint JNICALL JNI_FN(CEnable)(JNIEnv *e, jobject t, jint r_spec, jint r_protocol, jbyteArray r_devSvc, jint r_devSvcLen, jint r_svcOption)
{
    discMac = sesEnd = sesLink = 0;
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

/* A device the catalogue lacks has no name to scan for: the scan fails at once. */
JNIEXPORT jint JNICALL JNI_FN(CStartDiscovery)(JNIEnv *e, jobject t, jobject d)
{
    jstring name = obj(e, d, "name", STR);
    discId = geti(e, d, "id");
    if (!(*e)->GetStringLength(e, name)) {
        seti(e, EVT("disc_dev", "SDServiceJNIEvDiscDev"), "id", discId);
        return 6;
    }
    discMac = geti(e, d, "prot") & 0x18 ? 2 : 1;
    call(e, t, "BT_DiscoverByName", "(I" STR ")V", discMac, name);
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

/* A FORA device is stored once it answers over its link; any other device at once. */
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
    if (kind(e, d) != 2)
        EVENT(5, call(e, t, "DB_InsertDev", "()J") < 0 ? -1 : 0);
    else if ((i = session(e, t, d, 5)) != 1)
        EVENT(5, i);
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

JNIEXPORT jint JNICALL JNI_FN(CReadMsr)(JNIEnv *e, jobject t, jbyteArray addr, jint addr_len)
{
    jobject d = regdev(e, t, addr);
    return d ? session(e, t, d, 21) : 6;
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDev)(JNIEnv *e, jobject t, jbyteArray addr, jint c_addr_len)
{
    jobject d = regdev(e, t, addr);
    return d ? session(e, t, d, 30) : 6;
}

JNIEXPORT jint JNICALL JNI_FN(CSyncDevStop)(JNIEnv *e, jobject t)
{
    if (!sesEnd)
        return 0;
    if (sesKind == 2)
        foraEnd(e, t, 0);
    else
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
    } else if (sesEnd && (ev == 6 || ev == 17)) { /* RFC_CONNECT, GATT_CONNECT */
        if (result) {
            end(e, t, 11);
            return 0;
        }
        sesLink = 1;
        sesNext = rxLen = 0;
        EVENT(6, 0);
        if (ev == 17)
            subscribe(e, t);
        else if (sesEnd == 5)
            foraSend(e, t, 0x24, 0);
        else {
            if (sesEnd == 30)
                EVENT(29, 0);
            foraSend(e, t, 0x2B, 0);
        }
    } else if (sesLink && (ev == 7 || ev == 18)) { /* RFC_DISCONNECT, GATT_DISCONNECT */
        sesLink = 0;
        EVENT(7, 0);
        if (sesEnd)                           /* a FORA link that drops ends its session unfinished */
            end(e, t, ev == 7 ? 11 : 0);
    } else if (sesEnd && ev == 9) {           /* RFC_RECV */
        receive(e, t);
    } else if (sesEnd && ev == 21) {          /* GATT_SET_NOTI */
        subscribe(e, t);
    } else if (sesEnd && ev == 20 && !result) { /* GATT_READ: mReadDat holds the value */
        measure(e, t);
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
    static const char *bp[] = { "syst", "mean", "diast", "heart" };
    jobject m = obj(e, t, "mMsrDat", T("SDServiceJNIMsrDat")), tm = obj(e, m, "time", T("SDServiceJNITime")), o;
    int i;
    for (i = 0; i < 7; i++)
        seti(e, tm, fields[i], msrTm[i]);
    seti(e, m, "msr_type", 1);
    if (r_datType == 11) {
        seti(e, obj(e, m, "hr", T("SDServiceJNIMsrHR")), "hr", (jint)msrVal[0]);
    } else if (r_datType == 2) {
        for (o = obj(e, m, "bp", T("SDServiceJNIMsrBP")), i = 0; i < 4; i++)
            seti(e, o, bp[i], (jint)msrVal[i]);
    } else if (r_datType == 6) {
        o = obj(e, m, "th", T("SDServiceJNIMsrTH"));
        (*e)->SetDoubleField(e, o, fid(e, o, "skin_th", "D"), msrVal[0]);
        seti(e, o, "th_unit", msrUnit);
    } else {
        o = obj(e, m, "bc", T("SDServiceJNIMsrBC"));
        (*e)->SetDoubleField(e, o, fid(e, o, "wgt", "D"), msrVal[0]);
        seti(e, o, "wgt_unit", msrUnit);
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

/* The device of the session's link, as JNI.eventCallbackByBluetooth staged it (mDevice, mChannel). */
static jint linkdev(JNIEnv *e, jobject t, jobject d)
{
    jobject dev = obj(e, t, "mDevice", T("SDServiceJNIDevAddr"));
    seti(e, d, "id", sesHandle);
    seti(e, d, "chl", geti(e, t, "mChannel"));
    text(e, d, "name", dev, "name");
    text(e, d, "addr", dev, "addr");
    return 0;
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetConnectDev)(JNIEnv *e, jobject t)
{
    return linkdev(e, t, EVT("con_dev", "SDServiceJNIEvConDev"));
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetDisconnectDev)(JNIEnv *e, jobject t)
{
    return linkdev(e, t, EVT("discon_dev", "SDServiceJNIEvDisconDev"));
}

JNIEXPORT jint JNICALL JNI_FN(CEventGetBattery)(JNIEnv *e, jobject t)
{
    jobject b = EVT("battery", "SDServiceJNIEvBattery");
    seti(e, b, "spec", sesSpec);
    seti(e, b, "battery", battery);
    return 0;
}
