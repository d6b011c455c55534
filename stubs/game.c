/*
 * Stand-in for the game's native library (libgame.so), the C++ game that JNIManager talks to.
 * Each native method of JNIManager logs one line "name(args)" under the tag "game" through
 * android.util.Log. nativeRemainLifeTime answers the seconds of life time left, read from the
 * system property game.remainLifeTime (0 when it is not set).
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>

static void say(JNIEnv *env, const char *fmt, ...)
{
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *line = malloc(n + 1);
    va_start(ap, fmt);
    vsnprintf(line, n + 1, fmt, ap);
    va_end(ap);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"),
                                (*env)->NewStringUTF(env, line));
    free(line);
}

#define FN(name) JNIEXPORT void JNICALL Java_com_solbelor_spacehero_JNIManager_##name

#define VOID_FN(name) \
    FN(name)(JNIEnv *env, jclass c) { say(env, #name "()"); }

#define INT_FN(name) \
    FN(name)(JNIEnv *env, jclass c, jint v) { say(env, #name "(%d)", (int) v); }

#define BOOL_FN(name) \
    FN(name)(JNIEnv *env, jclass c, jboolean v) { say(env, #name "(%s)", v ? "true" : "false"); }

#define STRING_FN(name) \
    FN(name)(JNIEnv *env, jclass c, jstring s) \
    { \
        const char *u = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL; \
        say(env, #name "(%s)", u ? u : "null"); \
        if (u) (*env)->ReleaseStringUTFChars(env, s, u); \
    }

STRING_FN(nativeSetCutoffString)
INT_FN(nativePaySuccess)
VOID_FN(nativePayFail)
INT_FN(nativeOfferWallCallBack)
VOID_FN(nativeQuit)
INT_FN(nativeGemsOfferWallCallBack)
BOOL_FN(nativeSetNewVersion)
BOOL_FN(nativeSetNotiSwitch)
STRING_FN(nativeFBsetUserInfo)
STRING_FN(nativeFBfriendScoreString)
INT_FN(nativeFBnetworkReady)
INT_FN(nativeFBpublishActionReady)
STRING_FN(nativeFBsetCachePath)
VOID_FN(nativeFBdeleteCallBack)
STRING_FN(nativeFBrequestsString)
STRING_FN(nativeFBsetAllFriends)

FN(nativeFBseverTimeAndLocalTime)(JNIEnv *env, jclass c, jlong server, jlong local)
{
    say(env, "nativeFBseverTimeAndLocalTime(%lld, %lld)", (long long) server, (long long) local);
}

JNIEXPORT jint JNICALL Java_com_solbelor_spacehero_JNIManager_nativeRemainLifeTime(
    JNIEnv *env, jclass c, jlong resetTime)
{
    say(env, "nativeRemainLifeTime(%lld)", (long long) resetTime);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
                                              "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (*env)->CallStaticObjectMethod(env, system, get,
                                                   (*env)->NewStringUTF(env, "game.remainLifeTime"));
    if (value == NULL)
        return 0;
    const char *u = (*env)->GetStringUTFChars(env, value, NULL);
    int seconds = atoi(u);
    (*env)->ReleaseStringUTFChars(env, value, u);
    return seconds;
}
