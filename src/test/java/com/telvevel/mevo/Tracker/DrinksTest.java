/*
 * Robolectric tests that drive the drink-tracking screen and the glass-size prompt, then read back
 * what the water, green tea and coffee DAOs stored under today's date key. Every test depends on
 * signedIn running first, because it fixes the shared dashboard date and derives the `today` key
 * that all DAO lookups use. The screen tests tap a cup or glass on a card and expect the stored
 * volume to be that count times the glass size held in SettingSharedData. The prompt test checks
 * that changing the size rescales the day's existing log rather than resetting it.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.food.WaterGlassSizePrompt;
import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.model.WaterLogsEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertEquals;

/** Log Drinks (the dashboard "+" sheet): water glasses, green tea and coffee cups, and the cup size that rescales the day's log. */
@RunWith(RobolectricTestRunner.class)
public class DrinksTest {

    /**
     * Start-of-day key for the test's date; DAO records are written and read under
     * String.valueOf(today), so a mismatch would make every lookup miss.
     */
    private long today;

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("drinker");
        // The key below is derived from this same static value, so the date the dashboard uses and
        // the date the assertions look up cannot drift apart.
        DashBoardDemoFragment.dateValue = System.currentTimeMillis();
        today = Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue);
    }

    /**
     * Returns the view of the card at an adapter position. A RecyclerView binds no view holders
     * until it has been measured and laid out, so without these two steps
     * findViewHolderForAdapterPosition gives null.
     */
    private static View card(Activity screen, int position) {
        RecyclerView cards = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // The 5000-pixel height is tall enough that the cards at positions 0 to 2, which the tests
        // use, are all bound at once.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 5000);
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tapGlassesOfWater() throws Exception {
        // the fill sound: Robolectric's media player needs to be told the clip exists
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        Activity drinks = Robolectric.buildActivity(NewCaloriesTRacker.class).setup().get();
        // The second glass on the water card means two glasses, so the stored volume must be twice
        // the glass size; with a 250 ml glass that is "500".
        card(drinks, 0).findViewById(R.id.rl_water2).performClick();
        assertEquals(String.valueOf(2 * new SettingSharedData(drinks).getWaterGlassSize()),
                new WaterDaoImpl(drinks).getWaterDetailByDate(today).getWaterVolume());
    }

    @Test
    public void aDayKeptAsAListOfDrinksShowsItsWater() throws Exception {
        // Today's water is stored as a JSON list of name/value pairs rather than as a bare number,
        // and the card must still read 500 ml out of it.
        new WaterDaoImpl(RuntimeEnvironment.getApplication()).insertWater(new WaterLogsEntity().new WaterEntity(
                "[{\"name\":\"water\",\"value\":\"500\"}]", String.valueOf(today)), true);   // the form the diary reads too
        Activity drinks = Robolectric.buildActivity(NewCaloriesTRacker.class).setup().get();
        String shown = ((android.widget.TextView) card(drinks, 0).findViewById(R.id.tv_waterVol)).getText().toString();
        // Only the first seven characters are compared, so whatever follows the slash on the label
        // is not checked.
        assertEquals("500 ml/", shown.substring(0, 7));
    }

    @Test
    public void tapCupsOfGreenTeaAndCoffee() throws Exception {
        Activity drinks = Robolectric.buildActivity(NewCaloriesTRacker.class).setup().get();
        SettingSharedData settings = new SettingSharedData(drinks);
        // Card 1 is green tea; its third cup should store three times the green tea cup size.
        card(drinks, 1).findViewById(R.id.green_rl_water3).performClick();
        assertEquals(String.valueOf(3 * settings.getGreenGlassSize()),
                new GreenTeaDaoImpl(drinks).getGreenDetailByDate(today).getGreenTeaVolume());
        // Card 2 is coffee; its second cup stores twice the coffee cup size, and the coffee
        // record's volume is read through getGreenTeaVolume as that getter stands.
        card(drinks, 2).findViewById(R.id.green_rl_water2).performClick();
        assertEquals(String.valueOf(2 * settings.getcoffeeGlassSize()),
                new CoffeeDaoImpl(drinks).getCoffeeDetailByDate(today).getGreenTeaVolume());
    }

    @Test
    public void theGlassRingDrawsItsGlassAndCount() {
        // Built with a null AttributeSet; there is no assertion, so the test passes as long as
        // setting three glasses, laying out and drawing on a 480 by 800 bitmap throw nothing.
        com.fenririx.water.WaterCycleIndicator ring = new com.fenririx.water.WaterCycleIndicator(RuntimeEnvironment.getApplication(), null);
        ring.setGlass(3);
        ring.layout(0, 0, 480, 800);
        ring.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void newGlassSizeKeepsTheGlassCountOfTheDay() throws Exception {
        WaterDaoImpl water = new WaterDaoImpl(RuntimeEnvironment.getApplication());
        // The day starts at 900 ml logged with 250 ml glasses, so the rescale below has a
        // fractional glass count to round.
        WaterLogsEntity.WaterEntity day = new WaterLogsEntity().new WaterEntity("900", String.valueOf(today));
        day.setGlassVolume("250");
        water.insertWater(day, true);
        // The "name" extra tells the prompt which drink's size it is changing.
        Activity prompt = Robolectric.buildActivity(WaterGlassSizePrompt.class, new Intent().putExtra("name", "water")).setup().get();
        prompt.findViewById(R.id.tv_500_value).performClick();
        // 900 ml of 250 ml glasses is 3 whole glasses: 1500 ml in 500 ml glasses
        assertEquals("1500", water.getWaterDetailByDate(today).getWaterVolume());
        // Besides rescaling the log, the chosen size must be persisted so later taps use 500 ml
        // glasses.
        assertEquals(500, new SettingSharedData(prompt).getWaterGlassSize());
    }
}
