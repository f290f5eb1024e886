/*
 * The app's native pair behind com.elrodor.lantavik.utils.Loader (System.loadLibrary("native-lib")):
 * e wraps the already compressed and Base64-encoded text for storage and d gives it back, so
 * d(e(x)) == x. The plainest working pair: the text is passed through unchanged.
 */
#include <jni.h>

static jstring pass_through(JNIEnv *env, jstring input) {
    if (input == NULL) {
        return (*env)->NewStringUTF(env, "");
    }
    const char *chars = (*env)->GetStringUTFChars(env, input, NULL);
    jstring result = (*env)->NewStringUTF(env, chars);
    (*env)->ReleaseStringUTFChars(env, input, chars);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_elrodor_lantavik_utils_Loader_e(JNIEnv *env, jobject thiz, jstring input) {
    return pass_through(env, input);
}

JNIEXPORT jstring JNICALL Java_com_elrodor_lantavik_utils_Loader_d(JNIEnv *env, jobject thiz, jstring input) {
    return pass_through(env, input);
}
