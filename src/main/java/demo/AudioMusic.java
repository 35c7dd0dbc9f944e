/*
 * Plays sounds from the app's "sound/" asset folder through two static MediaPlayers, one for
 * background music and one for other audio, each with play, stop, pause, resume and volume
 * controls. The play methods lock on s_lock, reset the player, load the asset, apply the stored
 * volume, prepare synchronously, seek and start. Both players share one current-file name and one
 * pair of volume fields, so a call for one changes what the other sees.
 */
package demo;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioMusic {

    /**
     * Last name passed to either play method; a player is recreated only when a new name differs
     * from it.
     */
    private static String mCurrentFileName;
    private static MediaPlayer mBackgroundPlayer;
    private static MediaPlayer mPlayer;
    /**
     * Level applied to each newly loaded track and restored by openVolume; both volume setters
     * overwrite it, clamped to 0.0–1.0.
     */
    private static float mLeftVolume = 0.5f;
    private static float mRightVolume = 0.5f;
    /**
     * resumeBackgroundAudio restarts only while this is true, so resuming after a stop or a fresh
     * play does nothing.
     */
    private static boolean mPaused = false;
    private static boolean mManualPaused = false;

    private static boolean mPlayerPaused = false;
    private static boolean mPlayerManualPaused = false;

    private static Object s_lock = new Object();

    public static void playBackgroundAudio(Context context, final String filename,int repeat, int startPosition) {
        synchronized (s_lock) {
            // On the first call a null or empty name returns without creating a player; a repeated
            // name reuses the player, while a new name releases the old one first.
            if (mCurrentFileName == null) {
                if (filename == null || filename.equals(""))
                    return;

                mBackgroundPlayer = new MediaPlayer();
                mCurrentFileName = filename;
            } else if (!mCurrentFileName.equals(filename)) {
                if (mBackgroundPlayer != null)
                    mBackgroundPlayer.release();
                mBackgroundPlayer = new MediaPlayer();
                mCurrentFileName = filename;
            }

            // Can be null after an earlier load failure with the same name, in which case nothing
            // plays.
            if (mBackgroundPlayer != null) {
                if (mBackgroundPlayer.isPlaying()) {
                    mBackgroundPlayer.stop();
                }

                mBackgroundPlayer.reset();

                boolean isLooping;
                try (AssetFileDescriptor assetFileDescritor = context.getAssets().openFd("sound/" + filename)) {
                    mBackgroundPlayer.setDataSource(assetFileDescritor.getFileDescriptor(),assetFileDescritor.getStartOffset(),assetFileDescritor.getLength());
                    mBackgroundPlayer.setVolume(mLeftVolume, mRightVolume);
                    // Only repeat == -1 loops; any other value, such as 0 or 3, plays once.
                    isLooping = repeat == -1;
                } catch (Exception e) {
                    Log.e("Audio", ">>>>>>" + e.toString());
                    mBackgroundPlayer.release();
                    mBackgroundPlayer = null;
                    return;
                }
                mBackgroundPlayer.setLooping(isLooping);
                try {
                    mBackgroundPlayer.prepare();
                    // startPosition is in milliseconds; errors from prepare or start are swallowed
                    // and leave mPaused unchanged.
                    mBackgroundPlayer.seekTo(startPosition);
                    mBackgroundPlayer.start();
                    mPaused = false;
                } catch (Exception e) {

                }
            }
        }
    }

    public static void playAudio(Context context,final String filename, int repeat, int startPosition) {
        synchronized (s_lock) {
            // Shares mCurrentFileName with playBackgroundAudio: after background plays "a.mp3",
            // playAudio("a.mp3") finds the name equal and, if mPlayer is still null, plays
            // nothing.
            if (mCurrentFileName == null) {
                if (filename == null || filename.equals(""))
                    return;

                mPlayer = new MediaPlayer();
                mCurrentFileName = filename;
            } else if (!mCurrentFileName.equals(filename)) {
                if (mPlayer != null)
                    mPlayer.release();
                mPlayer = new MediaPlayer();
                mCurrentFileName = filename;
            }

            if (mPlayer != null) {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();

                }

                mPlayer.reset();
                boolean isLooping;
                try (AssetFileDescriptor assetFileDescritor = context.getAssets().openFd("sound/" + filename)) {
                    mPlayer.setDataSource(assetFileDescritor.getFileDescriptor(),assetFileDescritor.getStartOffset(),assetFileDescritor.getLength());
                    mPlayer.setVolume(mLeftVolume, mRightVolume);
                    isLooping = repeat == -1;
                } catch (Exception e) {
                    Log.e("Audio", ">>>>>>" + e.toString());
                    mPlayer.release();
                    mPlayer = null;
                    return;
                }
                mPlayer.setLooping(isLooping);
                try {
                    mPlayer.prepare();
                    mPlayer.seekTo(startPosition);
                    mPlayer.start();
                    mPlayerPaused = false;
                } catch (Exception e) {

                }
            }
        }
    }

    public static void stopBackgroundAudio() {
        if (mBackgroundPlayer != null) {
            // A stopped player must be prepared again, which only the play methods do; clearing
            // the flag also keeps resume from restarting it.
            mBackgroundPlayer.stop();
            mPaused = false;
        }
    }

    public static void stopAudio() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayerPaused = false;
        }
    }

    public static void pauseBackgroundAudio() {
        // Only a playing player is paused, so pausing twice or before any play leaves the flags
        // unchanged.
        if (mBackgroundPlayer != null && mBackgroundPlayer.isPlaying()) {
            mBackgroundPlayer.pause();
            mPaused = true;
            mManualPaused = true;
        }
    }

    public static void pauseAudio() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayerPaused = true;
            mPlayerManualPaused = true;
        }
    }

    public static void resumeBackgroundAudio() {
        if (mBackgroundPlayer != null && mPaused == true) {
            mBackgroundPlayer.start();
            mPaused = false;
            mManualPaused = false;
        }
    }

    public static void resumeAudio() {
        if (mPlayer != null && mPlayerPaused == true) {
            mPlayer.start();
            mPlayerPaused = false;
            mPlayerManualPaused = false;
        }
    }

    public static void closeVolume() {
        // Mutes without touching the stored volume fields, so openVolume can restore that level.
        mBackgroundPlayer.setVolume(0.0f, 0.0f);
    }

    public static void openVolume() {
        mBackgroundPlayer.setVolume(mLeftVolume, mRightVolume);
    }

    public static void setBackgroundAudioVolume(float volume) {
        // For example, 1.5 becomes 1.0 and -0.2 becomes 0.0.
        if (volume < 0.0f) {
            volume = 0.0f;
        }

        if (volume > 1.0f) {
            volume = 1.0f;
        }

        mLeftVolume = volume;
        mRightVolume = volume;

        if (mBackgroundPlayer != null) {
            mBackgroundPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }

    public static void setAudioVolume(float volume) {
        if (volume < 0.0f) {
            volume = 0.0f;
        }

        if (volume > 1.0f) {
            volume = 1.0f;
        }

        // These are the same fields setBackgroundAudioVolume writes, so the next background track
        // loaded also uses this level.
        mLeftVolume = volume;
        mRightVolume = volume;

        if (mPlayer != null) {
            mPlayer.setVolume(mLeftVolume, mRightVolume);
        }
    }
}
