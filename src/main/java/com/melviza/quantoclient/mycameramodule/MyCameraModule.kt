/*
 * Exposes camera helpers to React Native JavaScript. Permission and hardware checks resolve a
 * promise, a still-camera launch returns nothing, and a barcode scan runs in several steps. A scan
 * request stores its promise in barcodePromise and asks for the camera permission first if it is
 * missing. It then locks the activity to portrait and launches the ZXing integrator with
 * YourCaptureActivity. The outcome comes back through onActivityResult, which restores the
 * orientation and then settles and clears the stored promise. Only one pending scan promise is
 * held, and a newer request overwrites it.
 */
package com.melviza.quantoclient.mycameramodule

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.provider.MediaStore

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.facebook.react.bridge.ActivityEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult

class MyCameraModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext),
    ActivityEventListener {

    /**
     * Promise of the scan in progress. It is set before a permission request or a scan launch and
     * set back to null once settled, so a later result calls nothing on it.
     */
    private var barcodePromise: Promise? = null

    /**
     * The host activity's orientation before a scan locks it to portrait, restored when the scan's
     * result arrives.
     */
    private var orientationBeforeScan = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    init {
        // Registering here routes the React context's activity results into onActivityResult,
        // which the barcode scan depends on.
        reactContext.addActivityEventListener(this)
    }

    override fun getName(): String {
        return "MyCameraModule"
    }

    @ReactMethod
    fun checkCameraPermission(promise: Promise) {
        val activity: Activity? = reactApplicationContext.currentActivity
        // currentActivity is null when no activity is attached; each promise method here then
        // rejects with ERROR.
        if (activity == null) {
            promise.reject("ERROR", "Activity is null")
            return
        }

        val hasPermission = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED
        // Resolves true only when CAMERA is granted; it never asks for the permission.
        promise.resolve(hasPermission)
    }

    @ReactMethod
    fun isCameraAvailable(promise: Promise) {
        val activity: Activity? = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("ERROR", "Activity is null")
            return
        }

        val packageManager = activity.packageManager
        val hasCamera = packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
        promise.resolve(hasCamera)
    }

    @ReactMethod
    fun takePicture() {
        // No promise and no result reach JavaScript, and with no current activity the call does
        // nothing.
        reactApplicationContext.currentActivity?.startActivity(Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA))
    }

    @ReactMethod
    fun startBarcodeScanner(promise: Promise) {
        val activity: Activity? = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("ERROR", "Activity is null")
            return
        }

        // Without the permission, the promise is parked and the system dialog is shown.
        // onRequestPermissionsResult with code 1 then resumes the scan or rejects.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED) {
            barcodePromise = promise
            ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), REQUEST_CAMERA_PERMISSION)
            return
        }

        startBarcodeScannerInternal(promise)
    }

    private fun startBarcodeScannerInternal(promise: Promise) {
        // Looked up again because on the permission path this runs after the dialog closes.
        val activity: Activity? = reactApplicationContext.currentActivity
        if (activity == null) {
            promise.reject("ERROR", "Activity is null")
            return
        }

        barcodePromise = promise
        // Saved before the override so that onActivityResult can put back the activity's own
        // setting, for example UNSPECIFIED after the portrait lock.
        orientationBeforeScan = activity.requestedOrientation
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val integrator = IntentIntegrator(activity)
        integrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES)
        integrator.setOrientationLocked(true)  // Lock orientation to portrait
        integrator.setBeepEnabled(false)
        integrator.setBarcodeImageEnabled(false)
        // Use the app's own capture activity
        integrator.setCaptureActivity(YourCaptureActivity::class.java)
        // The capture activity's outcome arrives later in onActivityResult, not as a return value.
        integrator.initiateScan()
    }

    override fun onActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // parseActivityResult gives null for results that do not carry the integrator's request
        // code.
        val result: IntentResult? = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
        if (result != null) {
            // Restored on both scan outcomes, before the promise is settled.
            activity.requestedOrientation = orientationBeforeScan
            // Null contents means the capture screen closed without a scan, such as when the user
            // backs out.
            if (result.contents == null) {
                barcodePromise?.reject("USER_CANCELLED", "User cancelled barcode scanning")
                barcodePromise = null
            } else {
                val resultMap: WritableMap = Arguments.createMap()
                // JavaScript receives {data, type}, where type is the ZXing format name, for
                // example "QR_CODE".
                resultMap.putString("data", result.contents)
                resultMap.putString("type", result.formatName)
                barcodePromise?.resolve(resultMap)
                barcodePromise = null
            }
        } else {
            // Any result the integrator does not claim rejects a pending scan with NO_RESULT.
            barcodePromise?.reject("NO_RESULT", "No barcode result")
            barcodePromise = null
        }
    }

    override fun onNewIntent(intent: Intent) {
        // No op
    }

    /**
     * Acts only on request code 1. An empty grantResults array, as Android gives for an
     * interrupted dialog, is treated as denied.
     */
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The parked promise goes back through startBarcodeScannerInternal, which stores
                // it again and launches the scan; if nothing is parked, nothing happens.
                barcodePromise?.let { startBarcodeScannerInternal(it) }
            } else {
                barcodePromise?.reject("ERROR", "Camera permission denied")
                barcodePromise = null
            }
        }
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult; PrinterModule's REQUEST_ENABLE_BT has the same
         * value 1.
         */
        private const val REQUEST_CAMERA_PERMISSION = 1
    }
}
