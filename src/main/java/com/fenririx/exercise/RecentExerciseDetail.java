/*
 * Shows one recently done exercise, passed in as the serialized "entity" intent extra, with a
 * looping demo video, a thumbnail that is shown until the video is ready, and input fields picked
 * by exercise type. Pressing the add-set button reads the visible fields into a one-item list of
 * the type-specific sets model and turns that list into a string. It hands that string and the
 * entity to onSaveClick, which fills a WorkoutDiaryEntity, and then the activity finishes. Of the
 * action bar callbacks, only back does anything, and it also finishes.
 */
package com.fenririx.exercise;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.Sets1;
import com.telvevel.mevo.model.Sets2;
import com.telvevel.mevo.model.Sets4;
import com.telvevel.mevo.model.SetsFactory;
import com.telvevel.mevo.model.WorkoutDiaryEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class RecentExerciseDetail extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    Button add_set;
    ImageLoader imageLoader;
    EditText weight, reps,time;
    LinearLayout weightlayout, repslayout, timelayout;
    /**
     * The exercise read from the intent in onCreate; its type picks the fields shown and the sets
     * model built on save, and its name, id and type are copied into the diary record.
     */
    ExerciseRecentEntity entity;
    ImageView ivStrength;

    VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_exercise_detail);

        Utils.setstatusBarColor(R.color.mealplan_header_status, this);

        imageLoader = new ImageLoader(this);


        weight = (EditText) findViewById(R.id.weight);
        reps = (EditText) findViewById(R.id.reps);
        time = (EditText) findViewById(R.id.time);

        add_set = (Button) findViewById(R.id.add_set);

        weightlayout = (LinearLayout) findViewById(R.id.weightlayout);
        repslayout = (LinearLayout) findViewById(R.id.repslayout);
        timelayout = (LinearLayout) findViewById(R.id.timelayout);

        videoView = (VideoView) findViewById(R.id.videoView);
        ivStrength = (ImageView) findViewById(R.id.ivStrength);

        // Read before the action bar and click listener are set up, since both use it; the extra
        // must hold an ExerciseRecentEntity or the cast throws.
        entity = (ExerciseRecentEntity) getIntent().getSerializableExtra("entity");

        actionBar = new ShadowActionBar(RecentExerciseDetail.this, this, entity.getName(), false, false,false, false);


        add_set.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                saveExerciseData(entity.getType());
            }
        });


        // Type matching ignores case, so "PushUp" and "pushup" pick the same layout: pushup keeps
        // only reps, plank keeps only time, weight keeps weight and reps, and any other type
        // leaves all three fields visible.
        if(entity != null){
            if(entity.getType().equalsIgnoreCase("pushup")){
                timelayout.setVisibility(View.GONE);
                weightlayout.setVisibility(View.GONE);
            }else if(entity.getType().equalsIgnoreCase("plank")){
                weightlayout.setVisibility(View.GONE);
                repslayout.setVisibility(View.GONE);
            }else if(entity.getType().equalsIgnoreCase("weight")){
                timelayout.setVisibility(View.GONE);
            }

        }

        videoView.setVideoURI(Uri.parse(entity.getVideoUrl()));
        videoView.setZOrderOnTop(true);
        videoView.start();


        // The thumbnail fills the space until the video is prepared, and the prepared listener
        // below then hides it.
        ivStrength.setTag(entity.getImageUrl());
        imageLoader.DisplayImage(entity.getImageUrl(), this, ivStrength, "THUM");



        // Once the player is prepared, the thumbnail is hidden and the MediaPlayer is set to loop,
        // so the video repeats until the screen closes.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp)
            {
                // When video is ready

                ivStrength.setVisibility(View.GONE); // Hide image


                // When video is ready to play loop the video
                mp.setLooping(true);
            }
        });



        System.out.println("<<<< get entity in new class is : "+entity.toString());
    }

    /**
     * Builds exactly one set from the current field texts, taken as they are, so an empty field
     * becomes an empty string in the set. For example, a weight exercise with reps "10" and weight
     * "40" gives a one-element Sets1 list, and its toString is passed on; an unknown type builds
     * nothing but still closes the screen.
     */
    private void saveExerciseData(String exertype)
    {

        if(exertype.equalsIgnoreCase("weight"))
        {
            // Weight exercises put both the reps and weight fields into a Sets1.
            ArrayList<Sets1> setslist = new ArrayList<Sets1>();

            Sets1 sets1 = new Sets1();
            sets1.setReps(reps.getText().toString());
            sets1.setWeight(weight.getText().toString());


            setslist.add(sets1);

            System.out.println("Workout sets saving weight 0000 : "+sets1.toString()+" << == >> "+setslist.toString());

            System.out.println("Workout sets saving weight 1111 : "+setslist.toString());


            onSaveClick(entity, setslist.toString());

        }else if(exertype.equalsIgnoreCase("pushup")){

            // Pushups use Sets2 with reps only, matching the layout that hides weight and time.
            ArrayList<Sets2> setslist = new ArrayList<Sets2>();

            Sets2 sets2 = new Sets2();

            sets2.setReps(reps.getText().toString());

            setslist.add(sets2);

            System.out.println("Workout sets saving pushup 0000 : "+sets2.toString()+" << == >> "+setslist.toString());

            System.out.println("Workout sets saving pushup 1111 : "+setslist.toString());


            onSaveClick(entity, setslist.toString());

        }else if(exertype.equalsIgnoreCase("plank")){
            // Planks store the time field as seconds in a Sets4.
            ArrayList<Sets4> setslist = new ArrayList<Sets4>();

            Sets4 sets4 = new Sets4();

            sets4.setSec(time.getText().toString());

            setslist.add(sets4);

            System.out.println("Workout sets saving plank 0000 : "+sets4.toString()+" << == >> "+setslist.toString());

            System.out.println("Workout sets saving plank 1111 : "+setslist.toString());

            onSaveClick(entity, setslist.toString());


        }


        // Runs for every type, including unmatched ones, so the screen closes after any add-set
        // press.
        finish();


    }

    /**
     * Copies name, type and id from the exercise, fixes image and video to "NA", time to 300,
     * category to "0" and module type to "Exercise", and dates the record in whole seconds. The
     * sets string is wrapped together with the type in a SetsFactory.
     */
    private void onSaveClick(ExerciseRecentEntity kalenjiData, String setslistinjason){

        MyLogger.println("<<<< saving workout info is : "+kalenjiData.toString()+" << == >> "+setslistinjason);


        WorkoutDiaryEntity workoutdata = new WorkoutDiaryEntity();

        workoutdata.setName(kalenjiData.getName());
        workoutdata.setType(kalenjiData.getType());
        workoutdata.setImage("NA");
        workoutdata.setVideo("NA");
        workoutdata.setTime(300);
        workoutdata.setCategoryId("0");
        // The numeric id becomes a string by concatenation, so id 42 gives "42".
        workoutdata.setSubcategoryId(""+kalenjiData.getId());
        workoutdata.setModuleType("Exercise");

        // Integer division drops the milliseconds, so 12345678 ms gives 12345 seconds.
        long curTimeinsec = System.currentTimeMillis()/1000;
        workoutdata.setDate(""+curTimeinsec);


        SetsFactory setsFactory = new SetsFactory(kalenjiData.getType(), setslistinjason);
        workoutdata.setSetsFactory(setsFactory);

    }


    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Closes this screen, the same way a finished add-set press does.
     */
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }


}
