/*
 * Function object that maps a device type to its enum constant name.
 */
package com.drarerex.android.appx_connect

internal object DeviceTypeNameMapper: (AppXConnectDeviceType) -> String {
	override fun invoke(type: AppXConnectDeviceType): String {
		return type.name
	}

}
