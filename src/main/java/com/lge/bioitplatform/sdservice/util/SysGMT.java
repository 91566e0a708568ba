package com.lge.bioitplatform.sdservice.util;

/**
 * GMT time holder that JNI creates at start; nothing reads or writes it from Java.
 */
public class SysGMT {
}
