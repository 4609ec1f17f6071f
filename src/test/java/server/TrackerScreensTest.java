package server;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenririx.food.FoodSearchCategory;
import com.fenririx.food.FoodSearchNew;
import com.fenririx.food.GroupData;
import com.fenririx.food.GroupDataAdapter;
import com.fenririx.food.ImageSearch;
import com.telvevel.mevo.R;
import com.telvevel.mevo.TestEnv;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodGroupDataEntity;
import com.telvevel.mevo.yogaNew.AasnaMain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The food groups' foods, food found from a photo and the yoga list, as the stand-in answers them. */
@RunWith(RobolectricTestRunner.class)
public class TrackerScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() throws Exception {
        TestEnv.signedIn("tracker");
    }

    /**
     * Builds the row at a position without a recycled view and reads the text of the view with
     * that id; this throws if that view is not a TextView.
     */
    private static String name(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void aFoodGroupOpenedFromTheGroupListShowsItsFoods() throws Exception {
        // The "category" type opens the list of groups rather than a single group.
        Intent open = new Intent(app, FoodSearchCategory.class).putExtra("type", "category");
        FoodSearchCategory groups = Robolectric.buildActivity(FoodSearchCategory.class, open).setup().get();
        ListView list = (ListView) groups.findViewById(R.id.listView);
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter().getCount() == 8, 20000));
        list.performItemClick(null, 0, 0);   // Fruits
        // Robolectric does not launch started activities, so the intent the click recorded is
        // taken from the shadow and used to build the group screen.
        GroupData group = Robolectric.buildActivity(GroupData.class, shadowOf(groups).getNextStartedActivity()).setup().get();
        ListView foods = (ListView) group.findViewById(R.id.listView);
        assertTrue(TestEnv.idleUntil(() -> foods.getAdapter().getCount() == 3, 20000));
        assertEquals("Apple", name(foods, 0, R.id.txt_foodType));
    }

    @Test
    public void aGroupFoodWithNoServingOrCaloriesShowsNoneOfTheRowsLastFood() throws Exception {
        // Tests the adapter on its own; the host activity only supplies a context.
        GroupDataAdapter adapter = new GroupDataAdapter(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        ArrayList<FoodGroupDataEntity> foods = new ArrayList<>();
        for (String[] f : new String[][]{{"Apple", "1 medium", "95 kcal"}, {"Water", "", ""}}) {
            FoodGroupDataEntity food = new FoodGroupDataEntity();
            food.setFood(f[0]);
            food.setServing(f[1]);
            food.setCalories(f[2]);
            foods.add(food);
        }
        adapter.setData(foods);
        // Row 0's view is passed back as the view to reuse for row 1. Water has an empty serving
        // and empty calories, so the recycled Apple row must hide those fields rather than keep
        // showing "1 medium" and "95 kcal".
        View row = adapter.getView(1, adapter.getView(0, null, null), null);   // the Apple row, recycled
        assertEquals(View.GONE, row.findViewById(R.id.txt_serving).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_caloriesdesc).getVisibility());
    }

    @Test
    public void aPhotoOfAnOrangeFindsTheOrange() throws Exception {
        FoodSearchNew search = Robolectric.buildActivity(FoodSearchNew.class,
                new Intent(app, FoodSearchNew.class).putExtra("foodType", 1)).setup().get();
        File photo = new File(app.getCacheDir(), "plate.png");
        // A 40 by 30 image in which every pixel is set to the same colour is written as a PNG into
        // the cache directory.
        java.awt.image.BufferedImage orange = new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) {
            for (int y = 0; y < 30; y++) {
                orange.setRGB(x, y, 0xfb8c00);
            }
        }
        javax.imageio.ImageIO.write(orange, "png", photo);
        // as the search screen hands a picked photo on (nothing in the app starts the pick); its own list is left out,
        // as its end-of-list listener loads the next page of the text search over the photo's foods
        AtomicReference<List<FoodDetail>> found = new AtomicReference<>();
        // The callback stores the list it is given in the reference, which the wait below polls.
        new ImageSearch(search, found::set).uploadImage(Uri.fromFile(photo));
        assertTrue(TestEnv.idleUntil(() -> found.get() != null, 20000));
        assertEquals("Orange", found.get().get(0).getFoodName());
    }

    @Test
    public void theYogaListShowsTheExercises() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AasnaMain yoga = new AasnaMain();
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, yoga).commitNow();
        RecyclerView list = (RecyclerView) yoga.getView().findViewById(R.id.lv_expandable);
        // The adapter may be set only after loading, so the wait checks for null before counting
        // four items.
        assertTrue(TestEnv.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4, 20000));
        // No layout pass runs, so the first row's holder is created and bound by hand with view
        // type 0.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Mountain pose", ((TextView) row.itemView.findViewById(R.id.txt_ListItem)).getText().toString());
    }
}
