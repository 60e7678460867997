/*
 * Plays background music, either from bundled sample tracks or from a chosen track, as requested
 * by boolean extras on start intents. START_PLAY starts a chain: a random track from the pool
 * plays once, and two seconds after it ends the next one starts, until the player is released.
 * START_SELECTED_PLAY plays one given track, then returns to the chain if the background-music
 * preference is on. Both paths share one MediaPlayer and the isPlaying flag, and onDestroy
 * releases the player.
 */
package air.beat.music.kpop.service;

import air.beat.music.kpop.PrefManager;
import air.beat.music.kpop.model.BGM;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class BGMService extends Service {

    /**
     * Names of boolean intent extras; START_PLAY is checked first, so an intent with both set
     * plays a random track.
     */
    public static String START_PLAY = "START_PLAY";
    public static String START_SELECTED_PLAY = "START_SELECTED_PLAY";

    /**
     * Static, so the last random index outlives any one service instance; because it starts at 0,
     * the first pick in a process never uses index 0.
     */
    private static int prevBgmId = 0;

    /**
     * Keys run from 1 to 8, and each stored track's own id is the negative of its key, which
     * playSelectedMusic uses to map an id back to a key.
     */
    private static Map<Integer, BGM> bgmMap = new HashMap<>();
    /**
     * Pool indexed 0 to 5 by the random pick; keys 3 and 4 are not in it, so those tracks play
     * only when selected.
     */
    private static int[] bgmIdArray = new int[]{1, 2, 5, 6, 7, 8};

    static {
        BGM bgm8 = new BGM(-8, "BTS DOPE.mp3", "Dope");
        bgmMap.put(8, bgm8);

        BGM bgm1 = new BGM(-1, "BTS FIRE.mp3", "Fire");
        bgmMap.put(1, bgm1);

        BGM bgm2 = new BGM(-2, "EXO CALL ME BABY.mp3", "Call Me Babby");
        bgmMap.put(2, bgm2);

        BGM bgm3 = new BGM(-3, "EXO Growl.mp3", "Growl");
        bgmMap.put(3, bgm3);


        BGM bgm4 = new BGM(-4, "GOT7 If You Do.mp3", "If You Do");
        bgmMap.put(4, bgm4);


        BGM bgm5 = new BGM(-5, "INFINITE Bad.mp3", "Bad");
        bgmMap.put(5, bgm5);


        BGM bgm6 = new BGM(-6, "SNSD PARTY.mp3", "Party");
        bgmMap.put(6, bgm6);


        BGM bgm7 = new BGM(-7, "Twice Knock Knock.mp3", "knock Knock");
        bgmMap.put(7, bgm7);

    }

    /**
     * Null until first use and again after stop; the delayed completion tasks test it to tell
     * whether the player has been released.
     */
    private MediaPlayer mediaPlayer = null;
    /**
     * Set only after a track is fully set up, and cleared two seconds after it ends or in stop;
     * while it is true, both play methods return at once.
     */
    private boolean isPlaying = false;

    private BGM bgm = null;
    private int bgmId = 0;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getBooleanExtra(START_PLAY, false)) {
            play();
        } else if (intent != null && intent.getBooleanExtra(START_SELECTED_PLAY, false)) {

            final BGM selectedBgm = (BGM) intent.getSerializableExtra("selectedBgm");
            playSelectedMusic(selectedBgm);
        }

        return START_NOT_STICKY;
    }

    /**
     * Returns at once while isPlaying is true, so a selected track never cuts into one that is
     * already playing or in its pause.
     */
    private void playSelectedMusic(final BGM selectedBgm) {

        if (isPlaying) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.reset();
        }

        try {
            AssetFileDescriptor afd;
            boolean loadedSelectedOne = false;
            // Negative ids refer to the bundled sample tracks
            if (selectedBgm.getId() < 0) {
                // Id -5, for example, looks up key 5 and opens that file in the sample asset
                // folder; an id with no key loads nothing.
                BGM assetBgm = bgmMap.get(-selectedBgm.getId());
                if (assetBgm != null) {
                    afd = getAssets().openFd("sample/" + assetBgm.getFileName());
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                    loadedSelectedOne = true;
                }
            } else if (selectedBgm.getFileName() != null) {
                // A non-negative id means the file name is passed to the player as a path.
                mediaPlayer.setDataSource(selectedBgm.getFileName());
                loadedSelectedOne = true;
            }

            // When nothing is loaded, the player is left reset and isPlaying stays false, so a
            // later request can still start.
            if (!loadedSelectedOne) {
                return;
            }

            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(0.4f, 0.4f);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //Notify bgm title to main
                    Intent intent = new Intent("refresh_bgm");
                    intent.putExtra("title", selectedBgm.getTitle());
                    sendBroadcast(intent);

                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    // Waits two seconds without blocking, then resumes the random BGM.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared only after the pause, so requests that arrive in the two
                            // seconds after a track ends are still ignored.
                            isPlaying = false;

                            //if bgm is on and player has not released -> then
                            if (PrefManager.isBgmOn() && mediaPlayer != null) {
                                play();
                            }
                        }
                    }, 2000);

                }
            });

            // Reached only when setup did not throw; after a caught exception the flag stays
            // false.
            isPlaying = true;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Starts one random track from the pool; its completion schedules the next call, forming the
     * chain that runs until stop releases the player.
     */
    private void play() {

        if (isPlaying) {
            return;
        }

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        } else {
            mediaPlayer.reset();
        }

        try {
            //pick random bgmId
            do {
                // Math.random is in [0,1), so this gives 0 to 5: 0.73 gives 4.38, which casts to
                // 4, which is key 7. The loop redraws until the index differs from the previous
                // one.
                bgmId = (int) (Math.random() * 6);
            } while (bgmId == prevBgmId);

            prevBgmId = bgmId;

            bgm = bgmMap.get(bgmIdArray[bgmId]);
            if (bgm == null) {
                return;
            }

            AssetFileDescriptor afd = getAssets().openFd("sample/" + bgm.getFileName());
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();

            mediaPlayer.setLooping(false);
            mediaPlayer.prepareAsync();
            mediaPlayer.setVolume(0.4f, 0.4f);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                    //Notify bgm title to main
                    Intent intent = new Intent("refresh_bgm");
                    intent.putExtra("title", bgm.getTitle());
                    sendBroadcast(intent);

                    mediaPlayer.start();
                }
            });

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPlaying = false;

                            //If player has not released, then keep play
                            if(mediaPlayer != null) {
                                play();
                            }

                        }
                    }, 2000);

                }
            });

            isPlaying = true;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        stop();
    }

    /**
     * Releases the player whenever one is held, also in the gap between tracks or after a
     * selected track ended.
     */
    private void stop() {
        if (mediaPlayer != null) {
            isPlaying = false;
            mediaPlayer.release();
            mediaPlayer = null;
            // Also removes any foreground notification; a completion task still pending then sees
            // null and ends the chain.
            stopForeground(true);
        }
    }

}
