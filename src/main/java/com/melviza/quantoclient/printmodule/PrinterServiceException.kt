package com.melviza.quantoclient.printmodule

/**
 * Thrown by PrinterModule when no printer can be reached; printEscposprinter reports its message
 * to JavaScript.
 */
class PrinterServiceException(code: ErrorCodes, message: String) : Exception(message) {

    enum class ErrorCodes {
        PERMISSION_DENIED,
        DEVICE_NOT_FOUND
    }
}
