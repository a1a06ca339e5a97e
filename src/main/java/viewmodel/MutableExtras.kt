/*
 * Extras whose map starts with the entries copied from another Extras.
 */
package viewmodel

class MutableExtras(
    initialExtras: Extras = Extras.Empty
) : Extras() {

    init {
        map.putAll(initialExtras.map)
    }
}
