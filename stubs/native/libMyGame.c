/*
 * Stand-in for the native game, libMyGame, which is built from the cocos2d-x project and is not
 * part of this host. It implements the eight done* natives of com.evvolia.Solitaire.Solitaire and
 * appends each call as one line "name value" to the file named by MYGAME_CALLS, so that a run can
 * read what the game received. Byte arrays are written in hex.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>

static FILE *calls(const char *name) {
    const char *path = getenv("MYGAME_CALLS");
    FILE *out = path ? fopen(path, "a") : NULL;
    if (out) fprintf(out, "%s ", name);
    return out;
}

static void record_int(const char *name, jint value) {
    FILE *out = calls(name);
    if (!out) return;
    fprintf(out, "%d\n", (int) value);
    fclose(out);
}

static void record_string(JNIEnv *env, const char *name, jstring value) {
    FILE *out = calls(name);
    if (!out) return;
    const char *text = value ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    fprintf(out, "%s\n", text ? text : "null");
    if (text) (*env)->ReleaseStringUTFChars(env, value, text);
    fclose(out);
}

static void record_bytes(JNIEnv *env, const char *name, jbyteArray value) {
    FILE *out = calls(name);
    if (!out) return;
    jsize length = value ? (*env)->GetArrayLength(env, value) : 0;
    jbyte *bytes = value ? (*env)->GetByteArrayElements(env, value, NULL) : NULL;
    for (jsize i = 0; bytes && i < length; i++) fprintf(out, "%02x", (unsigned char) bytes[i]);
    fprintf(out, "\n");
    if (bytes) (*env)->ReleaseByteArrayElements(env, value, bytes, JNI_ABORT);
    fclose(out);
}

#define INT_NATIVE(method) \
    JNIEXPORT void JNICALL Java_com_evvolia_Solitaire_Solitaire_##method(JNIEnv *env, jclass cls, jint arg) \
    { record_int(#method, arg); }
#define STRING_NATIVE(method) \
    JNIEXPORT void JNICALL Java_com_evvolia_Solitaire_Solitaire_##method(JNIEnv *env, jclass cls, jstring arg) \
    { record_string(env, #method, arg); }
#define BYTES_NATIVE(method) \
    JNIEXPORT void JNICALL Java_com_evvolia_Solitaire_Solitaire_##method(JNIEnv *env, jclass cls, jbyteArray arg) \
    { record_bytes(env, #method, arg); }

BYTES_NATIVE(doneJNIMessage)
INT_NATIVE(doneVerCode)
INT_NATIVE(doneLangageCode)
INT_NATIVE(doneCountryCode)
BYTES_NATIVE(doneGooPlayMessage)
STRING_NATIVE(doneGooPlayNation)
STRING_NATIVE(doneGooPlayEnemyNation)
STRING_NATIVE(doneGooPlayEnemyName)
