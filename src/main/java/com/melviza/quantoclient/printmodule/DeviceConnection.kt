package com.melviza.quantoclient.printmodule

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket

import java.io.ByteArrayOutputStream
import java.util.UUID

/**
 * A paired printer reached over an RFCOMM socket. Bytes given to write are queued and go out on
 * send, so one job reaches the printer in one write.
 */
class DeviceConnection(val device: BluetoothDevice) {

    private var socket: BluetoothSocket? = null
    private val queued = ByteArrayOutputStream()

    fun connect() {
        val socket = device.createRfcommSocketToServiceRecord(SPP_UUID)
        socket.connect()
        this.socket = socket
    }

    fun write(bytes: ByteArray) {
        queued.write(bytes)
    }

    fun send() {
        val stream = checkNotNull(socket) { "Printer is not connected" }.outputStream
        stream.write(queued.toByteArray())
        stream.flush()
        queued.reset()
    }

    fun disconnect() {
        socket?.close()
        socket = null
    }

    companion object {
        /** The Serial Port Profile, which Bluetooth ESC/POS printers listen on. */
        private val SPP_UUID: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
