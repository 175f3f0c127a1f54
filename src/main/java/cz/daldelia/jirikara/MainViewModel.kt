package cz.daldelia.jirikara

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.sound.Item

/**
 * Holds the sound list across activity restarts; it starts empty, so the first start loads it.
 */
class MainViewModel : ViewModel() {
    val soundItems = MutableLiveData<List<Item>>(emptyList())
}
