/*
 * Sends Base64-decoded bytes to a paired Bluetooth printer and lists paired printers for React
 * Native JavaScript. The adapter is read at construction and read again on demand while it is
 * null. getList filters bonded devices down to imaging-class ones wrapped in DeviceConnection.
 * printEscposprinter, by way of getBluetoothDeviceAgainstID, and getConnectedPrinters both build
 * on getList. On Android 12 and later, a missing BLUETOOTH_CONNECT permission triggers a request
 * and an immediate empty or failed result instead of waiting. checkBluetoothPermissions and
 * onRequestPermissionsResult share the stored OnBluetoothPermissionsGranted callback across the
 * asynchronous permission dialog.
 */
package com.melviza.quantoclient.printmodule

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableNativeArray
import com.facebook.react.bridge.WritableNativeMap

class PrinterModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    private val context: Context = reactContext
    private val TAG = "PrinterModule"

    /**
     * Null when the system gives no BluetoothManager; getBluetoothDeviceAgainstID and
     * getConnectedPrinters retry the lookup while it stays null.
     */
    private var bluetoothAdapter: BluetoothAdapter? = null

    /**
     * Set by checkBluetoothPermissions and invoked either there or later from
     * onRequestPermissionsResult, so the latest caller's callback is the one that fires.
     */
    private var onBluetoothPermissionsGranted: OnBluetoothPermissionsGranted? = null

    companion object {
        /**
         * Request codes used with requestPermissions. REQUEST_ENABLE_BT is also used for the
         * BLUETOOTH_CONNECT requests in getBluetoothDeviceAgainstID and getConnectedPrinters.
         */
        const val REQUEST_ENABLE_BT = 1
        const val PERMISSION_BLUETOOTH_ADMIN = 2
        const val PERMISSION_BLUETOOTH_CONNECT = 3
        const val PERMISSION_BLUETOOTH_SCAN = 4
    }

    init {
        // The as? cast yields null instead of throwing when the service is absent.
        bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // A denial or an empty result does nothing, so the callback never fires for that request.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            when (requestCode) {
                // A grant under any of the four codes invokes the stored callback directly,
                // without re-checking the other permissions. A grant of a CONNECT request made
                // while printing or listing, which uses code 1, also fires it.
                REQUEST_ENABLE_BT, PERMISSION_BLUETOOTH_ADMIN, PERMISSION_BLUETOOTH_CONNECT, PERMISSION_BLUETOOTH_SCAN -> onBluetoothPermissionsGranted?.onPermissionsGranted()
            }
        }
    }

    fun checkBluetoothPermissions(onBluetoothPermissionsGranted: OnBluetoothPermissionsGranted) {
        // Stored before any check so that a dialog's result can reach it later.
        this.onBluetoothPermissionsGranted = onBluetoothPermissionsGranted

        val activity = reactApplicationContext.currentActivity
        // With no current activity, nothing is requested and the callback is not invoked.
        activity?.let {
            // Each check asks for at most one missing permission and returns. Below Android 12 (S)
            // only BLUETOOTH and BLUETOOTH_ADMIN are checked; from S on, only BLUETOOTH_CONNECT
            // and BLUETOOTH_SCAN.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(it, android.Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(it, arrayOf(android.Manifest.permission.BLUETOOTH), REQUEST_ENABLE_BT)
                return
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(it, android.Manifest.permission.BLUETOOTH_ADMIN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(it, arrayOf(android.Manifest.permission.BLUETOOTH_ADMIN), PERMISSION_BLUETOOTH_ADMIN)
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(it, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(it, arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT), PERMISSION_BLUETOOTH_CONNECT)
                return
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(it, android.Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(it, arrayOf(android.Manifest.permission.BLUETOOTH_SCAN), PERMISSION_BLUETOOTH_SCAN)
                return
            }

            // All permissions are granted
            this.onBluetoothPermissionsGranted?.onPermissionsGranted()
        }
    }

    @ReactMethod
    fun printEscposprinter(printerId: String, data: String, promise: Promise) {
        // Runs on a new thread so the bridge call returns at once; the promise is settled from
        // that thread.
        Thread {
            try {
                val printerConnection = getBluetoothDeviceAgainstID(printerId)
                // Malformed Base64 throws IllegalArgumentException, which reaches the generic
                // catch and rejects with PRINT_ERROR.
                val decodedData = Base64.decode(data, Base64.DEFAULT)

                // Connect, send data, and disconnect
                printerConnection.connect()
                // disconnect runs in finally even when write or send throws, and the exception
                // still propagates to the rejection below.
                try {
                    printerConnection.write(decodedData)
                    printerConnection.send()
                } finally {
                    printerConnection.disconnect()
                }

                // Resolved only after connect, write, send and disconnect all return without
                // throwing.
                promise.resolve("Print successful")
            } catch (ex: PrinterServiceException) {
                promise.reject("PRINT_ERROR", ex.message, ex)
            } catch (ex: Exception) {
                promise.reject("PRINT_ERROR", ex.message, ex)
            }
        }.start()
    }

    @Throws(PrinterServiceException::class)
    fun getBluetoothDeviceAgainstID(id: String): DeviceConnection {
        // Holds the chosen wrapper from the paired list; it stays null when no imaging-class
        // device is paired or Bluetooth is off.
        var printerConnection: DeviceConnection? = null
        try {
            if (bluetoothAdapter == null) {
                bluetoothAdapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            }

            // Check Bluetooth permissions
            val activity = reactApplicationContext.currentActivity
            // With no current activity, or below Android 12 (S), this check is skipped and the
            // lookup proceeds.
            if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                // The permission is requested but not awaited; this call fails, and a later call
                // can succeed once the user grants it.
                ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT), REQUEST_ENABLE_BT)
                throw PrinterServiceException(PrinterServiceException.ErrorCodes.PERMISSION_DENIED, "Bluetooth permissions required")
            }

            val pairedDeviceList = getList()
            // Every entry is compared, so with several devices named id, the last match wins.
            pairedDeviceList?.forEach { device ->
                if (device.device.name == id) {
                    printerConnection = device
                }
            }
            // With no name match, the first imaging device is used. For example, id "X" against
            // [A, B] picks A.
            if (printerConnection == null && pairedDeviceList != null && pairedDeviceList.isNotEmpty()) {
                printerConnection = pairedDeviceList[0]
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Every exception inside the try, including the permission exception above, is
            // rethrown here with DEVICE_NOT_FOUND and the original message.
            throw PrinterServiceException(PrinterServiceException.ErrorCodes.DEVICE_NOT_FOUND, e.message ?: "Device not found")
        }

        // If printerConnection is null, throw an error
        if (printerConnection == null) {
            // Reached when getList returned null or an empty array.
            throw PrinterServiceException(PrinterServiceException.ErrorCodes.DEVICE_NOT_FOUND, "Device not found")
        }

        return printerConnection!!
    }

    @ReactMethod
    fun getConnectedPrinters(callback: Callback) {
        // The callback gets this array on every path, left empty when the lookup is skipped or
        // fails.
        val connectedDevices = WritableNativeArray()
        val activity = reactApplicationContext.currentActivity

        // No activity means no permission check is possible, so an empty list is returned.
        if (activity == null) {
            callback.invoke(connectedDevices)
            return
        }

        try {
            if (bluetoothAdapter == null) {
                bluetoothAdapter = (reactApplicationContext.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter
            }

            // Check if Bluetooth connect permission is granted; below Android 12 (S) it does not exist
            val hasPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
            // The request is not awaited; JavaScript gets an empty list and must call again after
            // granting.
            if (!hasPermission) {
                // Request the permission
                ActivityCompat.requestPermissions(activity, arrayOf(android.Manifest.permission.BLUETOOTH_CONNECT), REQUEST_ENABLE_BT)
                callback.invoke(connectedDevices)
                return
            }

            // Null and empty both produce an empty list here.
            val pairedDeviceList = getList()
            if (pairedDeviceList != null && pairedDeviceList.isNotEmpty()) {
                for (deviceConnection in pairedDeviceList) {
                    val device = WritableNativeMap()
                    // The device name serves as both id and label, and printEscposprinter later
                    // matches printerId against that same name.
                    device.putString("id", deviceConnection.device.name)
                    device.putString("display", deviceConnection.device.name)
                    device.putString("type", "bluetooth")
                    connectedDevices.pushMap(device)
                }
            }
        } catch (e: Exception) {
            // A failure partway through keeps the devices pushed so far and still reaches the
            // single callback below.
            e.printStackTrace()
        }

        // Invoked exactly once per call on this path, as on each early return.
        callback.invoke(connectedDevices)
    }

    fun getList(): Array<DeviceConnection>? {
        // Null means Bluetooth is unavailable or switched off, which callers treat the same as
        // finding no printers.
        val adapter = bluetoothAdapter ?: return null
        if (!adapter.isEnabled) return null

        val pairedDevices = adapter.bondedDevices
        if (pairedDevices.isEmpty()) {
            // An empty array, not null, means Bluetooth is on but nothing is paired.
            return arrayOf()
        }

        // Keep only imaging-class devices (printers)
        val pairedDeviceList = mutableListOf<DeviceConnection>()
        for (device in pairedDevices) {
            val majorClass = device.bluetoothClass.majorDeviceClass
            val deviceClass = device.bluetoothClass.deviceClass
            // Both checks must pass: the major class is IMAGING, and the full class is either
            // exactly IMAGING or IMAGING with 128 bit-or'ed in. Other imaging subclasses are
            // dropped.
            if (majorClass == BluetoothClass.Device.Major.IMAGING && (deviceClass == BluetoothClass.Device.Major.IMAGING or 128 || deviceClass == BluetoothClass.Device.Major.IMAGING)) {
                pairedDeviceList.add(DeviceConnection(device))
            }
        }
        return pairedDeviceList.toTypedArray()
    }

    /**
     * Callback passed to checkBluetoothPermissions and fired once all needed permissions are
     * present or a requested one is granted.
     */
    interface OnBluetoothPermissionsGranted {
        fun onPermissionsGranted()
    }

    override fun getName(): String {
        return "PrinterModule"
    }
}
