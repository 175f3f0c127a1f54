package cz.daldelia.jirikara

import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder

import androidx.lifecycle.MutableLiveData

import app.media.NotificationFactory
import app.sound.Item
import app.sound.SoundLoader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.random.Random

/**
 * Service playing randomized sound samples in the background.
 *
 * @property queue [MutableLiveData] object holding list of sounds to be reproduced
 * @property player instance of [MediaPlayer] that is used for playing the current sound
 */
class DurangaService : Service(), MediaPlayer.OnCompletionListener{

    /**
     * Broadcast receiver added at [DurangaService] start and waits for stop instructions from
     * its notifications.
     */
    private var stopReceiver: BroadcastReceiver? = null

    /**
     * Instance of [MediaPlayer] used for playing the actual sound.
     */
    var player: MediaPlayer? = null

    /**
     * Instance of [AudioManager] used for handling audio focus.
     */
    private var audioManager: AudioManager? = null

    /**
     * Instance of [NotificationManager] used for handling notifications.
     */
    private var notificationManager: NotificationManager? = null

    /**
     * Live data object holding list of sounds to be played.
     */
    private val queue = MutableLiveData<MutableList<Item>>(mutableListOf<Item>())

    /**
     * Random generator used for the pause between two sounds.
     */
    private val random = Random

    /**
     * [AudioFocusRequest] object used for handling audio focus in API >= 26
     */
    private val focusRequest = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // MAY_DUCK lets other audio keep playing at a lower volume while a sound plays.
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build()
                )
                .build()
        } else {
            null
        }

    /**
     * Called from system upon service start. Starts the service as a foreground service, adds
     * broadcast receiver for stop actions and starts playback job.
     *
     * Playback job will:
     *
     * 1. fill the queue if it is empty
     * 2. create MediaPlayer instance from next item in list
     * 3. request audio focus
     * 4. set [MediaPlayer.OnCompletionListener] for reproduced item and start its playback.
     * 5. sleep for 8 to 15 seconds.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager

        // A repeated start replaces the receiver of the start before, so only one stays registered.
        stopReceiver?.let { applicationContext.unregisterReceiver(it) }
        this.stopReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                when (intent?.action) {
                    STOP_ACTION -> {
                        // The job is cancelled first so that no new sound starts. stopSelf then
                        // leads to onDestroy, which releases the player.
                        playbackJob?.cancel()
                        this@DurangaService.stopForeground(true)
                        this@DurangaService.stopSelf()
                        notificationManager!!.cancel(NOTIFICATION_ID)
                    }
                }
        }}
        applicationContext.registerReceiver(this.stopReceiver, IntentFilter(STOP_ACTION))

        this.startForeground(
            NOTIFICATION_ID,
            NotificationFactory.buildStopNotification(this,null)
        )

        // A repeated start cancels the loop of the start before, so one loop plays at a time.
        playbackJob?.cancel()
        playbackJob = CoroutineScope(Dispatchers.Main).launch {

            // The queue is filled only when empty, so a repeated start continues with the
            // remaining order.
            if (queue.value!!.size == 0) shufflePlaylist(this@DurangaService)
            while(true) {
                // The queue is refilled before the loop and after every pause, so it is non-empty
                // here as long as loading adds at least one sound.
                val sound = this@DurangaService.queue.value!!.removeFirst()
                // The player of the sound before is released before the next one replaces it.
                this@DurangaService.player?.release()
                this@DurangaService.player = MediaPlayer.create(this@DurangaService, sound.res)

                // Before API 21 there are no audio attributes, so the stream type selects media
                // volume.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) this@DurangaService.player!!.setAudioStreamType(
                    AudioManager.STREAM_MUSIC
                )

                this@DurangaService.player!!.isLooping = false

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this@DurangaService.audioManager!!.requestAudioFocus(this@DurangaService.focusRequest!!)
                }

                this@DurangaService.player!!.setOnCompletionListener(this@DurangaService)


                this@DurangaService.notificationManager!!.notify(
                    NOTIFICATION_ID,
                    NotificationFactory.buildStopNotification(
                        this@DurangaService,
                        sound.name
                    )
                )
                this@DurangaService.player!!.start()
                
                // nextInt(8) yields 0..7, so the pause is 8000..15000 ms. It is counted from the
                // start of playback, not from the end of the sound.
                delay((random.nextInt(8) + 8) * 1000L)

                // Refill queue if empty.
                if (queue.value!!.size == 0) shufflePlaylist(this@DurangaService)

            }
        }

        // START_STICKY makes the system restart the service after it is killed, passing a null
        // intent, which is not used here.
        return START_STICKY
    }

    /**
     * Marks the service as running.
     */
    override fun onCreate() {
        super.onCreate()

        isRunning = true
    }

    /**
     * Cancel playback job, unregister previously set broadcast receiver, release the player and
     * cancel notifications.
     */
    override fun onDestroy() {
        super.onDestroy()

        isRunning = false

        playbackJob?.cancel()

        // unregisterReceiver throws if the receiver is not registered, so a failure here is
        // ignored.
        if (stopReceiver != null) runCatching { applicationContext.unregisterReceiver(stopReceiver!!) }

        player?.release()
        notificationManager?.cancel(NOTIFICATION_ID)
    }

    /**
     * This service is not provided through inter-process communication.
     *
     * @return Always returns value ``null``.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * After reproduction, clear the notification text, reset the player and abandon audio focus.
     */
    override fun onCompletion(mp: MediaPlayer?) {
        this.notificationManager!!.notify(
            NOTIFICATION_ID,
            NotificationFactory.buildStopNotification(this, "")
        )
        // Resetting returns the player to its idle state between sounds.
        mp?.reset()

        // Focus is given up after each sound so other audio returns to full volume during the
        // pause.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) audioManager!!.abandonAudioFocusRequest(focusRequest!!)
    }

    // Static properties and functions.
    companion object {

        /**
         * Action of the broadcast stopping the service.
         */
        private const val STOP_ACTION = "durangastop"

        /**
         * ID of the service's foreground notification.
         */
        private const val NOTIFICATION_ID = 22

        /**
         * Signalizes if [DurangaService] is currently running.
         */
        var isRunning = false
            /**
             * Only the service lifecycle changes this flag.
             */
            private set

        /**
         * Coroutine job playing the sounds.
         */
        var playbackJob: Job? = null

        /**
         * Clears the queue, loads the sounds into it and shuffles them until their order changes.
         *
         * @param s [DurangaService] instance.
         */
        suspend fun shufflePlaylist(s: DurangaService) {
            val q = s.queue
            q.value!!.clear()
            SoundLoader.loadSounds(q)
            val sounds = q.value!!
            // Lists of zero or one item cannot change order, so they skip the shuffle loop, which
            // would otherwise never end.
            if (sounds.size != 0 && sounds.size != 1) {
                // The hash of a list depends on element order, so a changed hash means the
                // shuffled order differs from the loaded one.
                val hashCode = sounds.hashCode()
                do {
                    sounds.shuffle()
                } while (sounds.hashCode() == hashCode)
            }
            // Reassigning the value notifies observers of the refilled list. LiveData requires
            // this on the main thread, which the playback coroutine runs on.
            s.queue.value = sounds
        }

    }
}
