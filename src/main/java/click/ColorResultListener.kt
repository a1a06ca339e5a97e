package click

/**
 * Receiver of ViewColorPicker's choice: a TaskDispatcher whose target is the ColorPickerDialog
 * that the picker updates.
 */
interface ColorResultListener
