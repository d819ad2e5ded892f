/*
 * An empty subclass of the library's CaptureActivity that the barcode scan launches.
 */
package com.melviza.quantoclient.mycameramodule

import com.journeyapps.barcodescanner.CaptureActivity

class YourCaptureActivity : CaptureActivity()
