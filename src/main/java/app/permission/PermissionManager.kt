package app.permission

import android.content.Context

/** The context the weather screen asks permissions and locations for. */
class PermissionManager(val context: Context)
