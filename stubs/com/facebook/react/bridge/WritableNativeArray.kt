// Stand-in for React Native's WritableNativeArray, on the test class path only. The real class
// keeps its data in React Native's native library, which is built for Android devices alone and
// which this JVM can't load; this one keeps it in React Native's own JavaOnlyArray. The main code
// compiles against the real class.
package com.facebook.react.bridge

class WritableNativeArray : WritableArray by JavaOnlyArray()
