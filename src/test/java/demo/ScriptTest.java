/*
 * Tests the MyAd operators the script calls (load, save, sound, soundSwitch, logger and an unknown
 * name) and AudioMusic's static volume, pause and resume calls. Checks cover return values, the
 * SQLite user table, player volumes, and the event and callback logs.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;

import org.junit.Test;

public class ScriptTest extends AppHost {

    @Test
    public void saveKeepsOneBestScoreRowThatLoadReturns() {
        start();
        // Before any save, load answers 0 and marks a new user's start.
        assertEquals(0, new MyAd("load").operator(0, null));
        assertEquals(1, logged(EVENTS, "Newuser_start"));
        // Each save answers 1 and logs Finish, and only the first logs Newuser_finish; load then
        // gives 25, the higher score, kept in a single row.
        assertEquals(1, new MyAd("save").operator(10, null));
        assertEquals(1, new MyAd("save").operator(25, null));
        assertEquals(1, logged(EVENTS, "Newuser_finish"));
        assertEquals(2, logged(EVENTS, "Finish"));
        assertEquals(25, new MyAd("load").operator(0, null));
        assertEquals(1, logged(CALLBACK, "operator -> 25"));
        SQLiteDatabase db = new DBHelper(MainActivity.myAppContext, null, null, 0).getWritableDatabase();
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "user"));

        // A lost table is made again; the score of that call is not kept.
        db.execSQL("drop table user");
        db.close();
        assertEquals(1, new MyAd("save").operator(30, null));
        assertEquals(0, new MyAd("load").operator(0, null));
    }

    @Test
    public void soundPlaysEffectsUnlessMutedOrBackgroundMusic() {
        start();
        // An effect plays from the sound/ asset folder and answers 1.
        assertEquals(1, new MyAd("sound").operator(0, "hit.mp3"));
        assertEquals(1, logged("Audio", "sound/hit.mp3"));
        assertEquals(1, logged(CALLBACK, "operator -> 1"));
        // bgm.mp3 and a muted call log no effect, so "sound/" stays at one line.
        new MyAd("sound").operator(0, "bgm.mp3");
        MainActivity.muted = true;
        new MyAd("sound").operator(0, "jump.mp3");
        assertEquals(1, logged("Audio", "sound/"));
    }

    @Test
    public void soundSwitchMutesAndRestoresTheBackgroundMusic() throws Exception {
        start();
        AudioMusic.setBackgroundAudioVolume(0.8f);
        MediaPlayer music = player("mBackgroundPlayer");
        // "on" mutes, setting the music volume to 0; "off" restores the last volume that was set,
        // 0.8.
        assertEquals(1, new MyAd("soundSwitch").operator(0, "on"));
        assertTrue(MainActivity.muted);
        assertEquals(0f, shadowOf(music).getLeftVolume(), 0);
        assertEquals(1, new MyAd("soundSwitch").operator(0, "off"));
        assertFalse(MainActivity.muted);
        assertEquals(0.8f, shadowOf(music).getLeftVolume(), 0);
    }

    @Test
    public void loggerLogsTheNamedEvent() {
        start();
        assertEquals(1, new MyAd("logger").operator(0, "level_up"));
        assertEquals(1, logged(EVENTS, "level_up"));
        assertEquals(1, logged(CALLBACK, "operator -> 1"));
        // An unknown operator name answers 0.
        assertEquals(0, new MyAd("unknown").operator(0, null));
    }

    @Test
    public void audioMusicClampsVolumeAndResumesOnlyWhatWasPaused() throws Exception {
        start();
        MediaPlayer music = player("mBackgroundPlayer");
        // 1.5 is clamped to 1, and the effects volume of -1 is clamped to 0, as mPlayer's volume
        // shows.
        AudioMusic.setBackgroundAudioVolume(1.5f);
        assertEquals(1f, shadowOf(music).getLeftVolume(), 0);
        AudioMusic.setAudioVolume(-1f);
        // a file missing from the assets is logged and breaks nothing for the next one
        AudioMusic.playAudio(MainActivity.myAppContext, "hit.mp3", -1, 0);
        AudioMusic.playAudio(MainActivity.myAppContext, "bgm.mp3", -1, 0);
        assertTrue(player("mPlayer").isPlaying() && player("mPlayer").isLooping());
        assertEquals(0f, shadowOf(player("mPlayer")).getLeftVolume(), 0);

        AudioMusic.pauseBackgroundAudio();
        assertFalse(music.isPlaying());
        // Resume restarts music that was paused, but not music that was stopped.
        AudioMusic.resumeBackgroundAudio();
        assertTrue(music.isPlaying());
        AudioMusic.stopBackgroundAudio();
        AudioMusic.resumeBackgroundAudio();
        assertFalse(music.isPlaying());
        AudioMusic.setBackgroundAudioVolume(0.5f);
    }
}
