package viewmodel

import androidx.lifecycle.T_2
import androidx.lifecycle.W_2

internal class ViewModelFactory(
    @JvmField vararg val initializers: ViewModelInitializer<*>
) : W_2 {

    override fun b(
        modelClass: Class<*>,
        extras: MutableExtras
    ): T_2 {

        // Every matching initializer is run; the last one registered for the class decides the result.
        var viewModel: T_2? = null
        for (initializer in initializers) {
            if (initializer.clazz == modelClass) {
                // as? gives null when the value is not a T_2, which also wipes out an earlier
                // match.
                viewModel = initializer.initializer.invoke(extras) as? T_2
            }
        }

        // Thrown when nothing matches, and also when the last match gave a non-T_2.
        return viewModel ?: throw IllegalArgumentException(
            "No initializer set for given class ${modelClass.name}"
        )
    }
}
