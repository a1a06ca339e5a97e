package app.callback

/**
 * The volume panel's link back to its host (DispatchAdapter kind 15 over the HostContainer):
 * sliders reach the service's audio manager and panel through it.
 */
interface VolumeCallback
