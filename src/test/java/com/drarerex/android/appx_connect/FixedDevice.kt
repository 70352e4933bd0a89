package com.drarerex.android.appx_connect

/** A connected device of that type at volume 40, 120 s into media of 300 s; its commands do nothing. */
class FixedDevice(override val deviceType: AppXConnectDeviceType) : AppXConnectDevice() {
    override val maxVolume = 100
    /**
     * Fixed readings let tests check derived values; for example, position 120 of duration 300 is
     * 40%.
     */
    override fun getVolume() = 40
    override fun getDuration() = 300
    override fun getPosition() = 120
    override fun initialize() {}
    override fun release() {}
    override fun loadMedia(appXConnectTrack: AppXConnectTrack) {}
    override fun play() {}
    override fun setVolume(volume: Int) {}
    override fun seekTo(from: Int) {}
    override fun start() {}
    override fun stop() {}
}
