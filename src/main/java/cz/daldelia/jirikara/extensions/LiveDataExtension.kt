package cz.daldelia.jirikara.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.delay

object LiveDataExtension {

    /**
     * Appends [item] to the held list as a new list, which notifies the observers, then waits
     * [delayMillis] ms. Runs on the main thread, like every value change of a LiveData.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> LiveData<out List<T>>.add(item: T, delayMillis: Long) {
        (this as MutableLiveData<List<T>>).value = value.orEmpty() + item
        delay(delayMillis)
    }
}
