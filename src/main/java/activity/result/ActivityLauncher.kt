/*
 * Pairs a result contract with the callback that receives its ActivityResult, both fixed at
 * construction and read-only afterwards.
 */
package activity.result

import activity.contract.ResultContract

class ActivityLauncher <I : Any> constructor(contract: ResultContract<I?, ActivityResult?>, callback: ResultCallback<ActivityResult>) {
    val callback: ResultCallback<ActivityResult>
    val contract: ResultContract<I?, ActivityResult?>

    init {
        this.contract = contract
        this.callback = callback
    }
}
