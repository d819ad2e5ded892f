/*
 * Drives MyCameraModule the way a React Native host would: a bridge context is bound to a resumed
 * Robolectric activity, the module is taken from MyCameraModulePackage, and each call's promise
 * stores what it settles with in answer. Permissions and camera features are set on Robolectric
 * shadows before a call, and the results are read back as resolved values or rejection maps. Scans
 * are completed by finishScan, which acts as the capture screen: it reads the intent the module
 * started and returns a result through context.onActivityResult.
 */
package com.melviza.quantoclient.mycameramodule

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.MediaStore

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableMap

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyCameraModuleTest {

    private lateinit var activity: Activity
    private lateinit var context: BridgeReactContext
    private lateinit var camera: MyCameraModule

    /** What the last call settled with: its value, or its rejection map. */
    private var answer: Any? = null
    /**
     * A getter, so each use builds a new promise. Resolve and reject both overwrite answer, which
     * then holds the last value or rejection map.
     */
    private val promise get() = PromiseImpl({ answer = it[0] }, { answer = it[0] })

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        context = BridgeReactContext(activity.application)
        context.onHostResume(activity)
        @Suppress("DEPRECATION")
        camera = MyCameraModulePackage().createNativeModules(context).filterIsInstance<MyCameraModule>().single()
    }

    /**
     * Throws ClassCastException if the last call resolved, because only a rejection leaves a map
     * with code and message here.
     */
    private fun rejection(): Pair<String?, String?> = (answer as ReadableMap).let { it.getString("code") to it.getString("message") }

    /** Asserts that the scan screen was launched and answers it as the capture screen would. */
    private fun finishScan(contents: String?, format: String?, requestCodeOffset: Int = 0) {
        val started = shadowOf(activity).nextStartedActivityForResult
        // The started screen must be YourCaptureActivity, which is read from the component's class
        // name.
        assertEquals(YourCaptureActivity::class.java.name, started.intent.component!!.className)
        val result = Intent().putExtra("SCAN_RESULT", contents).putExtra("SCAN_RESULT_FORMAT", format)
        // A nonzero offset sends the result under a request code the module did not use; with 1,
        // the module rejects with NO_RESULT.
        context.onActivityResult(activity, started.requestCode + requestCodeOffset, Activity.RESULT_OK, result)
    }

    @Test
    fun cameraPermissionFollowsTheGrant() {
        camera.checkCameraPermission(promise)
        // No permission has been granted yet, so the check resolves false.
        assertEquals(false, answer)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        camera.checkCameraPermission(promise)
        assertEquals(true, answer)
    }

    @Test
    fun withoutAnActivityTheCallRejects() {
        // Clears the context's current activity, so the module has no activity to check against.
        context.onHostDestroy()
        camera.checkCameraPermission(promise)
        assertEquals("ERROR" to "Activity is null", rejection())
    }

    @Test
    fun cameraAvailabilityFollowsTheFeature() {
        // Both assertions depend on the camera feature flag alone, which is switched on and then
        // off.
        val packageManager = shadowOf(activity.packageManager)
        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, true)
        camera.isCameraAvailable(promise)
        assertEquals(true, answer)

        packageManager.setSystemFeature(PackageManager.FEATURE_CAMERA, false)
        camera.isCameraAvailable(promise)
        assertEquals(false, answer)
    }

    @Test
    fun scanResolvesTheCodeAndItsFormat() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        camera.startBarcodeScanner(promise)
        finishScan("4006381333931", "EAN_13")

        val map = answer as ReadableMap
        assertEquals("4006381333931", map.getString("data"))
        assertEquals("EAN_13", map.getString("type"))
    }

    @Test
    fun scanRejectsWhenCancelledOrForAnotherRequest() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        camera.startBarcodeScanner(promise)
        // A null SCAN_RESULT counts as cancelled even though the result code is RESULT_OK.
        finishScan(null, null)
        assertEquals("USER_CANCELLED", rejection().first)

        camera.startBarcodeScanner(promise)
        finishScan("4006381333931", "EAN_13", requestCodeOffset = 1)
        assertEquals("NO_RESULT", rejection().first)
    }

    @Test
    fun scanWithoutPermissionAsksThenScansOrRejects() {
        camera.startBarcodeScanner(promise)
        // Without CAMERA, startBarcodeScanner asks for that one permission instead of opening the
        // scanner.
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.CAMERA), request.requestedPermissions)
        // The permission dialog is the only screen started.
        assertEquals(request.requestCode, shadowOf(activity).nextStartedActivityForResult.requestCode)
        // Nothing else was started, so the scan screen appears only after the grant on the next
        // lines.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // The permission is granted on the shadow before the result is delivered, so the module's
        // own check matches the result array.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        finishScan("4006381333931", "EAN_13")
        assertEquals("4006381333931", (answer as ReadableMap).getString("data"))

        shadowOf(activity.application).denyPermissions(Manifest.permission.CAMERA)
        camera.startBarcodeScanner(promise)
        // Reuses the first request's code and permissions, so this expects each request to use the
        // same code; a denial rejects with ERROR.
        camera.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("ERROR" to "Camera permission denied", rejection())
    }

    @Test
    fun takePictureOpensTheStillImageCamera() {
        camera.takePicture()
        // Only the intent's action is checked; no result is sent back.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(activity).nextStartedActivity.action)
    }
}
