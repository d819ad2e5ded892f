// The project's start: a short example that does React Native's part. React Native's runtime can't
// run on this JVM, so this class builds the context, registers the package and calls each method
// as JavaScript would, printing every answer. Stand-ins: Robolectric stands in for Android, and its
// Bluetooth shadows for the adapter, the paired printers and the printers' sockets; stubs/ holds
// WritableNativeMap and WritableNativeArray; the scan result that ZXing's capture screen would
// return is handed to the context here, since there is no camera.
// Run: mvn -q test -Dtest=ReactHostExample -Dscan=4006381333931 -Dformat=EAN_13 -Dprinters=TM-P20,Kitchen -Dprint="Hello"
package com.melviza.quantoclient

import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Base64

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.melviza.quantoclient.mycameramodule.MyCameraModule
import com.melviza.quantoclient.mycameramodule.MyCameraModulePackage
import com.melviza.quantoclient.printmodule.PrinterModule

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothSocket
import org.robolectric.util.ReflectionHelpers

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs as a Robolectric JUnit test, so Android classes such as Activity, BluetoothManager and
 * Base64 resolve on this JVM and the shadowOf calls below can steer them.
 */
@RunWith(RobolectricTestRunner::class)
class ReactHostExample {

    /**
     * Turns bridge maps and arrays into plain Kotlin maps and lists, recursing into nested values,
     * so println shows their contents; any other value passes through unchanged.
     */
    private fun show(value: Any?): Any? = when (value) {
        is ReadableMap -> value.toHashMap().mapValues { show(it.value) }
        is ReadableArray -> value.toArrayList().map(::show)
        else -> value
    }

    /**
     * Both callbacks print the first argument they receive. The optional latch is counted down on
     * either outcome, so a caller waiting on an asynchronous call is released whether the call
     * resolves or rejects.
     */
    private fun promise(call: String, done: CountDownLatch? = null) = PromiseImpl(
        { println("$call -> ${show(it[0])}"); done?.countDown() },
        { println("$call -> rejected ${show(it[0])}"); done?.countDown() })

    /** Answers the activity's last permission request with a grant, as the app's activity would. */
    private fun grantLastRequest(activity: Activity, call: String, onResult: (Int, Array<String>, IntArray) -> Unit) {
        // Throws a NullPointerException if the activity has not asked for any permission, so call
        // it only right after a method that requests one.
        val request = shadowOf(activity).lastRequestedPermission
        println("$call -> asks for ${request.requestedPermissions.toList()}; granted")
        // The grant is applied before onResult runs, so any permission check the module makes
        // inside the callback agrees with the result it is handed.
        shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
        // Builds one PERMISSION_GRANTED entry per requested permission; for example, two
        // permissions give an array of two grants.
        onResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
    }

    @Test
    fun run() {
        val scan = System.getProperty("scan", "4006381333931")
        val format = System.getProperty("format", "EAN_13")
        val printers = System.getProperty("printers", "TM-P20,Kitchen").split(",")
        val text = System.getProperty("print", "Hello")

        // setup() takes the activity through create, start and resume before it is handed to the
        // context.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        // Each printer gets its own address from its index; for example, index 10 formats as 0A.
        val paired = printers.mapIndexed { i, name ->
            ShadowBluetoothDevice.newInstance("00:11:22:33:44:%02X".format(i)).also {
                shadowOf(it).setName(name)
                shadowOf(it).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java,
                    ReflectionHelpers.ClassParameter.from(Int::class.java, 0x0680))) // imaging, printer
            }
        }
        // LinkedHashSet keeps the order of the -Dprinters list, so printers[0] is also the first
        // bonded device.
        shadowOf(adapter).setBondedDevices(LinkedHashSet(paired))

        val context = BridgeReactContext(activity.application)
        // Makes this activity the context's current activity. MyCameraModuleTest shows that calls
        // reject with "Activity is null" once the host is destroyed.
        context.onHostResume(activity)
        @Suppress("DEPRECATION")
        val modules = MyCameraModulePackage().createNativeModules(context)
        println("registered: ${modules.map { it.name }}")
        // single() throws unless the package registers exactly one module of this type; the same
        // holds on the next line.
        val camera = modules.filterIsInstance<MyCameraModule>().single()
        val printer = modules.filterIsInstance<PrinterModule>().single()

        camera.checkCameraPermission(promise("checkCameraPermission"))
        camera.isCameraAvailable(promise("isCameraAvailable"))

        camera.startBarcodeScanner(promise("startBarcodeScanner"))
        grantLastRequest(activity, "startBarcodeScanner", camera::onRequestPermissionsResult)
        val scanScreen = shadowOf(activity).nextStartedActivityForResult
        println("startBarcodeScanner -> started ${scanScreen.intent.component!!.className}")
        // These extras carry the scanned contents and format that startBarcodeScanner resolves
        // with.
        val result = Intent().putExtra("SCAN_RESULT", scan).putExtra("SCAN_RESULT_FORMAT", format)
        // Passing the started screen's own request code matters: MyCameraModuleTest shows that a
        // different code makes the scan reject with NO_RESULT.
        context.onActivityResult(activity, scanScreen.requestCode, Activity.RESULT_OK, result)

        camera.takePicture()
        println("takePicture -> started ${shadowOf(activity).nextStartedActivity}")

        // Tells whether the listener already fired before the call returned, which happens when no
        // permission has to be requested.
        var granted = false
        printer.checkBluetoothPermissions(object : PrinterModule.OnBluetoothPermissionsGranted {
            override fun onPermissionsGranted() {
                granted = true
                println("checkBluetoothPermissions -> listener fired")
            }
        })
        // Answers only the most recent request; MyCameraModuleTest's permission test asks for one
        // permission per call.
        if (!granted) grantLastRequest(activity, "checkBluetoothPermissions", printer::onRequestPermissionsResult)

        // Takes a plain callback rather than a promise. The bridge array in its first argument is
        // converted by show.
        printer.getConnectedPrinters { println("getConnectedPrinters -> ${show(it[0])}") }

        val done = CountDownLatch(1)
        printer.printEscposprinter(printers[0], Base64.encodeToString(text.toByteArray(), Base64.DEFAULT), promise("printEscposprinter", done))
        // await returns false after ten seconds without throwing, so a print that hangs still lets
        // the next two lines run.
        done.await(10, TimeUnit.SECONDS)
        // Reads the bytes from the output sink of the first printer's shadow socket, which sentTo
        // in PrinterModuleTest uses to check what the module wrote.
        val sink = (shadowOf(paired[0].createRfcommSocketToServiceRecord(null)) as ShadowBluetoothSocket).outputStreamSink
        // readNBytes(available()) takes only what is already buffered, so this line does not block
        // when nothing was sent.
        println("${printers[0]}'s socket got: ${String(sink.readNBytes(sink.available()))}")
    }
}
