package app.click

/**
 * Step state of a permission wizard row; ViewPermission reads the ordinal (0 waiting, 1 the
 * current step, 2 granted).
 */
enum class PermissionState { PER_NONE, PER_ACTIVE, PER_DONE }
