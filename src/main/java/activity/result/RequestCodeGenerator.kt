/*
 * Random request codes from 65536 up to Int.MAX_VALUE inclusive.
 */
package activity.result

import kotlin.random.Random

object RequestCodeGenerator : Function0<Int> {
    override fun invoke(): Int {
        return 65536 + Random.Default.nextInt(2147418112)
    }
}
