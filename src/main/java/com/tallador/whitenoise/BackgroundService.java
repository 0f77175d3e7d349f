/*
 * Runs the noise players inside a started foreground service, with one CustomMediaPlayer per entry
 * of the noise_list array, addressed by that array's index. Commands arrive two ways: as start
 * intents through onStartCommand (foreground start and stop, and the notification's play and pause
 * buttons), and as broadcasts caught by a receiver registered in onCreate and unregistered in
 * onDestroy. The static playList records which indexes are switched on, and play, pause and random
 * play walk it. isRunning, also static, lets the foreground notification be built once per service
 * lifetime, while each helper overwrites currentMediaPlayer with the player it touches.
 */
package com.tallador.whitenoise;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

public class BackgroundService extends Service {
    private static final String LOG_TAG = "ForegroundService";
    /**
     * One player per noise_list entry, in the same order, so a list index, a resourceId index and
     * the index carried in broadcasts all name the same noise.
     */
    private ArrayList<CustomMediaPlayer> mediaPlayerList = new ArrayList<>();
    private String[] resourceId;
    /**
     * Indexes of the noises switched on, in the order they were switched on; being static, it is
     * reachable from other classes in the package and persists across service instances in the
     * same process.
     */
    static ArrayList<Integer> playList = new ArrayList<>();
    /**
     * Volumes from 0 to 100 matched by position with playList; only the playrandom action reads
     * it, so at that point it must have at least as many entries as playList.
     */
    static ArrayList<Integer> playVolumeList = new ArrayList<>();
    /**
     * Last player touched by a helper; play, pause, release and init calls all overwrite it.
     */
    static CustomMediaPlayer currentMediaPlayer = null;
    /**
     * Prevents the foreground notification from being built twice; onDestroy clears it so that a
     * later start builds it again.
     */
    static boolean isRunning = false;
    /**
     * Read once in onCreate, so a change made in settings reaches the notification only after the
     * service is created again.
     */
    private Boolean mPrefStatusBarIcon;
    private SharedPreferences mPreferences;

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Raw resource names, looked up by index when a player is first loaded.
        resourceId = getResources().getStringArray(R.array.noise_list);
        // Players are created before the receiver is registered, so no broadcast can arrive while
        // the list is still empty.
        initAllMediaPlayer(mediaPlayerList);

        mPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        mPrefStatusBarIcon = mPreferences.getBoolean("pref_status_bar_icon", true);

