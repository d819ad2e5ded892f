/*
 * Exercises PrinterModule against Robolectric's Bluetooth shadows: pair() sets up an enabled
 * adapter with named, classed bonded devices, and the module is taken from MyCameraModulePackage
 * with BLUETOOTH_CONNECT granted by default. Listing returns through a callback. Printing settles
 * a promise, which print() waits for with a latch. sentTo() then reads the bytes that reached a
 * device's shadow socket. Individual tests deny permissions, lower SDK_INT, or leave nothing
 * paired, then check the printer list, the rejection maps, the permission requests and the
 * listener count.
 */
package com.melviza.quantoclient.printmodule

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64

import com.facebook.react.bridge.BridgeReactContext
import com.facebook.react.bridge.PromiseImpl
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.melviza.quantoclient.mycameramodule.MyCameraModulePackage

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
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

@RunWith(RobolectricTestRunner::class)
class PrinterModuleTest {

    /**
     * Five arbitrary bytes that are Base64-encoded for printing and compared byte for byte with
     * what the socket received.
     */
    private val escpos = byteArrayOf(0x1B, 0x40, 'H'.code.toByte(), 'i'.code.toByte(), 0x0A)
    private lateinit var activity: Activity
    private lateinit var printer: PrinterModule

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val context = BridgeReactContext(activity.application)
        context.onHostResume(activity)
        @Suppress("DEPRECATION")
        printer = MyCameraModulePackage().createNativeModules(context).filterIsInstance<PrinterModule>().single()
        // Tests that need the permission missing deny it again themselves.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
    }

    private fun pair(vararg devices: Pair<String, Int>): List<BluetoothDevice> {
        val adapter = (activity.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        shadowOf(adapter).setEnabled(true)
        val paired = devices.mapIndexed { i, (name, deviceClass) ->
            ShadowBluetoothDevice.newInstance("00:11:22:33:44:0$i").also {
                shadowOf(it).setName(name)
                shadowOf(it).setBluetoothClass(
                    ReflectionHelpers.callConstructor(BluetoothClass::class.java, ReflectionHelpers.ClassParameter.from(Int::class.java, deviceClass)))
            }
        }
        // LinkedHashSet keeps the pairing order, which the fallback test depends on.
        shadowOf(adapter).setBondedDevices(LinkedHashSet(paired))
        return paired
    }

    private fun listPrinters(): ReadableArray {
        var answer: ReadableArray? = null
        // answer!! assumes the callback runs before getConnectedPrinters returns; if it runs
        // later, this throws NullPointerException.
        printer.getConnectedPrinters { args -> answer = args[0] as ReadableArray }
        return answer!!
    }

    /** Prints and waits on the print thread; answers the resolved value or the rejection map. */
    private fun print(printerId: String, data: String): Any? {
        val done = CountDownLatch(1)
        var answer: Any? = null
        printer.printEscposprinter(printerId, data, PromiseImpl(
            { args -> answer = args[0]; done.countDown() },
            { args -> answer = args[0]; done.countDown() }))
        // On a timeout, answer is still null and is returned as that.
        done.await(10, TimeUnit.SECONDS)
        return answer
    }

    private fun sentTo(device: BluetoothDevice): ByteArray {
        val socket = device.createRfcommSocketToServiceRecord(null)
        val sink = (shadowOf(socket) as ShadowBluetoothSocket).outputStreamSink
        // available() bounds the read, so a device that received nothing gives an empty array
        // without blocking.
        return sink.readNBytes(sink.available())
    }

    @Test
    fun listsPairedPrintersOnly() {
        // Only the device paired with class 0x0680 is expected in the list; the 0x0404 device is
        // left out.
        pair("TM-P20" to 0x0680, "Headset" to 0x0404)

        val printers = listPrinters()

        assertEquals(1, printers.size())
        val map = printers.getMap(0)!!
        assertEquals("TM-P20", map.getString("id"))
        // id and display both carry the device name, which is also what printEscposprinter matches
        // printerId against.
        assertEquals("TM-P20", map.getString("display"))
        assertEquals("bluetooth", map.getString("type"))
    }

    @Test
    fun listingWithoutConnectPermissionAsksForItAndAnswersEmpty() {
        pair("TM-P20" to 0x0680)
        shadowOf(activity.application).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)

        // With BLUETOOTH_CONNECT denied, the list is empty and a request for that permission is
        // made instead.
        assertEquals(0, listPrinters().size())
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions)
    }

    @Test
    fun belowAndroid12ListingAndPrintingNeedNoConnectPermission() {
        val (tmP20) = pair("TM-P20" to 0x0680)
        shadowOf(activity.application).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val sdk = Build.VERSION.SDK_INT
        // Drops the reported SDK level to R, so the module skips the BLUETOOTH_CONNECT check. The
        // finally block restores it, because the static field outlives this test.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        try {
            assertEquals(1, listPrinters().size())
            assertEquals("Print successful", print("TM-P20", Base64.encodeToString(escpos, Base64.DEFAULT)))
            assertArrayEquals(escpos, sentTo(tmP20))
            // No permission request was made at any point.
            assertNull(shadowOf(activity).lastRequestedPermission)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun printSendsTheDecodedBytesToTheNamedPrinter() {
        val (_, kitchen) = pair("TM-P20" to 0x0680, "Kitchen" to 0x0680)

        assertEquals("Print successful", print("Kitchen", Base64.encodeToString(escpos, Base64.DEFAULT)))
        assertArrayEquals(escpos, sentTo(kitchen))
    }

    @Test
    fun printFallsBackToTheFirstPairedPrinterWhenNoNameMatches() {
        val (first, _) = pair("TM-P20" to 0x0680, "Kitchen" to 0x0680)

        // "Bar" matches neither name, so the bytes go to the first device in pairing order.
        assertEquals("Print successful", print("Bar", Base64.encodeToString(escpos, Base64.DEFAULT)))
        assertArrayEquals(escpos, sentTo(first))
    }

    @Test
    fun printRejectsWhenNoPrinterIsPairedOrTheDataIsNotBase64() {
        // No devices are paired here, so printing rejects with PRINT_ERROR and "Device not found".
        val missing = print("TM-P20", Base64.encodeToString(escpos, Base64.DEFAULT)) as ReadableMap
        assertEquals("PRINT_ERROR", missing.getString("code"))
        assertEquals("Device not found", missing.getString("message"))

        val (printer) = pair("TM-P20" to 0x0680)
        // '*' and '!' are not Base64 characters, so decoding fails, the call rejects, and no bytes
        // reach the printer.
        val malformed = print("TM-P20", "not*base64!") as ReadableMap
        assertEquals("PRINT_ERROR", malformed.getString("code"))
        assertEquals(0, sentTo(printer).size)
    }

    @Test
    fun bluetoothPermissionsAreAskedOneAtATimeThenTheListenerFires() {
        var granted = 0
        val listener = object : PrinterModule.OnBluetoothPermissionsGranted {
            override fun onPermissionsGranted() { granted++ }
        }
        shadowOf(activity.application).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)

        printer.checkBluetoothPermissions(listener)
        val request = shadowOf(activity).lastRequestedPermission
        // Only BLUETOOTH_CONNECT is asked for first, even though BLUETOOTH_SCAN is denied too.
        assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_CONNECT), request.requestedPermissions)
        assertEquals(0, granted)

        printer.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // One granted result for BLUETOOTH_CONNECT is enough for the listener to fire once.
        assertEquals(1, granted)

        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        printer.checkBluetoothPermissions(listener)
        // With both permissions granted, the listener fires again during the call, and no new
        // request is made.
        assertEquals(2, granted)
    }
}
