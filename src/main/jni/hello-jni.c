/*
 * The native library hello-jni, which HelloJni loads when the class is first used. No line calls
 * its native methods, so it holds none.
 */