        // The receiver handles only the actions listed here; play, pause and stopforeground are
        // also handled in onStartCommand for the notification's service intents.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tallador.whitenoise.action.changevolume");
        filter.addAction("com.tallador.whitenoise.action.changepower");
        filter.addAction("com.tallador.whitenoise.action.playrandom");
        filter.addAction("com.tallador.whitenoise.action.play");
        filter.addAction("com.tallador.whitenoise.action.pause");
        filter.addAction("com.tallador.whitenoise.action.stopall");
        filter.addAction("com.tallador.whitenoise.action.stopforeground");
        registerReceiver(receiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only a startforeground that arrives while isRunning is false builds and posts the
        // notification; repeats do nothing.
        if (intent.getAction().equals("com.tallador.whitenoise.action.startforeground")) {
            if (!isRunning) {
                isRunning = true;
                Log.i(LOG_TAG, "Received Start Foreground Intent, Service Start..");


                Intent notificationIntent = new Intent(this, MainActivity.class);
                notificationIntent.setAction("com.tallador.whitenoise.action.main");
                // All three PendingIntents use request code 0 and flags 0; the play and pause ones
                // stay distinct because their intents differ by action.
                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                        notificationIntent, 0);

                // The notification buttons start this service instead of broadcasting, so their
                // taps arrive in onStartCommand, not in the receiver.
                Intent playIntent = new Intent(this, BackgroundService.class);
                playIntent.setAction("com.tallador.whitenoise.action.play");
                PendingIntent pplayIntent = PendingIntent.getService(this, 0,
                        playIntent, 0);

                Intent pauseIntent = new Intent(this, BackgroundService.class);
                pauseIntent.setAction("com.tallador.whitenoise.action.pause");
                PendingIntent ppauseIntent = PendingIntent.getService(this, 0,
                        pauseIntent, 0);

                Bitmap icon = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.ic_launcher);


                Notification notification;
                // The two builders differ only in PRIORITY_MIN, which is set when the status bar
                // icon preference is off.
                if(mPrefStatusBarIcon) {
                    notification = new NotificationCompat.Builder(this)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setTicker(getResources().getString(R.string.notification_ticker))
                            .setContentText(getResources().getString(R.string.notification_contents))
                            .setSmallIcon(R.drawable.ic_icon)
                            .setLargeIcon(Bitmap.createScaledBitmap(icon, 64, 64, false))
                            .setContentIntent(pendingIntent)
                            .setOngoing(true)
                            .addAction(android.R.drawable.ic_media_play, getResources().getString(R.string.play),
                                    pplayIntent)
                            .addAction(android.R.drawable.ic_media_pause, getResources().getString(R.string.pause),
                                    ppauseIntent)
                            .build();
                }
                else{
                    notification = new NotificationCompat.Builder(this)
                            .setContentTitle(getResources().getString(R.string.app_name))
                            .setTicker(getResources().getString(R.string.notification_ticker))
                            .setContentText(getResources().getString(R.string.notification_contents))
                            .setSmallIcon(R.drawable.ic_icon)
                            .setPriority(Notification.PRIORITY_MIN)
                            .setLargeIcon(Bitmap.createScaledBitmap(icon, 64, 64, false))
                            .setContentIntent(pendingIntent)
                            .setOngoing(true)
                            .addAction(android.R.drawable.ic_media_play, getResources().getString(R.string.play),
                                    pplayIntent)
                            .addAction(android.R.drawable.ic_media_pause, getResources().getString(R.string.pause),
                                    ppauseIntent)
                            .build();
                }

                // Notification id 101; stopForeground(true) later removes this same notification.
                startForeground(101,
                        notification);
            }
        }
        else if(intent.getAction().equals("com.tallador.whitenoise.action.play")){
            Log.i(LOG_TAG, "Clicked Play");
            // Play acts only when no player is playing; it then starts or resumes each index in
            // playList, in order.
            if (isPlay() ) {
                Toast.makeText(this,getResources().getString(R.string.already_playing),Toast.LENGTH_SHORT).show();
            }
            else if (playList.size() == 0) {
                Toast.makeText(this, getResources().getString(R.string.nothing_to_play), Toast.LENGTH_SHORT).show();
            } else {
                for (int i = 0; i < playList.size(); i++)
                    playNoise(playList.get(i));
            }
        }
        else if(intent.getAction().equals("com.tallador.whitenoise.action.pause")){
            Log.i(LOG_TAG, "Clicked Pause");
            // Pause runs when at least one player is playing, and then calls pause on every index
            // in playList, including those not playing.
            if (isPlay()) {
                for (int i = 0; i < playList.size(); i++)
                    pauseNoise(playList.get(i));
            }
            else {
                Toast.makeText(this,getResources().getString(R.string.nothing_to_pause),Toast.LENGTH_SHORT).show();
            }
        }
        else if (intent.getAction().equals("com.tallador.whitenoise.action.stopforeground")) {
            Log.i(LOG_TAG, "Received Stop Foreground Intent");
            // Drops the notification and then stops the service, which leads to onDestroy stopping
            // the players and unregistering the receiver.
            stopForeground(true);
            stopSelf();
        }



        // If the process is killed, the system restarts the service and delivers the last intent
        // again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Service Destroy...");

        // Stops every player, whether switched on or not; the static playList keeps its entries.
        for (int i = 0; i < mediaPlayerList.size(); i++) {
            mediaPlayerList.get(i).stop();
        }
        isRunning = false;
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals("com.tallador.whitenoise.action.changevolume")) {
                Log.i(LOG_TAG, "Changed Volume");

                // Missing extras default to index 0 and volume 0, so a broadcast without extras
                // silences noise 0.
                int index = intent.getIntExtra("index", 0);
                int volume = intent.getIntExtra("volume", 0);
                if (!isValidIndex(index)) {
                    return;
                }
                // Maps 0..100 to 0..1, so a volume of 70 becomes 70 / 100 = 0.7f; the float cast
                // comes first so the division is not integer division, which would give 0.
                float transformVolume = ((float)volume) / 100;
                currentMediaPlayer = mediaPlayerList.get(index);
                currentMediaPlayer.setVolume(transformVolume);

            } else if (action.equals("com.tallador.whitenoise.action.changepower")) {
                Log.i(LOG_TAG, "Changed Power");

                int index = intent.getIntExtra("index", 0);
                boolean power = intent.getBooleanExtra("power", false);
                if (!isValidIndex(index)) {
                    return;
                }
                // Switching on starts the noise and appends its index; sending power on twice for
                // the same index appends it twice.
                if (power) {
                    playNoise(index);
                    playList.add(index);
                } else {
                    // Releasing swaps in a fresh player, so the next switch on loads the resource
                    // again.
                    releaseNoise(index);
                    // indexOf boxes index to an Integer and finds it by value; remove is then
                    // given the int position, because remove(int) removes by position, not by
                    // value. Only the first matching entry is removed.
                    int position = playList.indexOf(index);
                    if (position >= 0) {
                        playList.remove(position);
                    }
                }
            } else if (action.equals("com.tallador.whitenoise.action.playrandom")) {
                Log.i(LOG_TAG, "Play Random");

                // Plays each playList entry at the volume stored in the same position of
                // playVolumeList.
                playMediaRandom(playList,playVolumeList);

            } else if (intent.getAction().equals("com.tallador.whitenoise.action.play")) {
                Log.i(LOG_TAG, "Clicked Play");

                // Same play logic as the start-intent path in onStartCommand, reached by broadcast
                // instead.
                if (isPlay() ) {
                    Toast.makeText(BackgroundService.this,getResources().getString(R.string.already_playing),Toast.LENGTH_SHORT).show();
                }
                else if (playList.size() == 0) {
                    Toast.makeText(BackgroundService.this, getResources().getString(R.string.nothing_to_play), Toast.LENGTH_SHORT).show();
                } else {
                    for (int i = 0; i < playList.size(); i++)
                        playNoise(playList.get(i));
                }
            } else if (intent.getAction().equals("com.tallador.whitenoise.action.pause")) {
                Log.i(LOG_TAG, "Clicked Pause");

                if (isPlay()) {
                    for (int i = 0; i < playList.size(); i++)
                        pauseNoise(playList.get(i));
                }
                else {
                    Toast.makeText(BackgroundService.this,getResources().getString(R.string.nothing_to_pause),Toast.LENGTH_SHORT).show();
                }
            } else if (intent.getAction().equals("com.tallador.whitenoise.action.stopall")) {
                Log.i(LOG_TAG, "Stop All");

                // Every player is released and recreated, but playList keeps its entries.
                stopAllMedia();
            }
            else if (intent.getAction().equals("com.tallador.whitenoise.action.stopforeground")) {
                Log.i(LOG_TAG, "Received Stop Foreground Intent");
                stopForeground(true);
                stopSelf();
            }
        }
    };

    /**
     * Appends one player per noise_list entry at volume 0.7, so the list must be empty first, as
     * it is in onCreate and in stopAllMedia; it also leaves currentMediaPlayer pointing at the
     * last player made.
     */
    public void initAllMediaPlayer(ArrayList<CustomMediaPlayer> mediaPlayerList) {
        for (int i = 0; i < getResources().getStringArray(R.array.noise_list).length; i++) {
            currentMediaPlayer = new CustomMediaPlayer(getApplicationContext());
            currentMediaPlayer.setVolume(0.7f);
            mediaPlayerList.add(currentMediaPlayer);
        }
    }

    private boolean isValidIndex(int index) {
        // An index must fit both the player list and the names array; with 10 noises, 0 through 9
        // pass, and -1 or 10 are rejected.
        return index >= 0 && index < mediaPlayerList.size() && index < resourceId.length;
    }

    /**
     * Returns true as soon as any player reports state 1; an empty list gives false.
     */
    public boolean isPlay() {
        for (int i = 0; i < mediaPlayerList.size(); i++) {
            // state 1: playing
            if (mediaPlayerList.get(i).getState() == 1)
                return true;
        }
        return false;
    }

    /**
     * Any other state, including state 1, leaves the player as it is, so calling this on a playing
     * noise does nothing.
     */
    public void playNoise(int index) {
        currentMediaPlayer = mediaPlayerList.get(index);
        // state 3: not yet loaded, state 2: paused
        if (currentMediaPlayer.getState() == 3) {
            // Turns the noise_list name into a raw resource id at run time, within this app's
            // package.
            currentMediaPlayer.play(getResources().getIdentifier(
                    resourceId[index], "raw", getApplicationContext().getPackageName()));
        } else if (currentMediaPlayer.getState() == 2) {
            currentMediaPlayer.play();
        }
    }

    /**
     * Applies the same start-or-resume rule as playNoise(int), then sets the volume in every case,
     * so a noise that is already playing only has its volume changed.
     */
    public void playNoise(int index, float volume) {
        currentMediaPlayer = mediaPlayerList.get(index);
        if (currentMediaPlayer.getState() == 3) {
            currentMediaPlayer.play(getResources().getIdentifier(
                    resourceId[index], "raw", getApplicationContext().getPackageName()));
        } else if (currentMediaPlayer.getState() == 2) {
            currentMediaPlayer.play();
        }
        currentMediaPlayer.setVolume(volume);
    }

    public void pauseNoise(int index) {
        currentMediaPlayer = mediaPlayerList.get(index);
        currentMediaPlayer.pause();
    }

    /**
     * The fresh player is not given the 0.7 volume that initAllMediaPlayer sets, and playList is
     * not touched here; changepower removes the index itself.
     */
    public void releaseNoise(int index) {
        currentMediaPlayer = mediaPlayerList.get(index);
        currentMediaPlayer.release();
        currentMediaPlayer = null;
        currentMediaPlayer = new CustomMediaPlayer(getApplicationContext());
        mediaPlayerList.set(index, currentMediaPlayer);
    }

    /**
     * Pairs the two lists by position: indexes [2, 5] with volumes [40, 90] play noise 2 at 0.4
     * and noise 5 at 0.9.
     */
    public void playMediaRandom(ArrayList<Integer> newPlayList, ArrayList<Integer> newPlayVolumeList) {
        Log.i(LOG_TAG, newPlayList.toString());

        for (int i = 0; i < newPlayList.size(); i++) {
            playNoise(newPlayList.get(i), (float) newPlayVolumeList.get(i) / 100);
        }
    }

    /**
     * Releases every player, then refills the list with new players at volume 0.7; clear must come
     * before init because init appends.
     */
    public void stopAllMedia() {
        for (int i = 0; i < mediaPlayerList.size(); i++) {
            mediaPlayerList.get(i).release();
        }

        mediaPlayerList.clear();
        initAllMediaPlayer(mediaPlayerList);
    }
}
