package com.melviza.quantoclient.mycameramodule

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.melviza.quantoclient.printmodule.PrinterModule

/**
 * Registers MyCameraModule and PrinterModule with React Native and adds no views.
 */
class MyCameraModulePackage : ReactPackage {

    @Deprecated(
        "This method is deprecated",
        ReplaceWith("createNativeModules(reactContext)")
    )
    /**
     * Each call builds new modules; MyCameraModule registers itself as an activity event listener
     * in its constructor.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(MyCameraModule(reactContext))
        modules.add(PrinterModule(reactContext))
        return modules
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<*, *>> {
        // This package does not have any view managers
        return mutableListOf<ViewManager<*, *>>()
    }
}
