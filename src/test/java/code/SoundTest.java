/*
 * Checks the music and sounds kept in MyApplication's static fields, read and reset through
 * reflection. Music plays on the game page, stops in the background and plays again in front. A
 * click plays its sample once the sound pool reports it loaded. On the about page, the bgm switch
 * keeps the music off after a return, and the wav switch keeps the pool from being built when the
 * page is left.
 */
package code;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.zygame.helpgirl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;


import code.activitys.AboutUsActivity;
import code.activitys.MainActivity;

import static code.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: sound (MyApplication.startBgm/stopBgm/playWav and the switches of AboutUsActivity). */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        AppHarness.setUp();
        // The sound pool is kept in a static field; start from none so the test sees whether one is built.
        ReflectionHelpers.setStaticField(MyApplication.class, "mSoundPool", null);
    }

    @Test
    public void musicFollowsTheAppAndTheSwitchesTurnSoundsOff() {
        activity = launchAndLogin();
        assertTrue("music on the game page", bgm().isPlaying());
        inFront(false);
        assertFalse(bgm().isPlaying());
        inFront(true);
        assertTrue(bgm().isPlaying());

        activity.findViewById(R.id.headRl).performClick();
        // The pool is built by the click on headRl. Robolectric's shadow pool plays a sample only
        // after it is told that the sample has loaded.
        SoundPool pool = ReflectionHelpers.getStaticField(MyApplication.class, "mSoundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.click, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.click));

        // The headRl click started AboutUsActivity, and the activity is built from the intent the
        // application recorded.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.bgm_switch).performClick();
        assertFalse(bgm().isPlaying());
        inFront(false);
        // Leaving and returning must not restart music that the switch turned off.
        inFront(true);
        assertFalse("stays off after coming back", bgm().isPlaying());

        about.findViewById(R.id.wav_switch).performClick();
        // Clearing the pool after the wav switch lets the next assertion see whether leaving the
        // page builds a new one.
        ReflectionHelpers.setStaticField(MyApplication.class, "mSoundPool", null);
        about.findViewById(R.id.back).performClick();
        assertNull("no sound loaded", ReflectionHelpers.getStaticField(MyApplication.class, "mSoundPool"));
    }

    private static MediaPlayer bgm() {
        return ReflectionHelpers.getStaticField(MyApplication.class, "sBgmMp");
    }
}
