package cz.daldelia.jirikara

import android.content.Intent
import android.content.SharedPreferences
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.ContextMenu
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.BillingFlowHandler
import app.core.BillingSetupListener
import app.core.loadData
import app.media.BirthdayDialog
import app.media.RingtoneHelper
import app.sound.Item
import b1.e_2
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.a_2
import com.android.billingclient.api.b_2
import cz.daldelia.jirikara.databinding.ActivityMainBinding
import kotlinx.coroutines.launch

/**
 * The sound list: a tap plays a clip, a row's menu sets it as a system sound or shares it, the
 * options menu starts Duranga and buys the beer.
 */
class MainActivity : AppCompatActivity(), PurchasesUpdatedListener {

    lateinit var binding: ActivityMainBinding

    lateinit var mainViewModel: MainViewModel

    /**
     * Plays the clip tapped last.
     */
    var player = MediaPlayer()

    lateinit var billingClient: a_2

    /**
     * Launches the share chooser; its result deletes the shared copy.
     */
    val chooser: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { BillingFlowHandler(this, 1).onActivityResult(it) }

    /**
     * Asks for the WRITE_SETTINGS grant; its result applies the remembered choice.
     */
    private val writeSettings: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { BillingFlowHandler(this, 2).onActivityResult(it) }

    private lateinit var preferences: SharedPreferences

    /**
     * 7 once the beer is bought, 8 while it is not, [DEFAULT_STATE] before the store answers.
     */
    private var storedValue = DEFAULT_STATE

    private var optionsMenu: Menu? = null

    /**
     * The clip whose context menu is open.
     */
    private var contextItem: Item? = null

    /**
     * The clip and menu item chosen as a system sound, kept until the grant to write settings.
     */
    private var selectedItem: Item? = null
    private var selectedMenuItemId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mainViewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        preferences = getPreferences(MODE_PRIVATE)
        storedValue = preferences.getInt(STORED_VALUE, DEFAULT_STATE)

        lifecycleScope.launch { loadData(this@MainActivity) }

        BirthdayDialog.showAnniversaryDialog(this, BirthdayDialog.birthday)?.show()
        BirthdayDialog.showAnniversaryDialog(this, BirthdayDialog.deathday)?.show()

        billingClient = b_2(this, this)
        billingClient.startConnection(BillingSetupListener(this))
    }

    /**
     * Plays [item]'s clip in place of the one before.
     */
    fun itemClicked(item: Item) {
        player.release()
        player = MediaPlayer.create(this, item.res)
        player.start()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.main, menu)
        optionsMenu = menu
        if (storedValue == 7) removeBeerItem()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_duranga -> {
                val intent = Intent(this, DurangaService::class.java)
                if (DurangaService.isRunning) stopService(intent) else ContextCompat.startForegroundService(this, intent)
            }
            R.id.action_beer -> billingClient.querySkuDetailsAsync(PRODUCT, "inapp") { result, list ->
                BillingFlowHandler(this, 0).c(result, list)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menuInflater.inflate(R.menu.context, menu)
        contextItem = v.tag as Item
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        val sound = contextItem ?: return super.onContextItemSelected(item)
        when (item.itemId) {
            R.id.action_share -> RingtoneHelper.shareSound(this, sound)
            R.id.action_useas_alarm, R.id.action_useas_ringtone, R.id.action_useas_notification -> {
                selectedItem = sound
                selectedMenuItemId = item.itemId
                if (canWriteSettings()) {
                    applySelectedSound()
                } else {
                    writeSettings.launch(Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:$packageName")))
                }
            }
            else -> return super.onContextItemSelected(item)
        }
        return true
    }

    /**
     * Sets the remembered clip as the remembered kind of system sound, once writing settings is
     * granted.
     */
    fun applySelectedSound() {
        val sound = selectedItem ?: return
        if (!canWriteSettings()) return
        RingtoneHelper.setAsSystemSound(this, sound.res, selectedMenuItemId)
        selectedItem = null
    }

    private fun canWriteSettings() = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(this)

    fun saveStoredValue(value: Int) {
        storedValue = value
        preferences.edit().putInt(STORED_VALUE, value).apply()
    }

    fun removeBeerItem() {
        optionsMenu?.removeItem(R.id.action_beer)
    }

    /**
     * A purchase that the billing flow reports is acknowledged.
     */
    override fun onPurchasesUpdated(result: e_2, purchases: List<Purchase>?) {
        if (result.a != 0) return
        purchases?.forEach { purchase ->
            billingClient.a(b1.a_2().apply { a = purchase.a() }, BillingFlowHandler(this, 3))
        }
    }

    companion object {
        const val DEFAULT_STATE = 0
        const val PRODUCT = "cz.daldelia.petrmaly.purchase"
        private const val STORED_VALUE = "stored_value"
    }
}
