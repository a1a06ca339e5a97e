package ui.volume.slider

/**
 * Receiver of a slider's touches: the volume panel's DispatchAdapter, whose target is the panel.
 */
interface SliderCallback
