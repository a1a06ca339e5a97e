package android.support.v7.app

/** Stands for the support library's ActionBar (see AppCompatActivity): wraps the AndroidX one. */
class ActionBar(val bar: androidx.appcompat.app.ActionBar) {
    fun setDisplayShowTitleEnabled(show: Boolean) = bar.setDisplayShowTitleEnabled(show)
}
